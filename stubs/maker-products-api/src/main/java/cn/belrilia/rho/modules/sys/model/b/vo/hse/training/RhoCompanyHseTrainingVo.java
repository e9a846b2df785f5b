package cn.belrilia.rho.modules.sys.model.b.vo.hse.training;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the maker's radiation-health view of a hospital and its account (no registry serves
 * it).
 */
@Data
public class RhoCompanyHseTrainingVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 医院id
     */
    private Long id;

    /**
     * 医院名称
     */
    private String name;

    /**
     * 统一社会信用代码
     */
    private String creditCode;

    /**
     * 所属区域
     */
    private Long areaId;

    /**
     * 账号id
     */
    private Long userId;

    /**
     * 账号
     */
    private String username;
}
