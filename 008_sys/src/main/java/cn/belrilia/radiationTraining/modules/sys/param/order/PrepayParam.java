/*
 * Serializable prepayment request carrying trade number, openid, subject and integer pay amount,
 * with accessors generated by Lombok @Data.
 */
package cn.belrilia.radiationTraining.modules.sys.param.order;

import java.io.Serializable;

import lombok.Data;

@Data
public class PrepayParam implements Serializable {
	private static final long serialVersionUID = 71562368475698116L;
	private Long tradeNo;
	private String openid;
	private String subject;
	private Integer payMoney;
}
