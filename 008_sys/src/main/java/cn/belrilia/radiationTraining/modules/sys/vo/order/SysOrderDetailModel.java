/*
 * Serializable order detail record that gathers the order, its buyer, company, training, exam and
 * payment fields. Annotations from the framework's encrypt and sensitive packages mark personal
 * fields: nickname and phoneNumber are both encrypted and masked, while idCard is only masked.
 * Creation and payment times are Date values, but trainTime and startExamTime are plain strings,
 * and payMoney uses BigDecimal so amounts keep exact decimals.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.order;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class SysOrderDetailModel implements Serializable {
    /**
     * A fixed serial version keeps serialized forms stable across compatible changes to the
     * fields.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 订单id
     */
    private Long id;
    /**
     * 订单编号
     */
    private String orderNo;
    /**
     * 购买用户id
     */
    private Long userId;
    /**
     * 用户名
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)//加密
    @Desensitization(type = DesensitizationType.NAME)//脱敏
    private String nickname;
    /**
     * 手机号
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)//加密
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)//脱敏
    private String phoneNumber;
    /**
     * 身份证
     */
    @Desensitization(type = DesensitizationType.ID_CARD)//脱敏
    private String idCard;
    /**
     * 所属企业
     */
    private String companyName;
    /**
     * 培训名称
     */
    private String trainName;
    /**
     * 培训封面地址
     */
    private String trainCoverUrl;

    /**
     * 培训时间
     */
    private String trainTime;
    /**
     * 是否已开始考试
     */
    private Integer hasBegunTest;
    /**
     * 开始考试时间
     */
    private String startExamTime;
    /**
     * 订单创建时间
     */
    private Date createDate;
    /**
     * 支付时间
     */
    private Date payDate;
    /**
     * 支付金额
     */
    private BigDecimal payMoney;
    /**
     * 支付状态
     */
    private Integer payState;

}
