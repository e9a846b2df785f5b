/*
 * Handles the logged-in user's orders under /order: paged listing, detail view, refund requests
 * and an order's operation log. Each handler takes the caller's identity from ShiroUtil and passes
 * it, with the request ids, to remote Dubbo order providers, wrapping results in ResponseData.
 * Only the detail view checks ownership in this class; the listing, refund and log calls hand the
 * user id to the provider instead.
 */
package cn.belrilia.radiationTraining.modules.wx.controller.order;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.model.IdParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrderLog;
import cn.belrilia.radiationTraining.modules.sys.param.order.UserQueryOrderParam;
import cn.belrilia.radiationTraining.modules.sys.provider.order.ISysOrderLogProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.order.ISysOrderProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.order.SysOrderDetailModel;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service.ShiroUtil;

import java.util.List;
import java.util.Objects;

import lombok.NoArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/order")
@NoArgsConstructor
public class OrderController extends ControllerSupport {

    /**
     * Tag put in front of each log line from this controller.
     */
    final private String info_prefix = "[订单管理-用户端]";

    @DubboReference
    private ISysOrderProviderService sysOrderService;

    @DubboReference
    private ISysOrderLogProviderService sysOrderLogService;

    /**
     * 查询当前用户的订单列表
     * @param param 查询参数
     */
    @GetMapping("/getOrderListDataByUser")
    public ResponseData<LayuiGridData<SysOrderDetailModel>> getOrderListDataByUser(UserQueryOrderParam param){
        logger.debug("{}-查询订单列表-param：{}",info_prefix,param);
        // Any userId sent by the client is replaced with the session user before the query runs.
        param.setUserId(ShiroUtil.getLoginUserId());
        return ResponseData.success(sysOrderService.getUserOrderListData(param));
    }


    /**
     * 订单详情，非本人订单视为不存在
     * @param param id 订单id
     */
    @GetMapping("/getOrderDetails")
    public ResponseData<SysOrderDetailModel> getOrderDetails(IdParam param){
        logger.info("{}-订单详情-param={}",info_prefix,param);
        SysOrderDetailModel orderModel = sysOrderService.getOrderDetails(param.getId());
        // Objects.equals compares the order's userId with the session user without failing on
        // nulls. A null order skips the check and is returned as success with no data, while
        // another user's order gets the fail message. If both ids are null, the order counts as
        // the caller's.
        if(orderModel != null && !Objects.equals(orderModel.getUserId(),ShiroUtil.getLoginUserId())){
            return ResponseData.fail("订单不存在！");
        }
        return ResponseData.success(orderModel);
    }

    /**
     * 订单退款申请
     * @param param id 订单id
     */
    @PostMapping("/refundApply")
    public ResponseData<String> refundApply(@RequestBody IdParam param) {
        logger.info("{}-订单退款-退款申请orderId={}",info_prefix,param.getId());
        // The provider receives the order id along with the session user's id and username. The
        // fixed success text is returned whenever this call completes without throwing.
        sysOrderService.applyRefund(param.getId(),ShiroUtil.getLoginUserId(), ShiroUtil.getLoginUsername());
        return ResponseData.success("操作成功！");
    }

    /**
     * 查看订单操作记录
     * @param orderId 订单id
     */
    @GetMapping("/getOrderLogList")
    public ResponseData<List<SysOrderLog>> getOrderLogList(IdParam orderId){
        logger.debug("{}-订单操作记录查询-userId={}，orderId={}",info_prefix,ShiroUtil.getLoginUserId(),orderId.getId());
        // The session user id goes to the provider along with the order id; no ownership check is
        // made in this method.
        return ResponseData.success(sysOrderLogService.getOrderLogList(orderId.getId(),ShiroUtil.getLoginUserId()));
    }
}
