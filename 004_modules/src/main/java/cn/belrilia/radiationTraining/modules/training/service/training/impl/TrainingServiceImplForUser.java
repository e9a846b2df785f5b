/*
 * Builds the training views a signed-in user or the WeChat side sees, read-only except for one
 * delete. Each method takes rows from TrainingMapper, fills them in with the training's details
 * from ITrainingService.getTrainingInfo (copied by TrainingListVoConverter or by direct setters),
 * and turns stored cover or PDF paths into URLs through OssClientBean. Paged methods call
 * PageHelper.startPage just before one mapper query, so that query returns a Page, which is then
 * cast and wrapped in LayuiGridData. Several methods set isIncludeFlunked from test mode, test
 * status and retest limit, and ask ITuCourseService when the test mode is 0.
 */
package cn.belrilia.radiationTraining.modules.training.service.training.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.training.converter.TrainingListVoConverter;
import cn.belrilia.radiationTraining.modules.training.dao.training.TrainingMapper;
import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingModeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingPersonTypeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingStatusEnum;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.UserMyTrainSearchParam;
import cn.belrilia.radiationTraining.modules.training.service.course.ITuCourseService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingPersonCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingServiceForUser;
import cn.belrilia.radiationTraining.modules.training.vo.training.ExamAlertInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingBaseInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingExamCountVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserMyTrainListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserTrainStatusNumVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.WxCompanyListVo;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IntSummaryStatistics;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * <P> Description: 培训服务实现 </P>
 */
@Service
@Transactional(readOnly = true)
public class TrainingServiceImplForUser extends ServiceImpl<TrainingMapper, Training> implements ITrainingServiceForUser {

    /**
     * Injected only when a converter bean exists; otherwise the field stays null.
     */
    @Autowired(required = false)
    private TrainingListVoConverter trainListVoConverter;

    @Autowired
    private ITrainingService trainingService;

    @Autowired
    private ITrainingPersonCertificateService personCertificateService;

    @Autowired
    private ITuCourseService tuCourseService;

    @Autowired
    private OssClientBean ossClientBean;

    /**
     * The enrollment row is looked up by enrollDetailId alone. tid is used only to load the
     * training's details and the course-service check, and uid is not read.
     */
    @Override
    public TrainingBaseInfoVo getMyTrainingBaseInfoForWx(Long tid, Long uid, Long enrollDetailId) {
        /*
            1、tid:该机构发布的培训项目培训课程值；
            2、uid:登陆人id
        */
        TrainingBaseInfoVo wxBaseInfoVo = baseMapper.selectTrainBaseInfoForWx(enrollDetailId);
        // With no row, an empty object is filled so the training details are still returned.
        if (null == wxBaseInfoVo) {
            wxBaseInfoVo = new TrainingBaseInfoVo();
        }
        // The cover URL is taken from the row's own path before the converter copies training
        // details in, and set back after it, so the row's cover is the one returned.
        String newUrl = ossClientBean.getUrl(wxBaseInfoVo.getCoverUrl());
        List<String> personTypeNameList = new ArrayList<>();
        // Codes are split on commas without trimming. For example "1,3" becomes two names, later
        // joined with a full-width comma "，".
        List<String> personTypeCodeList = null == wxBaseInfoVo.getPersonTypeCode()
                ? new ArrayList<>() : Arrays.asList(wxBaseInfoVo.getPersonTypeCode().split(","));
        personTypeCodeList.stream().forEach(code -> {
            personTypeNameList.add(TrainingPersonTypeEnum.getNameByValue(code));
        });

        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tid);
        trainListVoConverter.baseToWxBase(trainingInfo, wxBaseInfoVo);
        wxBaseInfoVo.setCoverUrl(newUrl);
        wxBaseInfoVo.setPersonTypeNameList(personTypeNameList.stream().collect(Collectors.joining("，")));
        // These flag checks run after the converter, so they see any test fields it copied. The
        // course service is asked only when the test mode is 0.
        if (wxBaseInfoVo.getTestMode() != null && wxBaseInfoVo.getTestMode().byteValue() == 0) {
            wxBaseInfoVo.setIsIncludeFlunked(tuCourseService.ifIncludeFlunked(enrollDetailId, tid));
        }
        // Applied after the test-mode check, so a test status other than 2 with a retest limit of
        // 0 sets the flag to true whatever the course service returned.
        if (wxBaseInfoVo.getTestStatus() != null &&
                wxBaseInfoVo.getTestStatus().intValue() != 2 &&
                wxBaseInfoVo.getRetestLimit() != null &&
                wxBaseInfoVo.getRetestLimit().intValue() == 0)
        {
            wxBaseInfoVo.setIsIncludeFlunked(true);
        }
        return wxBaseInfoVo;
    }

    @Override
    public Boolean isCouldEnroll(TrainingSearchParam param) {
        // The mapper returns a count. null, 0 or a negative count gives false, and 1 or more gives
        // true.
        Integer trainNum = baseMapper.isCouldEnroll(param);
        if (trainNum == null) {
            return false;
        }
        if (trainNum >= 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public LayuiGridData<TrainingListVo> getCouldEnrollList(TrainingSearchParam param) {
        // startPage affects only the next query, so it must come right before the mapper call that
        // the Page cast below depends on.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<TrainingListVo> trainingList = baseMapper.listCouldEnrollTrain(param);
        // Makes one getTrainingInfo lookup per row on the page to fill person types, course count,
        // industries and the cover URL.
        trainingList.stream().forEach(train -> {
            TrainingDetailVo info = trainingService.getTrainingInfo(train.getId());
            train.setPersonTypeNameList(info.getPersonTypeNameList());
            train.setCourseNum(info.getCourseNum());
            train.setTrainIndustryNameList(info.getTrainIndustryNameList());
            train.setCoverUrl(ossClientBean.getUrl(train.getCoverUrl()));
        });
        return new LayuiGridData<>((Page<TrainingListVo>) trainingList, param);
    }

    @Override
    public TrainingListVo getCouldEnrollInfo(TrainingSearchParam param) {
        // Returns null when no row matches, so callers must handle that case.
        TrainingListVo rst = baseMapper.getCouldEnrollInfo(param);
        if (null == rst) {
            return null;
        }
        // Details come from param's trainingId, not from the id on the returned row.
        TrainingDetailVo info = trainingService.getTrainingInfo(param.getTrainingId());
        rst.setPersonTypeNameList(info.getPersonTypeNameList());
        rst.setCourseNum(info.getCourseNum());
        rst.setTrainIndustryNameList(info.getTrainIndustryNameList());
        rst.setCoverUrl(ossClientBean.getUrl(rst.getCoverUrl()));
        return rst;
    }

    @Override
    public LayuiGridData<WxCompanyListVo> searchCompanyListForRho(TrainingSearchParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<WxCompanyListVo> list = new ArrayList<>();
        // With no keyword (null or empty), only associated companies are listed. With a keyword,
        // the general company search runs.
        if (!StringUtils.hasLength(param.getKeyword())) {
            list = baseMapper.searchAssociatedCompanyListForRho(param);
        } else {
            list = baseMapper.searchCompanyListForRho(param);
        }
        return new LayuiGridData<>((Page<WxCompanyListVo>) list, param);
    }

    @Override
    public CompanySuperviseModel getCompanyByIdForRho(Long cid) {
        return baseMapper.getCompanyByIdForRho(cid);
    }

    @Override
    public LayuiGridData<TrainingListVo> getTrainingPageListForUser(TrainingSearchParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<TrainingListVo> trainingList = baseMapper.listTrainIsEnrollForUser(param);
        // The converter copies each training's details onto its page row.
        trainingList.stream().forEach(item -> {
            TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(item.getId());
            trainListVoConverter.trainDetailToListVo(trainingInfo, item);
        });
        return new LayuiGridData<>((Page<TrainingListVo>) trainingList, param);
    }

    @Override
    public UserMyTrainListVo getTrainingBaseInfoForUser(Long tid, Long uid) {
        // Falls back to an empty object so that the converter still fills in the training details
        // when the user has no row for tid.
        UserMyTrainListVo rst = baseMapper.selectTrainBaseInfoForUser(tid, uid);
        if (null == rst) {
            rst = new UserMyTrainListVo();
        }
        TrainingDetailVo trainInfo = trainingService.getTrainingInfo(tid);
        trainListVoConverter.baseToUserBase(trainInfo, rst);
        return rst;
    }

    @Override
    public List<UserTrainStatusNumVo> getTrainingStatusNumListForUser(Long uid) {
        List<UserTrainStatusNumVo> list = baseMapper.listTrainStatusNumForUser(uid);
        // Adds an extra entry with status -1 that holds the total of all counts. For counts 2 and
        // 3 it adds (-1, 5), and for an empty list it adds (-1, 0). The list returned by the
        // mapper must be mutable.
        IntSummaryStatistics sum = list.stream().collect(Collectors.summarizingInt(UserTrainStatusNumVo::getNum));
        list.add(new UserTrainStatusNumVo(-1, sum.getSum()));
        return list;
    }

    @Override
    public LayuiGridData<UserMyTrainListVo> getMyTrainPageListForUser(UserMyTrainSearchParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<UserMyTrainListVo> trainingList = baseMapper.listMyTrainPageForUser(param);
        for (UserMyTrainListVo train : trainingList) {
            train.setCoverUrl(ossClientBean.getUrl(train.getCoverUrl()));
            // A certificate expiry date is looked up only for rows in GET_CERTIFICATE status, one
            // extra query per such row.
            if (train.getTrainStatus().intValue() == TrainingStatusEnum.GET_CERTIFICATE.getValue().intValue()) {
                train.setCertInvalidDate(baseMapper.getCertInvalidDate(train.getEnrollDetailId()));
            }
            train.setPersonTypeNameList(personCertificateService.getPersonTypeName(train.getTid()));
            //默认设置为false
            train.setIsIncludeFlunked(false);
            // The continue for offline tests also skips the passClassHour fallback below, so those
            // rows keep a null passed hour.
            if (train.getIsTestOnline() ==0) {
                continue;
            } else if(train.getTestMode().intValue() == 0) {
                train.setIsIncludeFlunked(tuCourseService.ifIncludeFlunked(train.getEnrollDetailId(), train.getTid()));
            } else if (train.getTestStatus() != null &&
                    train.getTestStatus().intValue() != 2 &&
                    train.getRetestLimit() != null &&
                    train.getRetestLimit().intValue() == 0)
            {
                train.setIsIncludeFlunked(true);
            }
            // A missing passed-hour value falls back to the training's total class hours.
            if (train.getPassClassHour() == null) {
                train.setPassClassHour(train.getClassHourTotal());
            }
        }
        return new LayuiGridData<>((Page<UserMyTrainListVo>) trainingList, param);
    }

    @Override
    public UserMyTrainListVo getMyTrainingBaseInfoForUser(Long tid, Long uid, Long enrollDetailId) {
        /*
            1、tid:该机构发布的培训项目培训课程值；
            2、uid:登陆人id
        */
        UserMyTrainListVo rst = baseMapper.selectMyTrainBaseInfoForUser(enrollDetailId);
        // An empty row gets a course count of 0 so the value saved below is not null.
        if (null == rst) {
            rst = new UserMyTrainListVo();
            rst.setCourseNum(0);
        }

        // The enrollment's course count is saved before the converter runs and put back after it,
        // so the training's own count does not replace it.
        Integer courseNum = rst.getCourseNum();
        TrainingDetailVo trainInfo = trainingService.getTrainingInfo(tid);
        trainListVoConverter.baseToUserBase(trainInfo, rst);
        rst.setCourseNum(courseNum);

        // pdfUrl holds comma-separated paths. Each one is turned into a URL, so "a.pdf,b.pdf"
        // becomes two URLs joined with ",".
        if (null != rst.getPdfUrl()) {
            ArrayList<String> newUrlList = new ArrayList<>();
            List<String> pdfUrlList = Arrays.asList(rst.getPdfUrl().split(","));
            pdfUrlList.stream().forEach(url -> {
                newUrlList.add(ossClientBean.getUrl(url));
            });
            rst.setPdfUrl(newUrlList.stream().collect(Collectors.joining(",")));
        }
        return rst;
    }

    /**
     * The only method that overrides the class's read-only transaction with a writable one.
     */
    @Override
    @Transactional
    public void delTrainingForUser(Long tid, Long uid) {
        baseMapper.delTrainingForUser(tid, uid);
    }

    @Override
    public LayuiGridData<UserMyTrainListVo> getMyTrainingExamPageList(UserMyTrainSearchParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<UserMyTrainListVo> trainingList = baseMapper.getMyTrainingExamList(param);

        for (UserMyTrainListVo train : trainingList) {
            // Each row triggers one getTrainingInfo lookup, used here only for the work-type
            // names.
            TrainingDetailVo info = trainingService.getTrainingInfo(train.getTid());
            train.setCoverUrl(ossClientBean.getUrl(train.getCoverUrl()));
            train.setTrainWorkTypeNameList(info.getTrainWorkTypeNameList());
            if (train.getTrainStatus().intValue() == TrainingStatusEnum.GET_CERTIFICATE.getValue().intValue()) {
                train.setCertInvalidDate(baseMapper.getCertInvalidDate(train.getEnrollDetailId()));
            }
            train.setIsIncludeFlunked(false);
            if (train.getIsTestOnline() ==0) {
                continue;
            } else if(train.getTestMode().intValue() == 0) {
                train.setIsIncludeFlunked(tuCourseService.ifIncludeFlunked(train.getEnrollDetailId(), train.getTid()));
                continue;
            }
            // Reached only for online tests with a test mode other than 0.
            if (train.getTestStatus() != null &&
                    train.getTestStatus().intValue() != 2 &&
                    train.getRetestLimit() != null &&
                    train.getRetestLimit().intValue() == 0)
            {
                train.setIsIncludeFlunked(true);
            }
        }
        return new LayuiGridData<>((Page<UserMyTrainListVo>) trainingList, param);
    }

    @Override
    public TrainingExamCountVo getTrainingExamCount(Long loginUserId) {
        // Without PageHelper.startPage, the query returns every row, and the limit of
        // Integer.MAX_VALUE set on the param is what the mapper receives.
        UserMyTrainSearchParam param = new UserMyTrainSearchParam();
        param.setUid(loginUserId);
        param.setLimit(Integer.MAX_VALUE);
        List<UserMyTrainListVo> trainingList = baseMapper.getMyTrainingExamList(param);
        TrainingExamCountVo trainingExamCountVo = new TrainingExamCountVo();
        // An empty list leaves every count unset on the returned object rather than 0. Statuses
        // other than the three counted are included only in totalNum.
        if (!CollectionUtils.isEmpty(trainingList)) {
            Integer totalNum = trainingList.size(); // 总考试数量
            Integer trainingNum = (int)trainingList.stream()
                    .filter(t -> t.getTrainStatus().intValue() == TrainingStatusEnum.IN_TRAINING.getValue().intValue()).count();
            Integer certifiedNum = (int)trainingList.stream()
                    .filter(t -> t.getTrainStatus().intValue() == TrainingStatusEnum.GET_CERTIFICATE.getValue().intValue()).count();
            Integer endNum = (int)trainingList.stream()
                    .filter(t -> t.getTrainStatus().intValue() == TrainingStatusEnum.TRAINING_COMPLETED.getValue().intValue()).count();
            trainingExamCountVo.setTotalNum(totalNum)
                    .setTrainingNum(trainingNum)
                    .setCertifiedNum(certifiedNum)
                    .setEndNum(endNum);
        }
        return trainingExamCountVo;
    }

    @Override
    public ExamAlertInfoVo getExamAlertInfo(Long tuCourseId) {
        // A null mode or MARJOR uses the general alert query, and any other mode uses the precise
        // one.
        Integer trainMode = tuCourseService.getTrainModeByTuCourseId(tuCourseId);
        if (trainMode == null || trainMode.equals(TrainingModeEnum.MARJOR.getValue())) {
            return baseMapper.getExamAlertInfo(tuCourseId);
        } else {
            return baseMapper.getExamAlertInfoForPrecise(tuCourseId);
        }
    }
}
