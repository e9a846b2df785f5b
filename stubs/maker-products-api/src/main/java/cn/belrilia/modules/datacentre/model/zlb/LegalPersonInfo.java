package cn.belrilia.modules.datacentre.model.zlb;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the maker's data-centre model of a ZLB (浙里办) legal person (no registry serves it).
 */
@Data
public class LegalPersonInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 法人id
     */
    private String corpId;

    /**
     * 法人名称
     */
    private String name;
}
