/*
 * Dubbo-exposed facade for question-bank administration that forwards each call to
 * ISQuestionService. The four write operations (add, edit, batch delete, batch up/down) each run
 * in a Spring transaction started here, while the list, detail and import calls are not annotated.
 * Import also rejects null or empty input before delegating.
 */
package cn.belrilia.radiationTraining.modules.wqxx.provider;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.question.SQuestionVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.ImportSQuestionData;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.SQuestionBatchAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.SQuestionEditParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.SQuestionListAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.service.ISQuestionService;

import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 题库表对外接口实现
 *
 */
@DubboService
public class SQuestionProviderServiceImpl implements ISQuestionProviderService {

    @Autowired
    private ISQuestionService sQuestionService;


    @Override
    @Transactional
    public void addForAdmin(SQuestionEditParam param) {
        sQuestionService.addForAdmin(param);
    }

    @Override
    @Transactional
    public void editForAdmin(SQuestionEditParam param) {
        sQuestionService.editForAdmin(param);
    }

    /**
     * Batch deletion happens in one transaction: by default, if the service throws a
     * RuntimeException partway, the rows it already removed are rolled back.
     */
    @Override
    @Transactional
    public void delBatchForAdmin(SQuestionBatchAdminParam param) {
        sQuestionService.delBatchForAdmin(param);
    }

    @Override
    @Transactional
    public void upOrDownBatchForAdmin(SQuestionBatchAdminParam param) {
        sQuestionService.upOrDownBatchForAdmin(param);
    }

    @Override
    public LayuiGridData<SQuestionVo> listForAdmin(SQuestionListAdminParam param) {
        return sQuestionService.listForAdmin(param);
    }

    @Override
    public SQuestionVo getDetailForAdmin(Long id) {
        return sQuestionService.getDetailForAdmin(id);
    }

    @Override
    public List<String> importQuestion(List<ImportSQuestionData> importQuestionData) {
        // CollectionUtils.isEmpty is true for both null and an empty list, so either one fails
        // fast with a ServiceException saying the import data is empty, and the service is never
        // reached.
        if (CollectionUtils.isEmpty(importQuestionData)) {
            throw new ServiceException("导入数据为空！");
        }
        // It returns the service's list of strings as is; nothing here is annotated
        // @Transactional, so any transaction around the import comes from elsewhere.
        return sQuestionService.importQuestion(importQuestionData);
    }
}
