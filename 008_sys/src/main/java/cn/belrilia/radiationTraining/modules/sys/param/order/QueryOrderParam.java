/*
 * Paged order query parameters built on PageParam, with Lombok generating accessors plus equals
 * and hashCode that include the parent's fields.
 */
package cn.belrilia.radiationTraining.modules.sys.param.order;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class QueryOrderParam extends PageParam {
	private static final long serialVersionUID = 71562368475698116L;
	private Long userId;
	/**
	 * Order type, pay type and pay state are lists, so each can hold several codes.
	 */
	private List<Integer> orderType;
	private List<Integer> payType;
	private Integer sourceType;
	private List<Integer> payState;
	private Integer invoiceState;
	/**
	 * The username keyword is annotated for the encrypt framework's accurate processing mode.
	 */
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String usernameKw;
}
