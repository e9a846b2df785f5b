/*
 * Serializable search criteria for company check factors, covering area, company ids and keyword
 * id, name or code. Lombok @Data generates the accessors, equals and hashCode.
 */
package cn.belrilia.radiationTraining.modules.sys.param.hse;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CompanyCheckFactorSearchModel implements Serializable {
	private static final long serialVersionUID = 2L;
	private Long areaId;
	private Byte areaLevel;
	private Long cid;
	private List<Long> cidList;
	private  String keyWordId;
	private String keyWordName;
	private String keyWordCode;

}
