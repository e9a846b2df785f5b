/*
 * Dubbo-exposed facade for exam administration that forwards each call unchanged to the injected
 * ISExamService and returns its result. Only editForAdmin and upOrDownBatchForAdmin open a Spring
 * transaction here; the other operations rely on whatever transaction handling ISExamService
 * applies.
 */
package cn.belrilia.radiationTraining.modules.wqxx.provider;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.exam.ExamVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.SExam.SExamBatchAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SExam.SExamEditAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SExam.SExamListAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.service.ISExamService;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
public class SExamProviderServiceImpl implements ISExamProviderService {
    /**
     * This field is injected by Spring, so it stays null if the class is created outside the
     * container.
     */
    @Autowired
    private ISExamService iSExamService;

    @Override
    public void addForAdmin(SExamEditAdminParam param) {
        iSExamService.addForAdmin(param);
    }

    @Override
    public void randomGeneration() {
        iSExamService.randomGeneration();
    }

    /**
     * The delegated edit runs inside one transaction started here, so by default a
     * RuntimeException escaping it rolls back all of its writes.
     */
    @Override
    @Transactional
    public void editForAdmin(SExamEditAdminParam param) {
        iSExamService.editForAdmin(param);
    }

    @Override
    public LayuiGridData<ExamVo> listForAdmin(SExamListAdminParam param) {
        return iSExamService.listForAdmin(param);
    }

    @Override
    public ExamVo getDetailForAdmin(Long id) {
        return iSExamService.getDetailForAdmin(id);
    }

    @Override
    public void delBatchForAdmin(SExamBatchAdminParam param) {
        iSExamService.delBatchForAdmin(param);
    }

    /**
     * This is transactional for the same reason: by default a RuntimeException rolls back the
     * batch status change as a whole.
     */
    @Override
    @Transactional
    public void upOrDownBatchForAdmin(SExamBatchAdminParam param) {
        iSExamService.upOrDownBatchForAdmin(param);
    }
}
