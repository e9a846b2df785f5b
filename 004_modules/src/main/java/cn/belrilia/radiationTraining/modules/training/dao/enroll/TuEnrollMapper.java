/*
 * MyBatis mapper for TuEnroll rows. Besides BaseMapper's generic operations, it declares
 * enrollment list searches, staff training detail queries in major, org and precise variants that
 * share one parameter type, a no-argument status update, per-company enrollment counts and a
 * company training analysis.
 */
package cn.belrilia.radiationTraining.modules.training.dao.enroll;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnroll;
import cn.belrilia.radiationTraining.modules.training.param.enroll.SearchRegListParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.SearchStaffTrainingDetailParam;
import cn.belrilia.radiationTraining.modules.training.vo.course.EnrollInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.EnrollNumberVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.HSECompanyTrainStatusVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.StaffTrainingDetailVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 注册明细 Mapper 接口
 * </p>
 */
public interface TuEnrollMapper extends BaseMapper<TuEnroll> {


    /**
     * 根据条件查询注册信息列表
     *
     * @param searchRegListParam 注册列表检索参数
     * @return 注册信息列表
     */
    List<EnrollInfoVo> searchEnrollRegList(SearchRegListParam searchRegListParam);

    /**
     * 查找人员专业培训情况
     *
     * @param searchStaffTrainingDetailParam 查找人员培训情况请求参数
     * @return 人员专业培训情况详情列表
     */
    List<StaffTrainingDetailVo> getStaffTrainingDetailForMajor(
            SearchStaffTrainingDetailParam searchStaffTrainingDetailParam);

    /**
     * Uses the same SearchStaffTrainingDetailParam as the major and precise variants, so a field
     * added to that class is visible to all three statements.
     */
    List<StaffTrainingDetailVo> getStaffTrainingDetailForOrg(SearchStaffTrainingDetailParam searchStaffTrainingDetailParam);

    List<StaffTrainingDetailVo> getStaffTrainingDetailForPrecise(SearchStaffTrainingDetailParam searchStaffTrainingDetailParam);

    /**
     * 每日更新未参训人的状态
     */
    void updateAllStatus();

    /**
     * The company id list is exposed to the statement as cidList, and each result row becomes one
     * EnrollNumberVo.
     */
    List<EnrollNumberVo> getEnrollCount(@Param("cidList")List<Long> cidList);

    /**
     * 分析企业培训情况
     */
    List<HSECompanyTrainStatusVo> analyseHSEComapnyTrain();
}
