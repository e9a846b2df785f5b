package cn.belrilia.modules.datacentre.model.zlb;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the maker's data-centre model of a ZLB (浙里办) person (no registry serves it).
 */
@Data
public class PersonInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 浙里办用户id
     */
    private String userId;

    /**
     * 姓名
     */
    private String userName;

    /**
     * 证件号码
     */
    private String idNo;

    /**
     * 证件类型
     */
    private String idType;

    /**
     * 性别
     */
    private String gender;

    /**
     * 手机号
     */
    private String phone;
}
