/*
 * Serves the /sys/corp REST endpoints for unit accounts and their training data. Account reads and
 * writes go to the IUserCropProviderService reference, and training and enrollment queries go to
 * ITrainingProviderServiceForCorp, both over Dubbo. The user list is scoped from the Shiro session
 * (area, area level, test flag), while the other handlers forward the bound request objects as
 * given. Only save, delete, enable/disable and reset carry the sys:user:crop:edit permission; the
 * read endpoints and updateCrop have no @RequiresPermissions here.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.sys.user;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.core.framework.model.IdsParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.AccountUtil;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.sys.param.ForbiddenParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.QueryUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.SaveUserCropParam;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserCropProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.CompanyModifyVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserCropListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserCropVo;
import cn.belrilia.radiationTraining.modules.training.param.enroll.CropStaffEnrollSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.CropTrainingListParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingProviderServiceForCorp;
import cn.belrilia.radiationTraining.modules.training.vo.training.CropTrainingListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingBaseInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingPersonEnrollVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingWorkTypeVo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 单位用户列表
 *
 */
@RestController
@RequestMapping("/sys/corp")
public class SysUserCropController extends ControllerSupport {

    /**
     * Bound from the property named by Constant.DEFAULT_PASSWORD and echoed back by resetPassword.
     */
    @Value(Constant.DEFAULT_PASSWORD)
    private String defaultPassword;

    /**
     * Named userProviderService but typed IUserCropProviderService; every account call in this
     * class goes through it.
     */
    @DubboReference
    private IUserCropProviderService userProviderService;
    /**
     * 单位培训
     */
    @DubboReference
    private ITrainingProviderServiceForCorp trainingProviderServiceForCorp;

    /**
     * 获取用户信息
     * @param userParam userParam
     * @return UserVoListPage
     */
    @GetMapping("getUserList")
    public ResponseData<LayuiGridData<UserCropListVo>> getUserList(QueryUserParam userParam) {
        // Both the area and its level come from the session user's area id, overriding the client,
        // with StringUtils.getAreaLevel deriving the level from that id.
        userParam.setUserArea(ShiroUtil.getUserInfo().getAreaId());
        userParam.setAreaLevel(StringUtils.getAreaLevel(ShiroUtil.getUserInfo().getAreaId()));
        // Specified usernames get a null test filter and everyone else gets 0, so any isTest sent
        // by the client is discarded.
        userParam.setIsTest(AccountUtil.isSpecifiedUserName(ShiroUtil.getLoginUsername()) ? null : 0);
        return new ResponseData<>(userProviderService.getUserList(userParam));
    }

    /**
     * 获取用户信息
     * @param userId userId
     * @return UserVoPage
     */
    @GetMapping("getUser")
    public ResponseData<UserCropVo> getUser(Long userId) {
        // Returns the unit account by id; this handler applies no session or area check.
        return new ResponseData<>(userProviderService.getUserVo(userId));
    }

    /**
     * 保存用户
     * @param param SaveUserCropParam
     * @return Result
     */
    @RequiresPermissions("sys:user:crop:edit")
    @Log(title = "单位账号-编辑", logModule = LogModuleTypeEnum.sys, type = LogTypeEnum.type_opt_edit)
    @PostMapping("saveUser")
    public ResponseData<String> saveUser(@RequestBody SaveUserCropParam param) {
        // Saves directly, with no provider check call before the write.
        userProviderService.saveUser(param);
        return ResponseData.success();
    }

    /**
     * 删除
     * @param param param
     * @return Map
     */
    @RequiresPermissions("sys:user:crop:edit")
    @Log(title = "单位账号-删除", logModule = LogModuleTypeEnum.sys, type = LogTypeEnum.type_opt_del)
    @PostMapping("del")
    public ResponseData<String> del(@RequestBody IdsParam param) {
        // The operator id passed to del comes from the request body's loginUserId.
        userProviderService.del(param.getIdList(), param.getLoginUserId());
        return ResponseData.success();
    }

    /**
     * 禁用启用
     * @param param param
     * @return success
     */
    @RequiresPermissions("sys:user:crop:edit")
    @Log(title = "单位账号-禁用、启用", logModule = LogModuleTypeEnum.sys, type = LogTypeEnum.type_opt_edit)
    @PostMapping("forbiddenAdmin")
    public ResponseData<String> forbiddenUser(@RequestBody ForbiddenParam param) {
        userProviderService.forbiddenUser(param);
        return ResponseData.success();
    }

    /**
     * 重置密码
     * @param param param
     * @return Map
     */
    @RequiresPermissions("sys:user:crop:edit")
    @Log(title = "单位账号-重置密码", logModule = LogModuleTypeEnum.sys, type = LogTypeEnum.type_opt_edit)
    @PostMapping("resetPassword")
    public ResponseData<String> resetPassword(@RequestBody IdsParam param) {
        userProviderService.resetPassword(param.getIdList(), param.getLoginUserId());
        // The success response is built from a message template with a %s placeholder, with the
        // default password as the second argument.
        return ResponseData.success("密码已被重置为“%s”！", defaultPassword);
    }

    /**
     * 获取单位某个培训在训详情
     * @param cropTrainingListParam cropTrainingListParam
     * @return CropTrainInfoVo
     */
    @GetMapping("getCropTrain")
    public ResponseData<LayuiGridData<CropTrainingListVo>> getCropTrain(CropTrainingListParam cropTrainingListParam) {
        // The query object goes to the provider as bound, and the result is a grid of
        // CropTrainingListVo rows.
        return new ResponseData<>(trainingProviderServiceForCorp.getCropTrain(cropTrainingListParam));
    }

    @GetMapping("getTrainingBaseInfo")
    public ResponseData<TrainingBaseInfoVo> getTrainingBaseInfo(Long tid, Long cid) {
        // Packs the two request values into one TrainingSearchParam, mapping tid to trainingId and
        // cid to cid, because the provider takes a single search object.
        TrainingSearchParam ts = new TrainingSearchParam();
        ts.setTrainingId(tid);
        ts.setCid(cid);
        return new ResponseData<>(trainingProviderServiceForCorp.getTrainingBaseInfoForCorp(ts));
    }

    /**
     * 获取单位人员报名
     * @param companyTrainingParam companyTrainingParam
     * @return ResponseData
     */
    @ApiEncrypt(response = true) // 加密响应
    @GetMapping("getCropEnroll")
    public ResponseData<LayuiGridData<TrainingPersonEnrollVo>> getCropEnroll(CropStaffEnrollSearchParam companyTrainingParam) {
        // keywordEn is set to the same value as keyword before the search, so both fields reach
        // the provider. This getCropTrain call takes a CropStaffEnrollSearchParam and returns
        // enrollment rows, unlike the call in the getCropTrain handler.
        companyTrainingParam.setKeywordEn(companyTrainingParam.getKeyword());
        return new ResponseData<>(trainingProviderServiceForCorp.getCropTrain(companyTrainingParam));
    }

    /**
     * 获取被删除的报名
     * @param companyTrainingParam companyTrainingParam
     * @return ResponseData
     */
    @ApiEncrypt(response = true) // 加密响应
    @GetMapping("listDelEnroll")
    public ResponseData<LayuiGridData<TrainingPersonEnrollVo>> listDelEnroll(CropStaffEnrollSearchParam companyTrainingParam) {
        // Same keyword copy as getCropEnroll, then lists the deleted enrollments; this response is
        // encrypted as well.
        companyTrainingParam.setKeywordEn(companyTrainingParam.getKeyword());
        return new ResponseData<>(trainingProviderServiceForCorp.listDelEnroll(companyTrainingParam));
    }

    /**
     * 获取工种
     * @param cid
     * @return
     */
    @GetMapping("getTrainingWorkType")
    public ResponseData<List<TrainingWorkTypeVo>> getTrainingWorkType(Long cid) {
        // Returns the work types for the given unit id as the provider lists them.
        return new ResponseData<>(trainingProviderServiceForCorp.getTrainingWorkType(cid));
    }

    /**
     * Overloads saveUser by parameter type on its own path, updateCrop. The whole CompanyModifyVo
     * list goes to modifyCompanyFromHSE in one call, and an empty list is passed on as it is.
     */
    @Log(title = "同步-单位账号-编辑", logModule = LogModuleTypeEnum.sys, type = LogTypeEnum.type_opt_edit)
    @PostMapping("updateCrop")
    public ResponseData<String> saveUser(@RequestBody List<CompanyModifyVo> param) {
        userProviderService.modifyCompanyFromHSE(param);
        return ResponseData.success();
    }
}
