/*
 * Serves the user-facing side of training over Dubbo: it lists companies, checks enrollment
 * eligibility, lists trainings and course groups, and assembles course-item detail views. Most
 * methods check required ids, throw ServiceException when one is missing, and otherwise hand off
 * to a local training, course or enroll service. A few methods combine several sources. Company
 * search picks a remote or a local source depending on the keyword. Enrollment checks resolve the
 * company and its area hierarchy before querying. Course-item detail branches on the training mode
 * into a major/org builder or a precise builder. The class keeps no mutable state of its own;
 * every field is an injected collaborator.
 */
package cn.belrilia.radiationTraining.modules.training.provider.training;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.sys.enumd.SystemDeploymentSourceEnum;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.dto.sys.SysAreaDto;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IAreaProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysCompanyStaffProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyListVo;
import cn.belrilia.radiationTraining.modules.training.converter.CourseItemConverter;
import cn.belrilia.radiationTraining.modules.training.entity.course.TuCourse;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCourse;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingModeEnum;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonEnrollCourseParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonEnrollSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.UserMyTrainSearchParam;
import cn.belrilia.radiationTraining.modules.training.provider.course.ICourseItemManagerProviderService;
import cn.belrilia.radiationTraining.modules.training.service.course.ITuCourseService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollDetailService;
import cn.belrilia.radiationTraining.modules.training.service.redis.ITrainingRedisService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingCourseGroupService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingCourseService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingServiceForUser;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingWorkTypeService;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseGroupCatalogueVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseItemCatalogueVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.ExamAlertInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.SysUserTrainInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainEnrollCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingBaseInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseGroupVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseItemVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingExamCountVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingPersonEnrollVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingWorkTypeVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TraningProgressVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserMyTrainCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserMyTrainListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserTrainStatusNumVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.WxCompanyListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.WxTrainCourseGroupVo;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;

@DubboService
@RequiredArgsConstructor
public class TrainingProviderServiceImplForUser implements ITrainingProviderServiceForUser {

    private final ITrainingServiceForUser trainingServiceForUser;
    private final ITuEnrollDetailService tuEnrollDetailService;
    private final ITrainingCourseService trainingCourseService;
    private final ITrainingService trainingService;
    private final ICourseItemManagerProviderService courseItemProviderService;
    private final ITrainingCourseGroupService trainingCourseGroupService;
    private final ITrainingWorkTypeService trainingWorkTypeService;
    private final CourseItemConverter courseItemConverter;
    private final ITuCourseService tuCourseService;
    /**
     * Used only in getCourseItemDetailForMajor, which passes the stored video and cover values of
     * a training course through getUrl before returning them.
     */
    private final OssClientBean ossClientBean;
    /**
     * Used only by getBaseCourseCataLogue, which returns its catalogue result unchanged.
     */
    private final ITrainingRedisService trainingRedisService;

    @DubboReference
    private ISysCompanyStaffProviderService sysCompanyStaffProviderService;

    @DubboReference
    private IUserProviderService userProviderService;

    @DubboReference
    private IAreaProviderService areaProviderService;

    /**
     * Resolved from the separate "public_nacos" registry at version 1.0.0. It answers keyword
     * company searches and is the first lookup when resolving a company for enrollment checks.
     */
    @DubboReference(registry = "public_nacos",version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    @Override
    public TrainingBaseInfoVo getMyTrainingBaseInfoForWx(Long tid, Long uid, Long enrollDetailId) {
        if (null == tid) {
            throw new ServiceException("tid不能为空");
        }
        return trainingServiceForUser.getMyTrainingBaseInfoForWx(tid, uid, enrollDetailId);
    }

    @Override
    public TrainingBaseInfoVo getEnrollNeededInfo(Long tid) {
        TrainingBaseInfoVo rst = new TrainingBaseInfoVo();
        TrainingDetailVo info = trainingService.getTrainingInfo(tid);
        rst.setTrainMode(info.getTrainMode());
        rst.setPersonCertificateList(info.getPersonCertificateList());
        rst.setTrainName(info.getTrainName());
        rst.setSignStarTime(info.getSignStarTime());
        // The sign-up end time is filled from the sign-up end time in the detail view.
        rst.setSignEndTime(info.getSignEndTime());
        rst.setTargetClassHour(info.getTargetClassHour());
        rst.setGeneralClassHour(info.getGeneralClassHour());
        rst.setVersion(info.getVersion());
        return rst;
    }


    @Override
    public LayuiGridData<WxCompanyListVo> searchCompanyList(Long userId, String companyName, Integer pageNum, Integer pageSize) {

        CompanySuperviseSearchModel param = new CompanySuperviseSearchModel();
        // The deployment source and name are set on the search model before branching, but the
        // model is only sent in the keyword branch.
        param.setSystemDeploymentSource(SystemDeploymentSourceEnum.ONLINE_TRAINING.getCode());
        param.setName(companyName);

        // Starts as an empty PageInfo, so a user with no staff companies reaches the empty-list
        // check below instead of a null page.
        PageInfo<CompanySuperviseModel> jqGridData = new PageInfo<>();

        //如果关键字搜索机构去公共机构服务获取数据，否则去职训服务获取数据
        if (StrUtil.isNotBlank(companyName)) {
            jqGridData = companyProvideBySuperviseService.getAllOptionalEnterprisesBySystemDeploymentSourceEnum(param, pageNum, pageSize, false);
        } else {
            List<CompanyListVo> companyStaffList = sysCompanyStaffProviderService.getByUidForSelfEnroll(userId, null);
            if (CollUtil.isNotEmpty(companyStaffList)) {
                // Copies id into cid along with name, area and belong type, so both sources share
                // the CompanySuperviseModel shape for the conversion loop.
                List<CompanySuperviseModel> addList = new ArrayList<>(companyStaffList.size());
                for (CompanyListVo companyStaffVo : companyStaffList) {
                    CompanySuperviseModel companyBindingVo = new CompanySuperviseModel();
                    companyBindingVo.setCid(companyStaffVo.getId());
                    companyBindingVo.setName(companyStaffVo.getName());
                    companyBindingVo.setAreaId(companyStaffVo.getAreaId());
                    companyBindingVo.setBelongType(companyStaffVo.getBelongType());
                    addList.add(companyBindingVo);
                }
                jqGridData.setList(addList);
                // In the no-keyword branch, pageNum and pageSize are not applied to the list; the
                // total is simply the number of staff companies.
                jqGridData.setTotal(addList.size());
            }
        }
        // An empty result returns a default grid without the requested page numbers.
        if (CollUtil.isEmpty(jqGridData.getList())) {
            return new LayuiGridData<>();
        }
        List<WxCompanyListVo> rstList = new ArrayList<>(jqGridData.getList().size());

        for (CompanySuperviseModel vo : jqGridData.getList()) {
            rstList.add(new WxCompanyListVo(vo.getCid(), vo.getName(), vo.getAreaId(),vo.getBelongType()));
        }
        // The PageInfo total is a long and is cast to int for the grid.
        return new LayuiGridData<>(rstList, pageNum, pageSize, (int) jqGridData.getTotal(), null);

    }

    @Override
    public LayuiGridData<WxCompanyListVo> searchCompanyListForRho(Long userId, String companyName, Integer pageNum, Integer pageSize) {
        TrainingSearchParam param = new TrainingSearchParam();
        param.setUid(userId);
        param.setKeyword(companyName);
        param.setLimit(pageSize);
        param.setPage(pageNum);
        return trainingServiceForUser.searchCompanyListForRho(param);
    }

    @Override
    public Boolean isCouldEnroll(TrainingSearchParam param) {
        CompanySuperviseModel companyInfo = companyProvideBySuperviseService.getCompanyInfoById(param.getCid());
        companyInfo = companyInfo == null?trainingServiceForUser.getCompanyByIdForRho(param.getCid()):companyInfo;
        if(companyInfo == null){
            throw new ServiceException("医院信息不存在");
        }
        // The company's area detail id becomes the param's areaId, which then drives the area
        // lookup below.
        param.setAreaId(companyInfo.getAreaDetailId());
        param.setBelongType(companyInfo.getBelongType());

        // The area lookup result is used without a null check.
        SysAreaDto areaInfo = areaProviderService.getAreaById(param.getAreaId());
        // The list always has four entries in the order province, city, area, street. An entry can
        // be null if the area record lacks that level.
        List<Long> list = new ArrayList<>();
        list.add(areaInfo.getProvinceId());
        list.add(areaInfo.getCityId());
        list.add(areaInfo.getAreaId());
        list.add(areaInfo.getStreetId());
        param.setAreaIdList(list);

        return trainingServiceForUser.isCouldEnroll(param);
    }

    @Override
    public LayuiGridData<TrainingListVo> getCouldEnrollList(TrainingSearchParam param) {

        CompanySuperviseModel companyInfo = companyProvideBySuperviseService.getCompanyInfoById(param.getCid());
        companyInfo = companyInfo == null?trainingServiceForUser.getCompanyByIdForRho(param.getCid()):companyInfo;
        if(companyInfo == null){
            throw new ServiceException("医院信息不存在");
        }
        param.setAreaId(companyInfo.getAreaDetailId());
        param.setBelongType(companyInfo.getBelongType());

        SysAreaDto areaInfo = areaProviderService.getAreaById(param.getAreaId());
        List<Long> list = new ArrayList<>();
        list.add(areaInfo.getProvinceId());
        list.add(areaInfo.getCityId());
        list.add(areaInfo.getAreaId());
        list.add(areaInfo.getStreetId());
        param.setAreaIdList(list);
        return trainingServiceForUser.getCouldEnrollList(param);
    }

    @Override
    public TrainingListVo getCouldEnrollInfo(TrainingSearchParam param) {
        if (param.getTrainingId() == null) {
            throw new ServiceException("培训id不能为空");
        } else {
            return trainingServiceForUser.getCouldEnrollInfo(param);
        }
    }

    @Override
    public List<WxTrainCourseGroupVo> getTrainCourseListForWx(Long tid) {
        return trainingCourseService.getTrainCourseListForWx(tid);
    }

    @Override
    public List<UserTrainStatusNumVo> getTrainingStatusNumListForUser(Long uid) {
        return trainingServiceForUser.getTrainingStatusNumListForUser(uid);
    }

    @Override
    public LayuiGridData<TrainingListVo> getTrainingPageListForUser(TrainingSearchParam item) {
        return trainingServiceForUser.getTrainingPageListForUser(item);
    }

    @Override
    public UserMyTrainListVo getTrainingBaseInfoForUser(Long tid, Long uid) {
        return trainingServiceForUser.getTrainingBaseInfoForUser(tid, uid);
    }

    @Override
    public List<TrainingCourseGroupVo> getTrainingCourseGroup(Long tid, Long uid) {
        if (null == tid) {
            throw new ServiceException("tid不能为空");
        }
        return trainingCourseGroupService.getTrainingCourseGroupForUser(tid, uid);
    }

    @Override
    public List<UserMyTrainCourseVo> getTrainingCourse(Long tid, Long uid, Long courseGroupId) {
        if (null == tid || null == courseGroupId) {
            throw new ServiceException("tid与courseGroupId为必填项");
        }
        return trainingCourseService.getTrainingCourse(tid, uid, courseGroupId);
    }

    @Override
    public SysUserTrainInfoVo getMyTrainingBaseInfoForUser(Long tid, Long uid, Long enrollDetailId) {
        UserMyTrainListVo trainBaseInfo = trainingServiceForUser.getMyTrainingBaseInfoForUser(tid, uid, enrollDetailId);
        SysUserTrainInfoVo rst = new SysUserTrainInfoVo();
        if (trainBaseInfo == null) {
            return null;
        }
        BeanUtils.copyProperties(trainBaseInfo, rst);
        UserVo userVo = userProviderService.getUserVo(uid);
        rst.setUserName(userVo.getName());
        return rst;
    }

    @Override
    public LayuiGridData<UserMyTrainListVo> getMyTrainPageListForUser(UserMyTrainSearchParam param) {
        return trainingServiceForUser.getMyTrainPageListForUser(param);
    }

    @Override
    public List<TrainingCourseGroupVo> getMyTrainingCourseGroup(Long tid, Long uid) {
        if (null == tid) {
            throw new ServiceException("tid不能为空");
        }
        return trainingCourseGroupService.getMyTrainingCourseGroupForUser(tid, uid);
    }

    @Override
    public List<UserMyTrainCourseVo> getMyTrainingCourse(Long tid, Long uid, Long courseGroupId) {
        if (null == tid || null == courseGroupId) {
            throw new ServiceException("tid与courseGroupId为必填项");
        }
        return trainingCourseService.getMyTrainingCourse(tid, uid, courseGroupId);
    }

    @Override
    public void delTrainingForUser(Long tid, Long uid) {
        if (null == tid) {
            throw new ServiceException("tid不能为空");
        }
        trainingServiceForUser.delTrainingForUser(tid, uid);
    }

    @Override
    public List<TrainingWorkTypeVo> getTrainingWorkType(Long uid) {
        return trainingWorkTypeService.getTrainingWorkTypeForUser(uid);
    }

    @Override
    public List<CourseItemCatalogueVo> getCourseCataSubLogue(Long GroupId, Long loginUserId) {
        return trainingCourseService.getCourseCataSubLogue(GroupId, loginUserId);
    }

    @Override
    public LayuiGridData<UserMyTrainListVo> getMyTrainingExamPageList(UserMyTrainSearchParam item) {
        return trainingServiceForUser.getMyTrainingExamPageList(item);
    }

    @Override
    public UserMyTrainListVo getTrainingBaseInfo(Long id) {
        return tuEnrollDetailService.getTrainingBaseInfo(id);
    }

    @Override
    public ResponseData<TrainingCourseItemVo> getCourseItemDetailForMajor(Long traningCourseId, Long tuCoruseId) {
        TrainingCourse trainingCourse = trainingCourseService.getDetailById(traningCourseId);
        if (trainingCourse == null) {
            throw new ServiceException("培训课程不存在");
        }

        TrainingCourseItemVo trainingCourseItemVo = new TrainingCourseItemVo();
        //获取课程信息
        TuCourse tuCourse = tuCourseService.getRecordById(tuCoruseId);
        trainingCourseItemVo.setTrainingGroupId(trainingCourse.getTrainCourseGroupId());
        trainingCourseItemVo.setIsPass(trainingCourse.getIsPass());
        trainingCourseItemVo.setIsTest(trainingCourse.getIsTest());
        trainingCourseItemVo.setVideoId(trainingCourse.getVideoId());
        // Video and cover values are passed through the OSS client's getUrl before being returned;
        // the precise path does not do this.
        trainingCourseItemVo.setVideoUrl(ossClientBean.getUrl(trainingCourse.getVideoUrl()));
        trainingCourseItemVo.setCoverId(trainingCourse.getCoverId());
        trainingCourseItemVo.setCoverUrl(ossClientBean.getUrl(trainingCourse.getCoverUrl()));
        trainingCourseItemVo.setLecturer(trainingCourse.getLecturer());
        trainingCourseItemVo.setName(trainingCourse.getCourseName());
        trainingCourseItemVo.setDescription(trainingCourse.getDescription());
        trainingCourseItemVo.setExamStatus(tuCourse.getIsPassed());
        trainingCourseItemVo.setStuStatus(tuCourse.getStatus());
        trainingCourseItemVo.setRetestLimit(tuCourse.getRetestLimit());
        trainingCourseItemVo.setScore(tuCourse.getScore());
        trainingCourseItemVo.setStuDurationSec(tuCourse.getStuDurationSec());
        trainingCourseItemVo.setVideoDurationSec(tuCourse.getVideoDurationSec());
        return ResponseData.success(trainingCourseItemVo);
    }

    @Override
    public ResponseData<TrainingCourseItemVo> getCourseItemDetailForPrecise(Long tuCoruseId) {
        TuCourse tuCourse = tuCourseService.getRecordById(tuCoruseId);
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tuCourse.getTid());
        CourseItemVo courseItemVo = courseItemProviderService.getCourseItemById(tuCourse.getCourseItemId());
        TrainingCourseItemVo trainingCourseItemVo = courseItemConverter.vo2TrainingCourItem(courseItemVo);
        // isPassed is converted to a byte through Integer.valueOf.
        trainingCourseItemVo.setIsPass(Integer.valueOf(tuCourse.getIsPassed()).byteValue());
        // isTest is 1 only when online testing is on and the test mode is 0. For example,
        // isTestOnline 1 with testMode 0 gives 1, and testMode 1 gives 0.
        trainingCourseItemVo.setIsTest(trainingInfo.getIsTestOnline() == 1 && trainingInfo.getTestMode().byteValue() == 0 ? (byte) 1 : (byte) 0);
        trainingCourseItemVo.setExamStatus(tuCourse.getIsPassed());
        trainingCourseItemVo.setStuStatus(tuCourse.getStatus());
        trainingCourseItemVo.setScore(tuCourse.getScore());
        trainingCourseItemVo.setRetestLimit(tuCourse.getRetestLimit());
        // The learner record's video and cover URLs replace the converted course-item values only
        // when non-empty. Otherwise the course item's own values are kept.
        if (!StringUtils.isEmpty(tuCourse.getVideoUrl())) {
            trainingCourseItemVo.setVideoUrl(tuCourse.getVideoUrl());
        }
        if (!StringUtils.isEmpty(tuCourse.getCoverUrl())) {
            trainingCourseItemVo.setCoverUrl(tuCourse.getCoverUrl());
        }
        trainingCourseItemVo.setStuDurationSec(tuCourse.getStuDurationSec());
        trainingCourseItemVo.setVideoDurationSec(tuCourse.getVideoDurationSec());

        return ResponseData.success(trainingCourseItemVo);
    }

    @Override
    public TraningProgressVo getTraningProgress(Long tuEnrollDetailId) {
        TuEnrollDetail tuEnrollDetail = tuEnrollDetailService.getById(tuEnrollDetailId);
        return new TraningProgressVo()
                .setTrainStatusCode(tuEnrollDetail.getTrainStatus())
                .setLearnedCourseNum(tuEnrollDetail.getStudiedProgress())
                .setTotalCourseNum(tuEnrollDetail.getStudyProgressTotal())
                .setClassHourTotal(tuEnrollDetail.getClassHourTotal())
                .setStudiedClassHour(tuEnrollDetail.getStudiedClassHour())
                .setPassClassHour(tuEnrollDetail.getPassClassHour());
    }

    @Override
    public TrainingExamCountVo getTrainingExamCount(Long loginUserId) {
        return trainingServiceForUser.getTrainingExamCount(loginUserId);
    }

    @Override
    public LayuiGridData<TrainingPersonEnrollVo> listPersnoEnroll(PersonEnrollSearchParam param) {
        return tuEnrollDetailService.listPersnoEnroll(param);
    }

    @Override
    public LayuiGridData<TrainEnrollCourseVo> listPersnoEnrollCourse(PersonEnrollCourseParam param) {
        return tuEnrollDetailService.listPersnoEnrollCourse(param);
    }

    @Override
    public ExamAlertInfoVo getExamAlertInfo(Long tuCourseId) {
        return trainingServiceForUser.getExamAlertInfo(tuCourseId);
    }

    @Override
    public List<CourseGroupCatalogueVo> getBaseCourseCataLogue(Long tid) {
        return trainingRedisService.getBaseCourseCataLogue(tid);
    }

    @Override
    public ResponseData<TrainingCourseItemVo> getCourseItem(Long tuCoruseId) {
        TuCourse tuCourse = tuCourseService.getRecordById(tuCoruseId);

        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tuCourse.getTid());
        Integer trainMode = trainingInfo.getTrainMode();
        // MARJOR and ORG share the major builder, so both read course content from the training
        // course rather than from the course item.
        if (TrainingModeEnum.MARJOR.getValue().equals(trainMode) || TrainingModeEnum.ORG.getValue().equals(trainMode)) {
            return getCourseItemDetailForMajor(tuCourse.getTrainingCourseId(), tuCoruseId);
        } else if (TrainingModeEnum.PRECISE.getValue().equals(trainMode)) {
            return getCourseItemDetailForPrecise(tuCoruseId);
        } else {
            throw new ServiceException("培训类型错误");
        }
    }
}
