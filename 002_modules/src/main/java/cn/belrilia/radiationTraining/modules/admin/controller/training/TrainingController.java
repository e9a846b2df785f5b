/*
 * Exposes the admin-side training management HTTP endpoints under /trainingManage/train. Reads
 * need the view permission and writes need the edit permission, both checked by Shiro, and each
 * handler forwards to one of three Dubbo-referenced provider services. Before calling, most
 * handlers set values from the logged-in Shiro session on the bound parameter object (area, user
 * id, name, token, special-user flag, training version), overwriting anything the client sent for
 * those fields. The provider's result is then wrapped in a ResponseData. Write endpoints carrying
 * @Log are recorded under the user-enroll, unit-enroll or training log modules.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.training;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.Certificate;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingChangeRecord;
import cn.belrilia.radiationTraining.modules.training.param.enroll.AdminToRemoveStaffParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.AdminToRmCropEnrollParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.AdminToSendBackCropParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.AdminToSendBackParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.ResurgenceEnrollDataParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TidParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainEnrollDetailOptBatchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainEnrollOptBatchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingAddParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingDelParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingEnrollDetailSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingEnrollSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingStatusUpdateParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingUpdateParam;
import cn.belrilia.radiationTraining.modules.training.provider.certificate.ICertificateProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.enroll.ITuEnrollProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingProviderService;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingPersonEnrollVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingUnitEnrollVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingWorkTypeVo;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import java.util.List;
import java.util.Set;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 培训-基础数据
 * </p>
 */
@ApiSupport(order = 10, author = "张三")
@RestController
@RequestMapping("/trainingManage/train")
public class TrainingController extends ControllerSupport {

    /**
     * Remote proxy for training listing, detail, update, status, add, delete, clone and area
     * operations; every call goes over Dubbo RPC.
     */
    @DubboReference
    private ITrainingProviderService iTrainingProviderService;

    /**
     * Remote proxy for enrollment actions: send back, delete, the two batch operations and the
     * bulk status refresh.
     */
    @DubboReference
    private ITuEnrollProviderService enrollProviderService;

    /**
     * Remote proxy used only by getCertificateList.
     */
    @DubboReference
    private ICertificateProviderService certificateProviderService;

    /**
     * 获取培训列表
     *
     * @param param
     * @return
     */
    @ApiOperationSupport(order = 1)
    @RequiresPermissions("training.management.training.view")
    @GetMapping("getTrainingList")
    public ResponseData<LayuiGridData<TrainingListVo>> getTrainingList(TrainingSearchParam param) {

        // Scope fields are set from the session after request binding, so a client cannot widen
        // the query by sending its own area or special-user flag.
        param.setAreaId(ShiroUtil.getUserInfo().getAreaId());
        param.setIsSpecifiedUser(ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001());

        // The area the provider receives is the getLoginAreaId value, because this assignment runs
        // after the user-info one above.
        param.setAreaId(ShiroUtil.getLoginAreaId());

        // 按登录用户的系统范围确定来源：0和1都有为3，否则为对应范围
        Set<Integer> wideSet = ShiroUtil.getLoginUserSystemWideList();
        // Worked cases: a set {0,1} or {0,1,2} gives 3, {0} gives 0, {1,5} gives 1; a set with
        // neither 0 nor 1, including an empty one, leaves supFrom as bound from the request.
        if (wideSet.contains(0) && wideSet.contains(1)) {
            param.setSupFrom(3);
        }
        else if(wideSet.contains(0)){
            param.setSupFrom(0);
        }else if(wideSet.contains(1)){
            param.setSupFrom(1);
        }
        // The provider's grid result is passed straight through as the response payload via the
        // constructor, not ResponseData.success.
        return new ResponseData(iTrainingProviderService.getTrainingList(param));
    }

    /**
     * 获取培训详情
     *
     * @param param
     * @return
     */
    @ApiOperationSupport(order = 5)
    @RequiresPermissions("training.management.training.view")
    @GetMapping("getTrainingDetail")
    public ResponseData<TrainingDetailVo> getTrainingDetail(TrainingSearchParam param) {
        // Same session scoping as the list; the provider resolves a single training from the
        // remaining bound fields.
        param.setAreaId(ShiroUtil.getUserInfo().getAreaId());
        param.setIsSpecifiedUser(ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001());
        return ResponseData.success(iTrainingProviderService.getTrainingInfo(param));
    }

    /**
     * 获取培训工种分组
     *
     * @return
     */
    @ApiOperationSupport(order = 1000)
    @RequiresPermissions("training.management.training.view")
    @GetMapping("getTrainingWorkType")
    public ResponseData<List<TrainingWorkTypeVo>> getTrainingWorkType() {

        // Takes no input, so the work-type grouping is not narrowed by the caller's area here.
        return new ResponseData(iTrainingProviderService.getTrainingWorkType());
    }

    /**
     * 获取培训-获取培训的单位报名列表
     *
     * @return
     */
    @ApiOperationSupport(order = 100)
    @RequiresPermissions("training.management.training.view")
    @GetMapping("getTrainingUnitEnrollList")
    public ResponseData<LayuiGridData<TrainingUnitEnrollVo>> getTrainingUnitEnrollList(TrainingEnrollSearchParam param) {

        // Unit enrollments are scoped through userArea, whereas the personal list below puts the
        // same login area into areaId.
        param.setIsSpecifiedUser(ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001());
        param.setUserArea(ShiroUtil.getLoginAreaId());
        return new ResponseData(iTrainingProviderService.getTrainingUnitEnrollList(param));
    }

    /**
     * 培训-获取培训的个人报名列表
     *
     * @param param
     * @return
     */
    @ApiOperationSupport(order = 105)
    @RequiresPermissions("training.management.training.view")
    @GetMapping("getTrainingPersonEnrollList")
    public ResponseData<LayuiGridData<TrainingPersonEnrollVo>> getTrainingPersonEnrollList(TrainingEnrollDetailSearchParam param) {
        param.setIsSpecifiedUser(ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001());
        param.setAreaId(ShiroUtil.getLoginAreaId());
        // The search text is copied into keywordEn, so the provider receives the same input in
        // both fields.
        param.setKeywordEn(param.getKeyword());
        return new ResponseData(iTrainingProviderService.getTrainingPersonEnrollList(param));
    }

    /**
     * 个人用户报名-管理端-退回个人报名数据
     *
     * @param param
     * @return
     */
    @RequiresPermissions("training.management.training.edit")
    @ApiOperationSupport(order = 200)
    @Log(title = "用户报名管理_监管端-退回用户报名", logModule = LogModuleTypeEnum.user_enroll_admin, type = LogTypeEnum.type_opt_edit)
    @PostMapping("sendBack")
    public ResponseData sendBack(@RequestBody AdminToSendBackParam param) {
        // The operator name comes from the session, and optUserType and operationRole are nulled
        // so client-sent values for them never reach the provider.
        param.setOptName(ShiroUtil.getLoginUsername());
        param.setOptUserType(null);
        param.setOperationRole(null);
        enrollProviderService.adminToSendBack(param);
        return ResponseData.success();
    }

    /**
     * 单位用户报名-管理端-退回单位报名数据
     *
     * @param param
     * @return
     */
    @RequiresPermissions("training.management.training.edit")
    @ApiOperationSupport(order = 200)
    @Log(title = "单位报名管理_监管端-退回单位报名", logModule = LogModuleTypeEnum.unit_enroll_admin, type = LogTypeEnum.type_opt_edit)
    @PostMapping("sendBackCrop")
    public ResponseData sendBackCrop(@RequestBody AdminToSendBackCropParam param) {
        param.setOptName(ShiroUtil.getLoginUsername());
        param.setOptUserType(null);
        param.setOperationRole(null);
        // The unit send-back also carries the admin's session token as a String, unlike the
        // personal delete and batch, which parse it to Long.
        param.setAdminToken(ShiroUtil.getUserInfo().getToken());
        enrollProviderService.adminTosendBackCrop(param);
        return ResponseData.success();
    }

    /**
     * 个人用户报名-管理端-删除个人用户报名
     *
     * @return
     */
    @RequiresPermissions("training.management.training.edit")
    @ApiOperationSupport(order = 200)
    @Log(title = "用户报名管理_监管端-删除用户报名", logModule = LogModuleTypeEnum.user_enroll_admin, type = LogTypeEnum.type_opt_del)
    @PostMapping("deleteEnrollDetail")
    public ResponseData deleteEnrollDetail(@RequestBody AdminToRemoveStaffParam param) {
        // Same operator stamping as sendBack, plus a numeric token.
        param.setOptName(ShiroUtil.getLoginUsername());
        param.setOptUserType(null);
        param.setOperationRole(null);
        param.setOperationRole(null);
        // Long.valueOf makes a non-numeric session token throw NumberFormatException before the
        // provider is called.
        param.setToken(Long.valueOf(ShiroUtil.getUserInfo().getToken()));
        enrollProviderService.adminToDeletePersonalEnrollDetail(param);
        return ResponseData.success();
    }

    /**
     * 单位用户报名-管理端-删除单位用户报名
     *
     * @param param
     * @return
     */
    @RequiresPermissions("training.management.training.edit")
    @ApiOperationSupport(order = 200)
    @Log(title = "单位报名管理_监管端-删除单位报名", logModule = LogModuleTypeEnum.unit_enroll_admin, type = LogTypeEnum.type_opt_del)
    @PostMapping("deleteEnroll")
    public ResponseData deleteEnroll(@RequestBody AdminToRmCropEnrollParam param) {
        // Unlike sendBackCrop, no token is attached for the unit delete; only the operator name
        // and the two cleared fields change.
        param.setOptName(ShiroUtil.getLoginUsername());
        param.setOptUserType(null);
        param.setOperationRole(null);
        enrollProviderService.adminToDeleteEnroll(param);
        return ResponseData.success();
    }

    /**
     * 用户报名管理_监管端-批量操作
     *
     * @return
     */
    @RequiresPermissions("training.management.training.edit")
    @ApiOperationSupport(order = 200)
    @Log(title = "用户报名管理_监管端-批量操作", logModule = LogModuleTypeEnum.user_enroll_admin, type = LogTypeEnum.type_opt)
    @PostMapping("enrollDetailOptBatch")
    public ResponseData enrollDetailOptBatch(@RequestBody List<TrainEnrollDetailOptBatchParam> paramList) {
        // Every item in the batch gets the same operator data. An empty list makes no session
        // calls and is forwarded as is.
        for (TrainEnrollDetailOptBatchParam param : paramList){
            param.setOptName(ShiroUtil.getLoginUsername());
            param.setOptUserType(null);
            param.setOperationRole(null);
            // The token is parsed to Long and the user id is widened with longValue() here.
            // enrollOptBatch instead keeps the token as a String and passes the id unchanged.
            param.setToken(Long.valueOf(ShiroUtil.getUserInfo().getToken()));
            param.setLoginUserId(ShiroUtil.getLoginUserId().longValue());
        }
        // The provider's batch result is returned to the client, whereas enrollOptBatch discards
        // its provider result and returns bare success.
        return ResponseData.success(enrollProviderService.enrollDetailOptBath(paramList));
    }

    /**
     * 单位报名管理_监管端-批量操作（0退回 1删除 2生成证书）
     *
     * @return
     */
    @RequiresPermissions("training.management.training.edit")
    @ApiOperationSupport(order = 200)
    @Log(title = "单位报名管理_监管端-批量操作（0退回 1删除 2生成证书）", logModule = LogModuleTypeEnum.unit_enroll_admin, type = LogTypeEnum.type_opt)
    @PostMapping("enrollOptBatch")
    public ResponseData enrollOptBatch(@RequestBody List<TrainEnrollOptBatchParam> paramList) {
        // Per the title, each item selects 0 send back, 1 delete or 2 generate certificate; the
        // provider interprets the choice per item.
        for (TrainEnrollOptBatchParam param : paramList){
            param.setOptName(ShiroUtil.getLoginUsername());
            param.setOptUserType(null);
            param.setOperationRole(null);
            param.setAdminToken(ShiroUtil.getUserInfo().getToken());
            param.setLoginUserId(ShiroUtil.getLoginUserId());
        }
        enrollProviderService.enrollOptBath(paramList);
        return ResponseData.success();
    }

    @ApiOperationSupport(order = 200)
    @RequiresPermissions("training.management.training.edit")
    @Log(title = "用户报名管理_监管端-恢复个人用户报名数据", logModule = LogModuleTypeEnum.user_enroll_admin, type = LogTypeEnum.type_opt_edit)
    @PostMapping("rePersonalEnrollData")
    public ResponseData rePersonalEnrollData(@RequestBody ResurgenceEnrollDataParam param) {

        return ResponseData.success();
    }

    /**
     * 修改培训信息
     * @param param
     * @return
     */
    @ApiOperationSupport(order = 10)
    @RequiresPermissions("training.management.training.edit")
    @Log(title = "修改培训信息", logModule = LogModuleTypeEnum.training, type = LogTypeEnum.type_opt_edit)
    @PostMapping("updateTrainingDetail")
    public ResponseData<String> updateTrainingDetail(@RequestBody TrainingUpdateParam param) throws IllegalAccessException {
        // Modifier name, area, token, updater id and special-user flag all come from the session,
        // so the provider can check edit rights against the caller.
        param.setModifyPerson(ShiroUtil.getUserInfo().getName());
        param.setUserArea(ShiroUtil.getUserInfo().getAreaId());
        param.setToken(ShiroUtil.getShiroPrincipal().getUser().getToken());
        param.setUpdateBy(ShiroUtil.getLoginUserId());
        param.setIsSpecifiedUser(ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001());
        // The provider reports an already-listed training with -1, which becomes the failure
        // message; any other non-null value is reported as success.
        Integer rst = iTrainingProviderService.updateTrainingDetail(param);
        if(rst == -1){
            return ResponseData.fail("培训已上架，不可编辑！");
        }
        return ResponseData.success();
    }

    /**
     * 获取培训变更记录
     * @param param
     * @return
     */
    @ApiOperationSupport(order = 25)
    @RequiresPermissions("training.management.training.view")
    @GetMapping("getTrainChangeRecord")
    public ResponseData<LayuiGridData<TrainingChangeRecord>> getTrainChangeRecord(TidParam param) {
        // Only the bound parameter is forwarded; change records are not filtered by the caller's
        // area here.
        return new ResponseData(iTrainingProviderService.listTrainChangeRecord(param));
    }

    /**
     * 修改培训状态
     * @param param
     * @return
     */
    @ApiOperationSupport(order = 11)
    @RequiresPermissions("training.management.training.edit")
    @PostMapping("changeTrainingStatus")
    public ResponseData<String> changeTrainingStatus(@RequestBody TrainingStatusUpdateParam param){
        // This status change carries area, token and modifier name from the session but has no
        // @Log annotation.
        param.setAreaId(ShiroUtil.getUserInfo().getAreaId());
        param.setToken(ShiroUtil.getShiroPrincipal().getUser().getToken());
        param.setModifyPerson(ShiroUtil.getUserInfo().getName());
        Integer rst = iTrainingProviderService.changeTrainingStatus(param);
        // A null or 0 return from the provider is read as nothing changed and gives a plain
        // failure; any other value, such as 1, gives success.
        if(rst == null || rst.equals(0)){
            return ResponseData.fail();
        }
        return ResponseData.success();
    }

    /**
     * 新增培训
     * @param param
     * @return
     */
    @ApiOperationSupport(order = 15)
    @RequiresPermissions("training.management.training.edit")
    @Log(title = "新增培训信息", logModule = LogModuleTypeEnum.training, type = LogTypeEnum.type_opt_add)
    @PostMapping("addTrainingDetail")
    public ResponseData<Long> addTrainingDetail(@RequestBody TrainingAddParam param) {
        // The caller's area fills three fields: the owning area, its level derived by
        // StringUtils.getAreaLevel, and couldModifyArea.
        param.setUserArea(ShiroUtil.getUserInfo().getAreaId());
        param.setUid(ShiroUtil.getLoginUserId());
        param.setUserAreaLevel(StringUtils.getAreaLevel(ShiroUtil.getUserInfo().getAreaId()));
        param.setCouldModifyArea(ShiroUtil.getUserInfo().getAreaId());
        param.setCreateName(ShiroUtil.getUserInfo().getName());
        param.setToken(ShiroUtil.getShiroPrincipal().getUser().getToken());
        // Creator and updater are both the current user, since the record is new.
        param.setCreateBy(ShiroUtil.getLoginUserId());
        param.setUpdateBy(ShiroUtil.getLoginUserId());
        param.setIsSpecifiedUser(ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001());
        // The training version comes from the session, the same source cloneTrainByTid uses.
        param.setVersion(ShiroUtil.getTrainingVersion());

        // The provider's Long result is returned as the data, matching the declared
        // ResponseData<Long>.
        return new ResponseData(iTrainingProviderService.addTrainingDetail(param));
    }


    /**
     * 批量删除培训
     * @param param
     * @return
     */
    @ApiOperationSupport(order = 20)
    @RequiresPermissions("training.management.training.edit")
    @Log(title = "删除培训", logModule = LogModuleTypeEnum.training, type = LogTypeEnum.type_opt_del)
    @PostMapping("removeBatchTrainingInfo")
    public ResponseData<String> removeBatchTrainingInfo(@RequestBody TrainingDelParam param) {
        // Only the special-user flag and user id are set for batch delete; no area is added, and
        // the provider's return is not passed back.
        param.setIsSpecifiedUser(ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001());
        param.setUid(ShiroUtil.getLoginUserId());
        iTrainingProviderService.removeBatchTrainingInfo(param);
        return ResponseData.success();
    }


    /**
     * 克隆培训
     * @param tid
     * @return
     */
    @ApiOperationSupport(order = 25)
    @RequiresPermissions("training.management.training.edit")
    @GetMapping("cloneTrainByTid")
    public ResponseData<Long> cloneTrainByTid(Long tid) {
        // tid is bound from the query string. The clone receives the current user id, the
        // special-user flag and the session training version alongside it.
        String version = ShiroUtil.getTrainingVersion();
        return ResponseData.success(iTrainingProviderService.cloneTrainByTid(tid, ShiroUtil.getLoginUserId(), ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001(), version));
    }

    /**
     * Takes no input and triggers the provider's refresh of all enrollment statuses; the response
     * is success whenever the call returns without throwing.
     */
    @ApiOperationSupport(order = 1000)
    @RequiresPermissions("training.management.training.edit")
    @PostMapping("upateAllEnrollAStatus")
    public ResponseData upateAllEnrollAStatus() {
        enrollProviderService.upateAllEnrollStatus();
        return ResponseData.success();
    }

    /**
     * 查询证书列表
     */
    @ApiOperationSupport(order = 1001)
    @RequiresPermissions("training.management.training.view")
    @GetMapping("getCertificateList")
    public ResponseData<List<Certificate>> getCertificateList(){
        // Returns the whole certificate list with no session-based scoping.
        return new ResponseData(certificateProviderService.getCertificateList());
    }


    /**
     * 更新培训区域数据
     */
    @ApiOperationSupport(order = 1002)
    @RequiresPermissions("training.management.training.edit")
    @GetMapping("updateHseTrainArea")
    public ResponseData<Integer> updateHseTrainArea(){
        // Takes no input and returns the provider's Integer result as data, reached over GET under
        // the edit permission.
        return new ResponseData(iTrainingProviderService.updateHseTrainArea());
    }
}
