/*
 * Builds an SExam from an admin edit parameter by copying each field directly, and returns null
 * for a null parameter.
 */
package cn.belrilia.radiationTraining.modules.wqxx.converter;

import cn.belrilia.radiationTraining.modules.wqxx.entity.SExam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SExam.SExamEditAdminParam;

import org.springframework.stereotype.Component;

@Component
public class SExamConverterImpl implements SExamConverter {

    public SExamConverterImpl() {
    }

    /**
     * Copies id, name, type, status, totalUser, year and week and nothing else. Audit or timestamp
     * fields on the entity stay as a new SExam leaves them.
     */
    public SExam editParam2Entity(SExamEditAdminParam param) {
        if (param == null) {
            return null;
        }
        SExam sExam = new SExam();
        sExam.setId(param.getId());
        sExam.setName(param.getName());
        sExam.setType(param.getType());
        sExam.setStatus(param.getStatus());
        sExam.setTotalUser(param.getTotalUser());
        sExam.setYear(param.getYear());
        sExam.setWeek(param.getWeek());
        return sExam;
    }

}
