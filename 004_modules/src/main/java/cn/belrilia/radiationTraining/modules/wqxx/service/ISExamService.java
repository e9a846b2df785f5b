package cn.belrilia.radiationTraining.modules.wqxx.service;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SExam;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.exam.ExamVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.SExam.SExamBatchAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SExam.SExamEditAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SExam.SExamListAdminParam;

import java.util.List;

/**
 * <p>
 * 考试管理表 服务类
 * </p>
 *
 */
public interface ISExamService extends IService<SExam> {

    /**
     * 添加考试
     *
     * @param param
     */
    void addForAdmin(SExamEditAdminParam param);

    /**
     * 生成试题接口
     */
    void randomGeneration();

    /**
     * 编辑考试
     *
     * @param param
     */
    void editForAdmin(SExamEditAdminParam param);

    /**
     * 分页列出考试
     *
     * @param param
     * @return
     */
    LayuiGridData<ExamVo> listForAdmin(SExamListAdminParam param);

    /**
     * 获得试题详情
     *
     * @param id
     * @return
     */
    ExamVo getDetailForAdmin(Long id);

    /**
     * 批量删除考试
     *
     * @param param
     */
    void delBatchForAdmin(SExamBatchAdminParam param);

    /**
     * 批量开启、关闭考试
     *
     * @param param
     */
    void upOrDownBatchForAdmin(SExamBatchAdminParam param);

    /**
     * 根据年份 和 周数 获取考试信息
     * @param year
     * @param week
     **/
    List<SExam> getByYearAndWeek(int year, int week);

    /**
     * 根据年份 和 周数 获取周考试
     * @param year
     * @param week
     **/
    SExam getWeeklyExamByYearAndWeek(int year, int week);
}
