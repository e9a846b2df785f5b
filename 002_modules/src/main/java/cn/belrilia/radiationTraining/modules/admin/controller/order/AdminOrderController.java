/*
 * Serves the admin order pages: order list, order detail, refund-audit detail, operation log, a
 * refund audit action and a lookup of an applicant's identity fields. Reads go straight to remote
 * Dubbo provider services, and their results are wrapped in ResponseData. The refund audit goes
 * through the locally injected pay service instead. Reads need the Shiro view permission, and the
 * refund audit needs the edit permission. The refund audit and the identity lookup also carry @Log
 * annotations. Requests share no state beyond the injected services.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.order;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.core.framework.model.IdParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.admin.service.order.IPayService;
import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrderLog;
import cn.belrilia.radiationTraining.modules.sys.param.order.OrderRefundParam;
import cn.belrilia.radiationTraining.modules.sys.param.order.QueryOrderParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.info.AcUserInfoParam;
import cn.belrilia.radiationTraining.modules.sys.provider.order.ISysOrderLogProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.order.ISysOrderProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.order.SysOrderDetailModel;
import cn.belrilia.radiationTraining.modules.sys.vo.order.SysOrderModel;
import cn.belrilia.radiationTraining.modules.sys.vo.order.SysOrderRefundAuditVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.AcUserInfoVo;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p> 订单 控制器 </p>
 *
 */
@RestController
@RequiredArgsConstructor
@RequestMapping("/admin/order")
public class AdminOrderController extends ControllerSupport {
    /**
     * Final and set here, so Lombok's generated constructor leaves it out and takes only
     * payService. It prefixes the log lines this controller writes.
     */
    private final String info_prefix = "[订单管理-后台]";
    /**
     * The only constructor-injected dependency. The three provider fields below are not final and
     * are filled through their Dubbo references instead.
     */
    private final IPayService payService;

    /**
     * Remote order provider. The list, detail and refund-audit detail reads all go through it.
     */
    @DubboReference
    private ISysOrderProviderService sysOrderService;

    @DubboReference
    private ISysOrderLogProviderService sysOrderLogService;

    @DubboReference
    private IUserProviderService userProviderService;

    /**
     * 订单列表
     *
     * @param param   查询条件
     * @return 订单列表
     */
    @GetMapping("/getOrderListData")
    @RequiresPermissions("training.beforeemployment.order.view")
    public ResponseData<LayuiGridData<SysOrderModel>> getOrderListData(QueryOrderParam param) {
        logger.debug("{}-查询订单列表-param={}", info_prefix, param);

        // The query object is forwarded unchanged, so paging and filtering depend only on what the
        // provider reads from it.
        return ResponseData.success(sysOrderService.getOrderListData(param));
    }

    @GetMapping("/getOrderDetails")
    @RequiresPermissions("training.beforeemployment.order.view")
    public ResponseData<SysOrderDetailModel> getOrderDetails(IdParam param) {
        logger.info("{}-订单详情-param={}", info_prefix, param);
        // The id comes from an IdParam bound from request parameters. The model is returned as the
        // provider gives it, with no null check here.
        SysOrderDetailModel orderModel = sysOrderService.getOrderDetails(param.getId());
        return ResponseData.success(orderModel);
    }

    @GetMapping("/getRefundAuditDetails")
    @RequiresPermissions("training.beforeemployment.order.view")
    public ResponseData<SysOrderRefundAuditVo> getRefundAuditDetails(IdParam param) {
        logger.info("{}-订单详情-系统订单号={}", info_prefix, param.getId());
        SysOrderRefundAuditVo refundAuditVo = sysOrderService.getSysOrderRefundAuditVo(param.getId());
        return ResponseData.success(refundAuditVo);
    }

    /**
     * 申请退款审核
     */
    @PostMapping("/refundAudit")
    @RequiresPermissions("training.beforeemployment.order.edit")
    @Log(title = "订单退款", logModule = LogModuleTypeEnum.order, type = LogTypeEnum.type_opt_edit)
    public ResponseData<String> refundAudit(@RequestBody OrderRefundParam param) {
        logger.info("{}-订单退款-退款申请orderFundId={}", info_prefix, param.getOrderRefundId());
        // Delegates to the local pay service rather than the Dubbo order provider. The success
        // message below is returned whenever this call returns normally, so a failure reaches the
        // client only if it is raised as an exception.
        payService.refundAudit(param);
        return ResponseData.success("操作成功！");
    }

    @GetMapping("/getOrderLogList")
    @RequiresPermissions("training.beforeemployment.order.view")
    public ResponseData<List<SysOrderLog>> getOrderLogList(IdParam orderId) {
        logger.debug("{}-订单操作记录查询-orderId={}", info_prefix, orderId.getId());

        // The order id is read from an IdParam, and null is passed as the provider's second
        // argument.
        return ResponseData.success(sysOrderLogService.getOrderLogList(orderId.getId(), null));
    }

    /**
     * 获取报名者敏感信息
     *
     * @param param 参数
     * @return 敏感信息
     */
    @ApiEncrypt(response = true)
    @GetMapping("/getAcInfo")
    @RequiresPermissions("training.beforeemployment.order.view")
    @Log(title = "获取敏感信息", logModule = LogModuleTypeEnum.order_user_info_admin, type = LogTypeEnum.type_view_user_sensitive_info)
    public ResponseData<AcUserInfoVo> getAcInfo(AcUserInfoParam param) {
        // The user is looked up by the id in the request. If no user is found, the call ends with
        // a failure before any field is copied.
        UserVo userVo = userProviderService.getUserVo(param.getUserId());
        if (userVo == null) {
            return ResponseData.fail("用户不存在！");
        }
        // Starts empty, and each of the three fields below is copied only when its include flag
        // equals exactly 1. For example, flags idCard=1, phone=0, name=1 return the ID card and
        // name, while phone stays unset.
        AcUserInfoVo vo = new AcUserInfoVo();
        if (param.getIncludeIdCard() == 1) {
            vo.setIdCard(userVo.getIdcard());
        }
        if (param.getIncludePhone() == 1) {
            vo.setPhone(userVo.getPhone());
        }
        if (param.getIncludeName() == 1) {
            vo.setName(userVo.getName());
        }
        return ResponseData.success(vo);
    }


}
