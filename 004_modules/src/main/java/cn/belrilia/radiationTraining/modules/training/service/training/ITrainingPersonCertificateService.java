/*
 * Declares management of TrainingPersonCertificate rows per training id on top of IService. Rows
 * are listed, added, updated, deleted and copied between trainings by id. Single rows are looked
 * up by training id and code, names are resolved from a person type code, and class-hour
 * statistics come in list and single forms.
 */
package cn.belrilia.radiationTraining.modules.training.service.training;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingPersonCertificate;
import cn.belrilia.radiationTraining.modules.training.param.training.PersonTypeCertificateAddParam;
import cn.belrilia.radiationTraining.modules.training.vo.course.ClassHourstatisticsVo;

import java.util.List;

/**
 * <p>
 * 培训-人员持证 服务类
 * </p>
 *
 */
public interface ITrainingPersonCertificateService extends IService<TrainingPersonCertificate> {
    List<TrainingPersonCertificate> getPersonCertificateListByTid(Long tid);

    /**
     * Takes the person type code as a Long.
     */
    String getPersonTypeName(Long personTypeCode);

    void addTrainPersonCertificate(Long tid, List<PersonTypeCertificateAddParam> personTypeCertificates);

    void updatePersonCertificate(Long tid, List<PersonTypeCertificateAddParam> trainPersonCertificates);

    void delPersonCertificate(Long tid);

    void clonePersonCertificate(Long sourceTid, Long targetTid);

    /**
     * Takes the person type code as a String, unlike getPersonTypeName, so callers must convert it
     * between the two forms.
     */
    TrainingPersonCertificate getPersonCertificate(Long tid, String ptCode);

    /**
     * Takes no arguments and returns a list of statistics, whereas getMaxClassHourVoV1 returns a
     * single value.
     */
    List<ClassHourstatisticsVo> getMaxClassPreciseHourVoV3_2_2_1();

    ClassHourstatisticsVo getMaxClassHourVoV1();
}
