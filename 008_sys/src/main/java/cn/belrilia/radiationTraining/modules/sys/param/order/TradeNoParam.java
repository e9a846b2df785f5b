/*
 * Serializable holder for one trade number; Lombok @Data generates its accessors, equals and
 * hashCode.
 */
package cn.belrilia.radiationTraining.modules.sys.param.order;

import java.io.Serializable;

import lombok.Data;

@Data
public class TradeNoParam implements Serializable {
	private static final long serialVersionUID = 71562368475698116L;
	private Long tradeNo;
}
