/*
 * Lombok data object pairing a check id with hazard factor names, ids and code, all held as
 * strings.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.hse;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyCheckFactorVo implements Serializable {

    private Long checkId;
    private String hazardFactors;
    private String hazardFactorIds;
    private String hazardFactorCode;
}
