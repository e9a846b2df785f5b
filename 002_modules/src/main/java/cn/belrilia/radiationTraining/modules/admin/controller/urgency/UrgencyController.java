/*
 * Emergency maintenance endpoints under /urgency. Each one hands its work to a remote Dubbo
 * provider or to Redis, then wraps the result in ResponseData. The enrollment provider rebuilds
 * relationships and analyses or syncs HSE company training, and the HSE company provider supplies
 * per-company lists. The course provider updates redundant course data, and several endpoints
 * delete whole Redis keys. Some calls are gated by a password compared against a fixed literal on
 * top of the Shiro permission. The test endpoint checks whether a company's area falls inside a
 * training area.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.urgency;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.redis.utils.RedisUtils;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.modules.sys.dto.sys.SysAreaDto;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseCompanyProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IAreaProviderService;
import cn.belrilia.radiationTraining.modules.training.param.course.UpTuCourseRedundencyParam;
import cn.belrilia.radiationTraining.modules.training.provider.course.ITuCourseProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.enroll.ITuEnrollProviderService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 紧急情况使用的
 * </p>
 *
 */
@RestController
@RequestMapping("/urgency")
public class UrgencyController extends ControllerSupport {

    /**
     * Remote provider injected by Dubbo and shared by the rebuild, analysis and sync endpoints, so
     * all three run their work on the provider side.
     */
    @DubboReference
    private ITuEnrollProviderService enrollProviderService;

    @DubboReference
    private IHseCompanyProviderService hseCompanyProviderService;

    @DubboReference
    private ITuCourseProviderService tuCourseProviderService;

    @DubboReference
    private IAreaProviderService areaProviderService;


    /**
     * 重新构建所有关联关系
     *
     * @param pwd 操作密码
     * @return ResponseData
     */
    @RequiresPermissions("training:edit")
    @GetMapping("reBuildAllRelationship")
    public ResponseData getTrainingList(String pwd) {
        // The password is forwarded as received; any check on it happens inside the provider call.
        enrollProviderService.reBuildAllRelationship(pwd);
        return ResponseData.success();
    }

    /**
     * 分析HSE企事业单位的学员培训情况
     *
     * @param pwd 较验密码
     * @return ResponseData
     */
    @RequiresPermissions("training:edit")
    @GetMapping("analyseHSEComapnyTrain")
    public ResponseData analyseHSEComapnyTrain(String pwd) {
        // Besides the training:edit permission, the caller must pass the fixed operation password;
        // any other value aborts with a ServiceException before the provider is called.
        if (!pwd.equals("<OPERATION_PASSWORD>")) {
            throw new ServiceException("操作错误");
        }
        return ResponseData.success(enrollProviderService.analyseHSEComapnyTrain());
    }

    @RequiresPermissions("training:edit")
    @GetMapping("syncHSECompanyTrainStatus")
    public ResponseData syncHSECompanyTrainStatus(String pwd) {
        if (!pwd.equals("<OPERATION_PASSWORD>")) {
            throw new ServiceException("操作错误");
        }
        // The provider returns a text summary, which becomes the response data, with the success
        // state's name used as the message.
        String s = enrollProviderService.syncHSECompanyTrainStatus();

        return ResponseData.success(ResponseStateEnum.success.getName(), s);
    }

    @RequiresPermissions("training:view")
    @GetMapping("getCompanyOtherInfo")
    public ResponseData getCompanyOtherInfo(Long cid) {

        // The two lists come from separate provider calls for the same cid and are returned
        // together under the industry and hazard-factor keys.
        List<String> industryCodesByCid = hseCompanyProviderService.getIndustryCodesByCid(cid);
        List<String> riskFactorByCid = hseCompanyProviderService.getRiskFactorByCid(cid);

        Map<String, List<String>> result = new HashMap<>();

        result.put("行业", industryCodesByCid);
        result.put("危害因数", riskFactorByCid);

        return ResponseData.success(result);
    }


    @RequiresPermissions("training:edit")
    @PostMapping("updateTuCourseRedundency")
    public ResponseData updateTuCourseRedundency(@RequestBody UpTuCourseRedundencyParam param) {
        // Only tid and courseItemId are taken from the body; the provider performs the update.
        tuCourseProviderService.updateRedundency(param.getTid(), param.getCourseItemId());
        return ResponseData.success("成功");
    }


    @RequiresPermissions("training:edit")
    @PostMapping("cleanAllTuCoruseIdCache")
    public ResponseData cleanOldTuCoruseIdCache() {
        // Removes the whole TUCOURSE:ID key in one call rather than individual entries.
        RedisUtils.deleteObject("TUCOURSE:ID");
        return ResponseData.success("成功");
    }

    @RequiresPermissions("training:edit")
    @PostMapping("cleanAllTuCoruseCache")
    public ResponseData cleanOldTuCoruseIdCache(String psw) {
        // With the literal on the left, a missing psw simply fails the comparison and yields the
        // ServiceException.
        if (!"<SECONDARY_PASSWORD>".equals(psw)) {
            throw new ServiceException("二级密码错误");
        }
        RedisUtils.deleteObject("TUCOURSE:CACHE");
        return ResponseData.success("成功");
    }


    @RequiresPermissions("training:edit")
    @PostMapping("cleanAllBasicDirectoryCache")
    public ResponseData cleanAllBasicDirectoryCache() {
        // Deletes whatever key RedisKey.getCatalogue produces for a null argument.
        RedisUtils.deleteObject(RedisKey.getCatalogue(null));
        return ResponseData.success("成功");
    }

    @RequiresPermissions("training:edit")
    @PostMapping("cleanAllCourseItemCache")
    public ResponseData cleanAllCourseItemCache(String psw) {
        // Deletes the key RedisKey.getCourseItemVo produces for a null argument.
        RedisUtils.deleteObject(RedisKey.getCourseItemVo(null));
        return ResponseData.success("成功");
    }


    @RequiresPermissions("training:edit")
    @PostMapping("test")
    public ResponseData test(Long trainAreaId, Long cAreaId) {
        SysAreaDto trainArea = areaProviderService.getAreaById(trainAreaId);
        SysAreaDto companyArea = areaProviderService.getAreaById(cAreaId);

        // 校验区域层级
        if (trainArea.getLevel() > companyArea.getLevel()) {
            throw new ServiceException("公司区域与培训区域不符，无法报名");
        }

        // Level 1 accepts any company that passed the level check, without comparing ids; for
        // example, training level 2 with company level 4 passes only if both share the same
        // cityId.
        if (trainArea.getLevel() == 1) {
            // 省级处理
            return ResponseData.success("level 1成功");
        } else if (trainArea.getLevel() == 2) {
            // 市级处理
            if (!trainArea.getCityId().equals(companyArea.getCityId())) {
                throw new ServiceException("公司区域与培训区域不符，无法报名");
            }
        } else if (trainArea.getLevel() == 3) {
            // 县级处理
            if (!trainArea.getAreaId().equals(companyArea.getAreaId())) {
                throw new ServiceException("公司区域与培训区域不符，无法报名");
            }

        } else if (trainArea.getLevel() == 4) {
            // 街道级处理
            if (!trainArea.getStreetId().equals(companyArea.getStreetId())) {
                throw new ServiceException("公司区域与培训区域不符，无法报名");
            }
        } else {
            // Any training level outside 1 to 4 ends here with a failure.
            throw new ServiceException("区域校验失败");
        }


        return ResponseData.success("全部成功");
    }


}
