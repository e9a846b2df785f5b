package cn.belrilia.rho.modules.sys.entity.c;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the maker's staff base entity of its company platforms (no registry serves it):
 * the row that training-service reads by ID number to compare names.
 */
@Data
public class CStaffBaseInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 姓名
     */
    private String name;

    /**
     * 身份证号
     */
    private String idcard;
}
