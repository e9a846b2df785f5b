/*
 * Serves the mini-program's training endpoints under /train for the logged-in user. Most handlers
 * take the current user id from ShiroUtil, set it on the request parameter, call a Dubbo training,
 * enrollment, certificate or company provider, and wrap the result in ResponseData. Three handlers
 * run the same train-target and train-type adjustment before they delegate. Two maintenance
 * handlers check a fixed password string, then either start a company-data sync or write update
 * timestamps into Redis. The controller keeps no state of its own beyond its injected references.
 */
package cn.belrilia.radiationTraining.modules.wx.controller.trainingCenter;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseCompanyProviderService;
import cn.belrilia.radiationTraining.modules.training.enums.TrainTargetEnum;
import cn.belrilia.radiationTraining.modules.training.param.enroll.RemoveEnrollInfoParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.UserMyTrainSearchParam;
import cn.belrilia.radiationTraining.modules.training.provider.certificate.ITuCertificateProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.enroll.ITuEnrollProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingProviderServiceForUser;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.MyCertificateVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseGroupCatalogueVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingBaseInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserMyTrainListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.WxCompanyListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.WxTrainCourseGroupVo;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.ShiroPrincipal;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/train")
public class WxTrainingController extends ControllerSupport {

    /**
     * Only setUpdateTime uses this; it stores the two update timestamps as formatted strings.
     */
    @Autowired
    private RedisTemplate<String, Object> redisTemplate;

    @DubboReference
    private IHseCompanyProviderService hseCompanyProviderService;

    @DubboReference
    private ITrainingProviderServiceForUser iTrainingProviderServiceForUser;

    @DubboReference
    private ITuCertificateProviderService tuCertificateProviderService;

    @DubboReference
    private ITuEnrollProviderService enrollProviderService;

    /*扫一扫解析二维码
     */
    @PostMapping("/qrcode/analysis")
    public ResponseData parsingQRCode(String qrcode) {
        // The provider's decoded result becomes the response payload, and the success state's name
        // is the message.
        return ResponseData.success(ResponseStateEnum.success.getName(),
                enrollProviderService.parsingQRCode(qrcode));
    }

    /*
     *我的培训列表
     */
    @GetMapping("getTrainingList")
    public ResponseData<LayuiGridData<UserMyTrainListVo>> getTrainingList(
            UserMyTrainSearchParam param) {
        ShiroPrincipal shiroPrincipal = ShiroUtil.getShiroPrincipal();

        // The session user id replaces any uid the client sent. isGetBackTrain is always forced to
        // 1 for this listing.
        param.setUid(shiroPrincipal.getUserId());
        param.setIsGetBackTrain(1);

        // A missing train target becomes 0. For the RAY_WORK target, the train type follows the
        // login source: 1 gives "初次培训", 2 gives "继续教育", and any other value leaves the client's
        // trainType as sent. Any other target also keeps trainType unchanged. isCouldEnroll and
        // getCouldEnrollList repeat this block, so a change here should be made there too.
        if (param.getTrainTarget() == null) {
            param.setTrainTarget(0);
        } else if (param.getTrainTarget().equals(TrainTargetEnum.RAY_WORK.getValue())) {
            if (ShiroUtil.getUserLoginFrom() == 1) {
                param.setTrainType("初次培训");
            }
            if (ShiroUtil.getUserLoginFrom() == 2) {
                param.setTrainType("继续教育");
            }
        }
        return new ResponseData<>(iTrainingProviderServiceForUser.getMyTrainPageListForUser(param));
    }

    /**
     * 我的培训培训基本信息
     */
    @GetMapping("getTrainingBaseInfo")
    public ResponseData<TrainingBaseInfoVo> getMyTrainingBaseInfo(Long tid, Long enrollDetailId) {
        // The user id comes from the session, while tid and enrollDetailId pass to the provider
        // exactly as the request sent them.
        Long uid = ShiroUtil.getLoginUserId();
        return new ResponseData(iTrainingProviderServiceForUser.getMyTrainingBaseInfoForWx(tid, uid, enrollDetailId));
    }

    /**
     * 报名基本信息
     */
    @GetMapping("getEnrollNeededInfo")
    public ResponseData<TrainingBaseInfoVo> getEnrollNeededInfo(Long tid) {
        // Unlike the handlers around it, this one passes no user id, so the result depends on tid
        // alone.
        return new ResponseData(iTrainingProviderServiceForUser.getEnrollNeededInfo(tid));
    }

    /**
     * 搜索机构单位列表
     */
    @GetMapping(value = "searchCompanyList")
    public ResponseData<LayuiGridData<WxCompanyListVo>> searchCompanyList(
            String companyName,
            Integer pageNum,
            Integer pageSize) {
        // The name filter and paging values go to the provider unchanged, including nulls,
        // together with the session user id.
        return new ResponseData<>(iTrainingProviderServiceForUser.searchCompanyList(ShiroUtil.getLoginUserId(), companyName, pageNum, pageSize));
    }
    /**
     * 搜索省内机构列表
     */
    @GetMapping(value = "searchCompanyListForRho")
    public ResponseData<LayuiGridData<WxCompanyListVo>> searchCompanyListForRho(
            String companyName,
            Integer pageNum,
            Integer pageSize) {
        // Takes the same inputs as searchCompanyList but calls the provider's Rho-specific search.
        return new ResponseData<>(iTrainingProviderServiceForUser.searchCompanyListForRho(ShiroUtil.getLoginUserId(), companyName, pageNum, pageSize));
    }

    /**
     * 是否还能报名
     */
    @GetMapping("isCouldEnroll")
    public ResponseData<Boolean> isCouldEnroll(TrainingSearchParam param) {
        if (param.getTrainTarget() == null) {
            param.setTrainTarget(0);
        } else if (param.getTrainTarget().equals(TrainTargetEnum.RAY_WORK.getValue())) {
            if (ShiroUtil.getUserLoginFrom() == 1) {
                param.setTrainType("初次培训");
            }
            if (ShiroUtil.getUserLoginFrom() == 2) {
                param.setTrainType("继续教育");
            }
        }

        // The uid is set after the target adjustment and replaces any client value before the
        // eligibility check.
        param.setUid(ShiroUtil.getLoginUserId());
        return new ResponseData(iTrainingProviderServiceForUser.isCouldEnroll(param));
    }

    /**
     * 获取还能报名的列表
     */
    @GetMapping("getCouldEnrollList")
    public ResponseData<LayuiGridData<TrainingListVo>> getCouldEnrollList(TrainingSearchParam param) {
        if (param.getTrainTarget() == null) {
            param.setTrainTarget(0);
        } else if (param.getTrainTarget().equals(TrainTargetEnum.RAY_WORK.getValue())) {
            if (ShiroUtil.getUserLoginFrom() == 1) {
                param.setTrainType("初次培训");
            }
            if (ShiroUtil.getUserLoginFrom() == 2) {
                param.setTrainType("继续教育");
            }
        }

        param.setUid(ShiroUtil.getLoginUserId());
        return new ResponseData(iTrainingProviderServiceForUser.getCouldEnrollList(param));
    }

    /**
     * 获取还能报名的培训具体信息
     */
    @GetMapping("getCouldEnrollInfo")
    public ResponseData<TrainingListVo> getCouldEnrollInfo(TrainingSearchParam param) {
        // Unlike getCouldEnrollList, this skips the train-target adjustment, so every field except
        // uid reaches the provider as sent.
        param.setUid(ShiroUtil.getLoginUserId());
        return new ResponseData(iTrainingProviderServiceForUser.getCouldEnrollInfo(param));
    }

    /**
     * 根据tid 查询培训课程列表
     */
    @GetMapping("getTrainCourseList")
    public ResponseData<List<WxTrainCourseGroupVo>> getTrainCourseListForWx(Long tid) {
        return new ResponseData(iTrainingProviderServiceForUser.getTrainCourseListForWx(tid));
    }

    //证书列表
    @GetMapping("getCertList")
    public ResponseData<List<MyCertificateVo>> getCertList(Long id) {
        // The certificate list is looked up by the id given in the request, not by the session
        // user.
        return new ResponseData(tuCertificateProviderService.getMyCertificateList(id));
    }

    //查询本期培训的基础知识考核
    @GetMapping("getBaseCourseCataLogue")
    public ResponseData<List<CourseGroupCatalogueVo>> getBaseCourseCataLogue(Long id) {
        return new ResponseData(iTrainingProviderServiceForUser.getBaseCourseCataLogue(id));
    }

    //移除报名
    @Log(title = "个人用户列表-删除报名", logModule = LogModuleTypeEnum.user_enroll_person, type = LogTypeEnum.type_opt_del)
    @PostMapping("staffToRmEnrollInfo")
    public ResponseData staffToRmEnrollInfo(RemoveEnrollInfoParam param) {
        // The @Log annotation records this as a delete operation. Success is returned only if the
        // provider call finishes without throwing.
        enrollProviderService.staffToRmEnrollInfo(param);
        return ResponseData.success();
    }


    /**
     * This overloads the name getTrainingList but is reached by its own path. The password goes
     * unchecked to the provider, which decides what to do with it.
     */
    @GetMapping("reBuildAllRelationship")
    public ResponseData getTrainingList(String pwd) {
        enrollProviderService.reBuildAllRelationship(pwd);
        return ResponseData.success();
    }


    /**
     * 从数据源同步最新单位信息
     */
    @PostMapping("/backup/sync")
    public ResponseData test(Date time, String pwd) {
        // The literal comes first in equals, so a null pwd simply fails the match. Any value that
        // is not an exact match throws ServiceException, and the sync runs only on a match.
        if ("YOUR_MAINTENANCE_PASSWORD".equals(pwd)) {
            hseCompanyProviderService.updateNewestInfoFromSource(time);
        } else {
            throw new ServiceException("异常");
        }
        return ResponseData.success();
    }


    /**
     * 手动更新时间设置
     */
    @GetMapping("/updateTime/set")
    public ResponseData setUpdateTime(Date unitTime, Date ogrTime, String pwd) {
        if ("YOUR_MAINTENANCE_PASSWORD".equals(pwd)) {
            // A new SimpleDateFormat is made on each call because that class is not thread-safe.
            // Both dates are written in the "yyyy-MM-dd HH:mm:ss" pattern.
            DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The unit time is written before the org time. If the second write fails, the first
            // value stays in Redis.
            redisTemplate.opsForValue().set(RedisKey.getUpUnitTimeKey(), dateformat.format(unitTime));
            redisTemplate.opsForValue().set(RedisKey.getUpOrgTimeKey(), dateformat.format(ogrTime));
        } else {
            throw new ServiceException("异常");
        }
        return ResponseData.success();
    }
}
