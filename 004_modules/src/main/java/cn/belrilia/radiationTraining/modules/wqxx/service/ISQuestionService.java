package cn.belrilia.radiationTraining.modules.wqxx.service;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SQuestion;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.question.SQuestionVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.ImportSQuestionData;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.SQuestionBatchAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.SQuestionEditParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.SQuestionListAdminParam;

import java.util.List;

/**
 * <p>
 * 题库 服务类
 * </p>
 *
 */
public interface ISQuestionService extends IService<SQuestion> {

    /**
     * 后台管理接口 - 新增
     *
     * @param param
     */
    void addForAdmin(SQuestionEditParam param);

    /**
     * 后台管理接口 - 编辑
     *
     * @param param
     */
    void editForAdmin(SQuestionEditParam param);

    /**
     * 后台管理接口 - 批量删除
     *
     * @param param
     */
    void delBatchForAdmin(SQuestionBatchAdminParam param);

    /**
     * 后台管理接口 - 批量开启、关闭
     *
     * @param param
     */
    void upOrDownBatchForAdmin(SQuestionBatchAdminParam param);

    /**
     * 后台管理接口 - 分页列出试题
     *
     * @param param
     * @return
     */
    LayuiGridData<SQuestionVo> listForAdmin(SQuestionListAdminParam param);

    /**
     * 后台管理接口 - 试题详情
     *
     * @param id
     * @return
     */
    SQuestionVo getDetailForAdmin(Long id);

    /**
     * 后台管理接口 - 随机抽题
     *
     * @return
     */
    List<SQuestionVo> randomAcquisitionForAdmin();

    /**
     * 后台管理接口 导入试题
     *
     * @param list
     * @return
     */
    List<String> importQuestion(List<ImportSQuestionData> list);
}
