package cn.belrilia.radiationTraining.modules.wqxx.provider;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.exam.ExamVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.SExam.SExamBatchAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SExam.SExamEditAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SExam.SExamListAdminParam;

/**
 * 卷库服务类
 */
public interface ISExamProviderService {
    /**
     * 新增卷库考试
     *
     * @param editParam
     */
    void addForAdmin(SExamEditAdminParam editParam);

    /**
     * 自动随机生成卷库
     */
    void randomGeneration();

    /**
     * 编辑卷库考试
     *
     * @param editParam
     */
    void editForAdmin(SExamEditAdminParam editParam);

    /**
     * 获取卷库考试列表
     *
     * @param listParam
     * @return
     */
    LayuiGridData<ExamVo> listForAdmin(SExamListAdminParam listParam);

    /**
     * 获取卷库考试详情
     * @param id
     * @return
     */
    ExamVo getDetailForAdmin(Long id);

    /**
     * 批量删除考试
     *
     * @param batchParam
     */
    void delBatchForAdmin(SExamBatchAdminParam batchParam);

    /**
     * 批量发布/下架用户考试
     *
     * @param batchParam
     */
    void upOrDownBatchForAdmin(SExamBatchAdminParam batchParam);
}
