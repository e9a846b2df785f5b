package cn.belrilia.radiationTraining.modules.training.service.enroll;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnroll;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonalEnrollParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.ResurgenceEnrollDataParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.SearchRegListParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.SearchStaffTrainingDetailParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.UpRedundancyInfoParam;
import cn.belrilia.radiationTraining.modules.training.vo.course.EnrollInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.EnrollNumberVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.EnrollResultVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.HSECompanyTrainStatusVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.StaffTrainingDetailVo;

import java.util.List;

/**
 * <p>
 * 报名表 服务类
 * </p>
 *
 */
public interface ITuEnrollService extends IService<TuEnroll> {

    /**
     * 个人用户报名
     *
     * @param personalEnrollParam
     */
    EnrollResultVo personalSignUpByIndividual(PersonalEnrollParam personalEnrollParam);

    /**
     * 个人用户专业报名, 自助报名
     *
     * @param personalEnrollParam
     */
    EnrollResultVo personalSignUpForMajorByIndividual(PersonalEnrollParam personalEnrollParam);

    /**
     * 个人用户精准报名, 个人用户自助报名至指定项目
     *
     * @param personalEnrollParam
     */
    void personalSignUpForPreciseByIndividual(PersonalEnrollParam personalEnrollParam);

    /**
     * 个人用户加入单位报名
     *
     * @param personalEnrollParam
     */
    void personalSignUpForOrgByIndividual(PersonalEnrollParam personalEnrollParam);

    /**
     * 通过用户ID查询是否加入企业
     *
     * @param uid
     * @return
     */
    Byte getHasUnitEnroll(Long uid);

    /**
     * 通过单位ID和项目ID查询指定记录
     *
     * @param entId 单位ID
     * @param tId   项目ID
     * @return TuEnroll
     */
    TuEnroll getByHseCidAndTid(Long entId, Long tId);

    /**
     * 根据报名Id列表统计报名详情表生效数据条数
     *
     * @param enrollIds
     * @return
     */
    List<EnrollNumberVo> getEnrollCount(List<Long> enrollIds);

    /**
     * 条件获取报名及单位信息
     *
     * @param searchRegListParam
     * @return
     */
    LayuiGridData<EnrollInfoVo> searchEnrollRegList(SearchRegListParam searchRegListParam);

    /**
     * 人员报名信息查询
     *
     * @param searchParam 参数包含内容
     *                    人员名称必填
     *                    单位名称选填
     * @return
     */
    LayuiGridData<StaffTrainingDetailVo> getStaffTrainingDetail(SearchStaffTrainingDetailParam searchParam);

    /**
     * 更新报名所有状态
     */
    void updateAllStatus();

    /**
     * 非单位直报人员更新项目报名冗余信息
     *
     * @param upRedundancyInfoParam
     */
    void updateRedundancyExcludeUintInfo(UpRedundancyInfoParam upRedundancyInfoParam);

    /**
     * 更新单位直报人员项目报名冗余信息
     *
     * @param upRedundancyInfoParam
     */
    void updateUnitRedundancyInfo(UpRedundancyInfoParam upRedundancyInfoParam);

    /**
     * 自测状态-批量查看HSE单位报名信息
     *
     * @return
     */
    List<HSECompanyTrainStatusVo> analyseHSEComapnyTrain();

    /**
     * 自测状态-单位-同步报名信息
     *
     * @return
     */
    String syncHSECompanyTrainStatus();

    /**
     * 重建人员关系
     *
     * @param type
     */
    void reBuildAllRelationship(String type);

    /**
     * 单位重建人员关系
     *
     * @param param
     */
    void resurgenceData(ResurgenceEnrollDataParam param);
}
