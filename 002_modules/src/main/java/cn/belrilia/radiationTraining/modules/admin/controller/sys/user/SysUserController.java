/*
 * Serves the /sys/user REST endpoints for personal accounts. Listing, viewing, saving, deleting,
 * enabling/disabling and password reset go to the user provider over Dubbo. Enrollment queries and
 * redundant-field refreshes go to the training and enrollment providers. Query parameters are
 * filled from the Shiro session (area, specified-user flag, test flag) before the provider call,
 * so the login sets the scope rather than the client. Save, delete, enable/disable and reset each
 * call a provider check with the target ids before making the change, so that order must be kept.
 * Every endpoint requires training.sys.user.view for reads or training.sys.user.edit for writes.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.sys.user;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.modules.health.supervise.service.trainPlan.ISyncTrainInfoService;
import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;
import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.core.framework.model.IdsParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.sys.param.ForbiddenParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.QueryUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.SaveUserParam;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseCompanyProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IAreaProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysCompanyStaffProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserCropProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserVo;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonEnrollCourseParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonEnrollSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.UpRedundancyInfoParam;
import cn.belrilia.radiationTraining.modules.training.provider.enroll.ITuEnrollProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingProviderServiceForUser;
import cn.belrilia.radiationTraining.modules.training.vo.training.SysUserTrainInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainEnrollCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingPersonEnrollVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingWorkTypeVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 管理员用户
 */
@RestController
@RequestMapping("/sys/user")
public class SysUserController extends ControllerSupport {

    /**
     * Bound from the property key held in Constant.DEFAULT_PASSWORD; resetPassword hands this
     * value back to the client as its response data.
     */
    @Value(Constant.DEFAULT_PASSWORD)
    private String defaultPassword;

    /** 用户-管理员 */
    @DubboReference(registry = "local_nacos")
    private IUserProviderService userProviderService;

    @DubboReference
    private ISysCompanyStaffProviderService sysCompanyStaffProviderService;

    @DubboReference
    private IHseCompanyProviderService hseCompanyProviderService;

    @DubboReference(registry = "public_nacos")
    private ISyncTrainInfoService syncTrainInfoService;

    /** 用户-单位 */
    @DubboReference
    private IUserCropProviderService userCropProviderService;

    @DubboReference
    private IAreaProviderService areaProviderService;

    /** 培训 */
    @DubboReference
    private ITrainingProviderServiceForUser trainingProviderServiceForUser;

    /**
     * Enrollment provider, used by the two redundant-field update endpoints at the end of this
     * class.
     */
    @DubboReference
    private ITuEnrollProviderService tuEnrollProviderService;

    /**
     * 获取用户信息
     * @param userParam
     * @return
     */
    @RequiresPermissions("training.sys.user.view")
    @GetMapping("getUserList")
    public ResponseData<LayuiGridData<UserListVo>> getUserList(QueryUserParam userParam) {

        // The login's system-wide memberships decide the worker filter below; for example a set of
        // {RHO} forces isRayWork to 1, while {RHO, ZLWQ} leaves the client's value untouched.
        Set<Integer> userSystemWideIds = ShiroUtil.getLoginUserSystemWideList();
        // 仅属 RHO 体系（不含 ZLWQ、维护）时只查放射工作人员
        if (userSystemWideIds.contains(UserSystemWideEnum.RHO.getCode())
                && !userSystemWideIds.contains(UserSystemWideEnum.ZLWQ.getCode())
                && !userSystemWideIds.contains(UserSystemWideEnum.MAINTENANCE.getCode())) {
            userParam.setIsRayWork(1);
        }
        // The area is always overwritten from the session, so an areaId sent by the client has no
        // effect on the query.
        userParam.setAreaId(ShiroUtil.getLoginAreaId());
        userParam.setIsSpecifiedUser(ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001());
        // Resolve the test filter: an explicit client value is kept, and when it is absent a
        // specified user gets the parameter's own null while everyone else gets 0. For example,
        // isTest=null from a normal login becomes 0, and from a specified user it stays null.
        Integer isTest = 0;
        if (userParam.getIsTest() == null) {
            isTest = ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001() ? userParam.getIsTest() : isTest;
        } else {
            isTest = userParam.getIsTest();
        }
        userParam.setIsTest(isTest);
        return new ResponseData<>(userProviderService.getUserList(userParam));
    }

    /**
     * 获取用户信息
     * @param userId
     * @return
     */
    @RequiresPermissions("training.sys.user.view")
    @GetMapping("getUser")
    public ResponseData<UserVo> getUser(Long userId) {
        // Wrap the single id in a list so the batch check can be reused; the check receives the
        // session username and area id, with null for its two middle arguments, and runs before
        // the user is loaded.
        List<Long> ids = new ArrayList<>();
        ids.add(userId);
        // 是否可以查看当前管理员（区域限制）
        userProviderService.ifCanEditPersonalUserBatch(ids, ShiroUtil.getLoginUsername(), null, null, ShiroUtil.getUserInfo().getAreaId());
        return new ResponseData<>(userProviderService.getUserVo(userId));
    }

    /**
     * 保存用户
     * @param param
     * @return
     */
    @RequiresPermissions("training.sys.user.edit")
    @Log(title = "个人账号管理", logModule = LogModuleTypeEnum.sys, type = LogTypeEnum.type_opt)
    @PostMapping("saveUser")
    public ResponseData<String> saveUser(@RequestBody SaveUserParam param) {
        // Same single-id wrapping as getUser; for a new account whose id is null the list holds
        // one null element, and that is what the check receives.
        List<Long> ids = new ArrayList<>();
        ids.add(param.getId());
        // 是否可以编辑当前管理员
        userProviderService.ifCanEditPersonalUserBatch(ids, ShiroUtil.getLoginUsername(), null, null, ShiroUtil.getUserInfo().getAreaId());
        // 该用户可以编辑，允许保存
        userProviderService.saveUser(param);
        // Reached only when both provider calls above return normally.
        return ResponseData.success();
    }

    /**
     * 删除
     * @param param
     * @return
     */
    @RequiresPermissions("training.sys.user.edit")
    @Log(title = "个人账号-删除", logModule = LogModuleTypeEnum.sys, type = LogTypeEnum.type_opt_del)
    @PostMapping("del")
    public ResponseData<String> del(@RequestBody IdsParam param) {
        // 是否允许删除当前管理员
        ShiroUtil.getShiroPrincipal().getUser();
        // The removal check takes the id list and session username but, unlike the edit checks, no
        // area id; it has to stay before del.
        userProviderService.ifCanRmForPersonal(param.getIdList(), ShiroUtil.getLoginUsername(), null, null);
        // The operator id passed to del comes from the request body's loginUserId, not from the
        // session.
        userProviderService.del(param.getIdList(), param.getLoginUserId());
        return ResponseData.success();
    }

    /**
     * 禁用启用
     * @param param
     * @return success
     */
    @RequiresPermissions("training.sys.user.edit")
    @Log(title = "个人账号-禁用、启用", logModule = LogModuleTypeEnum.sys, type = LogTypeEnum.type_opt_edit)
    @PostMapping("forbiddenAdmin")
    public ResponseData<String> forbiddenUser(@RequestBody ForbiddenParam param) {
        // 是否可以编辑当前管理员
        userProviderService.ifCanEditPersonalUserBatch(param.getIdList(), ShiroUtil.getLoginUsername(), null, null, ShiroUtil.getUserInfo().getAreaId());
        // 该用户可以编辑，允许禁用、启用
        userProviderService.forbiddenUser(param);
        return ResponseData.success();
    }

    /**
     * 重置密码
     * 响应加密返回
     * @param param
     * @return
     */
    @ApiEncrypt(response = true) // 加密响应
    @RequiresPermissions("training.sys.user.edit")
    @Log(title = "个人账号-重置密码", logModule = LogModuleTypeEnum.sys, type = LogTypeEnum.type_opt_reset)
    @PostMapping("resetPassword")
    public ResponseData<String> resetPassword(@RequestBody IdsParam param) {
        // 是否可以编辑当前管理员
        userProviderService.ifCanEditPersonalUserBatch(param.getIdList(), ShiroUtil.getLoginUsername(), null, null, ShiroUtil.getUserInfo().getAreaId());
        // 该用户可以编辑，允许重置密码
        userProviderService.resetPassword(param.getIdList(), param.getLoginUserId());
        // The message is the success state's name and the data is the configured default password;
        // the @ApiEncrypt on this method covers that response.
        return ResponseData.success(ResponseStateEnum.success.getName(), defaultPassword);
    }

    /**
     * 查询个人的报名信息（pid）
     *
     * @param param PersonEnrollSearchParam
     * @return ResponseData
     */
    @GetMapping("getTrainingList")
    @RequiresPermissions("training.sys.user.view")
    public ResponseData<LayuiGridData<TrainingPersonEnrollVo>> getTrainingList(PersonEnrollSearchParam param) {
        // Area and specified-user flag are replaced with session values, so the enrollment list is
        // scoped to the login whatever the client sent.
        param.setAreaId(ShiroUtil.getLoginAreaId());
        param.setIsSpecifiedUser(ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001());
        return new ResponseData<>(trainingProviderServiceForUser.listPersnoEnroll(param));
    }

    /**
     * 获取培训基本信息
     * @param tid
     * @param uid
     * @param enrollDetailId
     * @return
     */
    @GetMapping("getMyTrainingBaseInfo")
    @RequiresPermissions("training.sys.user.view")
    public ResponseData<SysUserTrainInfoVo> getMyTrainingBaseInfo(Long tid, Long uid, Long enrollDetailId) {
        // Forwards the training, user and enrollment-detail ids unchanged; no session values are
        // added here.
        return new ResponseData<>(trainingProviderServiceForUser.getMyTrainingBaseInfoForUser(tid, uid, enrollDetailId));
    }

    /**
     * 获取我的单次报名情况
     * @param enrollCourseParam
     * @return
     */
    @GetMapping("getEnrollDetailList")
    @RequiresPermissions("training.sys.user.view")
    public ResponseData<LayuiGridData<TrainEnrollCourseVo>> getEnrollDetailList(PersonEnrollCourseParam enrollCourseParam) {
        // The query object is passed through exactly as bound from the request, with no session
        // scoping.
        return new ResponseData<>(trainingProviderServiceForUser.listPersnoEnrollCourse(enrollCourseParam));
    }

    /**
     * 获取培训工种
     * @param uid
     * @return
     */
    @GetMapping("getTrainingWorkType")
    @RequiresPermissions("training.sys.user.view")
    public ResponseData<List<TrainingWorkTypeVo>> getTrainingWorkType(Long uid) {
        // Returns the work types for the given user id as the provider lists them.
        return new ResponseData<>(trainingProviderServiceForUser.getTrainingWorkType(uid));
    }

    /**
     * 更新 各指标 冗余字段
     * @param param
     * @return
     */
    @RequiresPermissions("training.sys.user.edit")
    @PostMapping({"upRedundencyInfo","updateRedundancyExcludeUintInfo"})
    public ResponseData<String> updateRedundancyExcludeUintInfo(@RequestBody UpRedundancyInfoParam param) {
        // Both paths, upRedundencyInfo and updateRedundancyExcludeUintInfo, reach this handler.
        // This handler and updateUnitRedundancyInfo below take the same parameter type but call
        // separate provider methods.
        tuEnrollProviderService.updateRedundancyExcludeUintInfo(param);
        return  ResponseData.success();
    }

    @RequiresPermissions("training.sys.user.edit")
    @PostMapping("updateUnitRedundancyInfo")
    public ResponseData<String> updateUnitRedundancyInfo(@RequestBody UpRedundancyInfoParam param) {
        // Sends the same parameter type to the unit-specific provider method; like the handler
        // above, it runs no per-user check first.
        tuEnrollProviderService.updateUnitRedundancyInfo(param);
        return ResponseData.success();
    }
}
