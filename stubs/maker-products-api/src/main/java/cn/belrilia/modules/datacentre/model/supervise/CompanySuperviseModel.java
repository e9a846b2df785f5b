package cn.belrilia.modules.datacentre.model.supervise;

import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Stand-in for the maker's data-centre model of a company with its supervision data (no registry
 * serves it).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CompanySuperviseModel extends CompanyBaseInfoModel {

    private static final long serialVersionUID = 1L;

    /**
     * 企业id
     */
    private Long cid;
}
