package cn.belrilia.modules.health.supervise.model.onlineTrain;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the maker's health-platform model of the unit that issues a company's certificates
 * (no registry serves it).
 */
@Data
public class IssuedModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 发证单位id
     */
    private Long issueUnitId;

    /**
     * 发证单位名称
     */
    private String issueUnit;
}
