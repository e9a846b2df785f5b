package cn.belrilia.modules.datacentre.model.supervise;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the maker's data-centre company search parameters (no registry serves it).
 */
@Data
public class CompanySuperviseSearchModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 系统部署来源 SystemDeploymentSourceEnum
     */
    private Integer systemDeploymentSource;

    /**
     * 企业名称（模糊）
     */
    private String name;
}
