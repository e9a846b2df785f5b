/*
 * Maps one purchase in sys_order. It records the buyer (id, account, name), what was bought (the
 * training as goods id, the enrollment detail as business id, and a subject), the price figures
 * and the payment outcome. Order type, payment method, third-party channel and pay state are
 * integer codes defined by the enums named in the field notes. Amounts are BigDecimal so money
 * keeps exact decimal values. goodsPrice and payMoney are separate columns, and nothing in this
 * class derives either one from unitPrice and quantity. orderNo holds the third-party transaction
 * number.
 */
package cn.belrilia.radiationTraining.modules.sys.entity.order;

import cn.belrilia.radiationTraining.core.framework.model.BaseBean;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 订单表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("sys_order")
public class SysOrder extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * 订单id
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 订单编号（第三方支付交易号）
     */
    private String orderNo;

    /**
     * 购买用户id
     */
    private Long userId;

    /**
     * 购买用户账号
     */
    private String username;

    /**
     * 购买用户姓名
     */
    private String nickname;

    /**
     * 订单类型，见 OrderTypeEnum
     */
    private Integer orderType;

    /**
     * 商品id（培训id）
     */
    private Long goodsId;

    /**
     * 业务id（报名明细id）
     */
    private Long businessId;

    /**
     * 商品名称
     */
    private String subject;

    /**
     * 单价
     */
    private BigDecimal unitPrice;

    /**
     * 购买数量
     */
    private Integer quantity;

    /**
     * 商品总价
     */
    private BigDecimal goodsPrice;

    /**
     * 支付方式，见 OrderPayTypeEnum
     */
    private Integer payType;

    /**
     * 第三方支付类型，见 OrderThirdPayTypeEnum
     */
    private Integer thirdPayType;

    /**
     * 支付状态，见 OrderPayStateEnum
     */
    private Integer payState;

    /**
     * 实付金额
     */
    private BigDecimal payMoney;

    /**
     * 支付时间
     */
    private Date payDate;
}
