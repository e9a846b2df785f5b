/*
 * A Dubbo-exposed facade for the enterprise-side training features that passes most calls straight
 * on to one of five injected local services. Only two methods do extra work. The area-scoped page
 * list first fetches the area from a remote area provider and expands it into its province, city,
 * district and street IDs before delegating. The getCropTrain overload that takes a
 * CropTrainingListParam starts PageHelper paging around the service query and wraps the result as
 * grid data. Lombok builds the constructor from the final fields only, so the non-final Dubbo
 * reference is injected separately by Dubbo.
 */
package cn.belrilia.radiationTraining.modules.training.provider.training;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.dto.sys.SysAreaDto;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IAreaProviderService;
import cn.belrilia.radiationTraining.modules.training.param.enroll.CropStaffEnrollSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.CorpMyTrainSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.CropTrainingListParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollDetailService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingCourseGroupService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingCourseService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingServiceForCorp;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingWorkTypeService;
import cn.belrilia.radiationTraining.modules.training.vo.training.CorpMyTrainListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CropTrainStatusNumVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CropTrainingListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingBaseInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseGroupVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingPersonEnrollVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingWorkTypeVo;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;

/**
 * <p>
 * 企业端培训业务类
 */
@DubboService
@RequiredArgsConstructor
public class TrainingProviderServiceImplForCorp implements ITrainingProviderServiceForCorp {

    /**
     * Handles the training list, status count, base info and "my training" queries, which this
     * class passes through unchanged.
     */
    private final ITrainingServiceForCorp trainingServiceForCorp;

    private final ITrainingCourseService trainingCourseService;

    private final ITrainingCourseGroupService trainingCourseGroupService;

    private final ITrainingWorkTypeService trainingWorkTypeService;

    /**
     * Enrollment detail service behind both staff enrollment listings; it returns finished grid
     * data itself, so no paging is set up here.
     */
    private final ITuEnrollDetailService tuEnrollDetailService;

    /**
     * Remote area service, used only to expand the caller's area ID into its administrative
     * levels.
     */
    @DubboReference
    private IAreaProviderService areaProviderService;


    /**
     * 按所属区域（省、市、区、街道）获取企业端培训分页列表
     *
     * @param param
     * @return 培训分页列表
     */
    @Override
    public LayuiGridData<TrainingListVo> getTrainingPageListForCorp(TrainingSearchParam param) {
        // The area ID must resolve to an area, because its fields are read directly below with no
        // null check.
        SysAreaDto areaInfo = areaProviderService.getAreaById(param.getAreaId());
        // The list always gets four entries in a fixed order: province, city, district, street.
        List<Long> list = new ArrayList<>();
        list.add(areaInfo.getProvinceId());
        list.add(areaInfo.getCityId());
        list.add(areaInfo.getAreaId());
        list.add(areaInfo.getStreetId());
        // This replaces any area ID list the caller already set on the parameter object.
        param.setAreaIdList(list);
        return trainingServiceForCorp.getTrainingPageListForCorp(param);
    }


    /**
     * 获取企业的项目状态
     *
     * @param cid
     * @return
     */
    @Override
    public List<CropTrainStatusNumVo> getTrainingStatusNumListForCrop(Long cid, Integer trainTargetType) {
        // cid and trainTargetType are passed through unchanged; all status counting happens in the
        // service.
        return trainingServiceForCorp.getTrainingStatusNumListForCrop(cid, trainTargetType);
    }

    /**
     * 获取培训信息
     *
     * @param param
     * @return
     */
    @Override
    public TrainingBaseInfoVo getTrainingBaseInfoForCorp(TrainingSearchParam param) {
        return trainingServiceForCorp.getTrainingBaseInfoForCorp(param);
    }


    /**
     * 查询培训课程模块列表
     *
     * @param tid
     * @param cid
     * @return
     */
    @Override
    public List<TrainingCourseGroupVo> getTrainingCourseGroupForCorp(Long tid, Long cid) {
        // Course groups are looked up by training ID and company ID together.
        return trainingCourseGroupService.getTrainingCourseGroupForCorp(tid, cid);
    }


    /**
     * 查询培训课程模块下的的课程列表
     *
     * @param tid
     * @param trainCourseGroupId
     * @return
     */
    @Override
    public List<TrainingCourseVo> getTrainingCourseForCorp(Long tid, Long trainCourseGroupId) {
        // Courses are filtered by training ID and course group ID, so both are needed to narrow
        // the list.
        return trainingCourseService.getTrainingCourseForCorp(tid, trainCourseGroupId);
    }

    /**
     * 获取企业我参加的培训列表
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<CorpMyTrainListVo> getMyTrainPageListForCorp(CorpMyTrainSearchParam param) {
        return trainingServiceForCorp.getMyTrainPageListForCorp(param);
    }


    /**
     * 获取企业工种列表
     * @param cid
     * @return
     */
    @Override
    public List<TrainingWorkTypeVo> getTrainingWorkType(Long cid) {
        return trainingWorkTypeService.getTrainingWorkTypeForCorp(cid);
    }

    /**
     * 获取企业我参加的培训详细信息
     * @param tid
     * @return
     */
    @Override
    public CorpMyTrainListVo getMyTrainBaseInfoForCorp(Long tid, Long cid) {
        return trainingServiceForCorp.getMyTrainBaseInfoForCorp(tid, cid);
    }

    /**
     * 企业端获取培训信息
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<CropTrainingListVo> getCropTrain(CropTrainingListParam param) {
        // PageHelper keeps the page request in a thread-local and applies it to the next MyBatis
        // query on this thread. That query must be the one in getCropTrain. For example, page 2
        // with limit 10 returns rows 11 to 20.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<CropTrainingListVo> voList = trainingServiceForCorp.getCropTrain(param);
        // The cast holds only because the paged query returns PageHelper's Page, which also
        // carries the total count LayuiGridData needs.
        return new LayuiGridData<>((Page<CropTrainingListVo>) voList, param);
    }

    /**
     * 企业端获取培训报名单位人员
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<TrainingPersonEnrollVo> getCropTrain(CropStaffEnrollSearchParam param) {
        // This overload shares the name getCropTrain but takes a staff enrollment parameter and
        // returns enrolled unit personnel, not trainings.
        return tuEnrollDetailService.listUnitPersonEnroll(param);
    }

    /**
     * 企业端获取人员减少
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<TrainingPersonEnrollVo> listDelEnroll(CropStaffEnrollSearchParam param) {
        // The staff-reduction listing also comes from the enrollment detail service, built from
        // the same search parameter type as the overload above.
        return tuEnrollDetailService.listDelEnroll(param);
    }


}
