package cn.belrilia.radiationTraining.modules.wqxx.provider;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.question.SQuestionVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.ImportSQuestionData;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.SQuestionBatchAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.SQuestionEditParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.SQuestionListAdminParam;

import java.util.List;

/**
 *
 * 考试题库管理模块服务
 *
 */
public interface ISQuestionProviderService {

    /**
     * 添加用户题库
     * @param editParam
     */
    void addForAdmin(SQuestionEditParam editParam);

    /**
     * 编辑题库
     * @param editParam
     */
    void editForAdmin(SQuestionEditParam editParam);

    /**
     * 批量删除题库
     * @param batchParam
     */
    void delBatchForAdmin(SQuestionBatchAdminParam batchParam);

    /**
     * 批量发布/下架用户题库
     * @param batchParam
     */
    void upOrDownBatchForAdmin(SQuestionBatchAdminParam batchParam);

    /**
     * 获取题库列表接口
     * @param listParam
     * @return
     */
    LayuiGridData<SQuestionVo> listForAdmin(SQuestionListAdminParam listParam);

    /**
     * 获取题库详情
     * @param id
     * @return
     */
    SQuestionVo getDetailForAdmin(Long id);

    /**
     * 导入题库
     *
     * @param impList
     * @return
     */
    List<String> importQuestion(List<ImportSQuestionData> impList);

}
