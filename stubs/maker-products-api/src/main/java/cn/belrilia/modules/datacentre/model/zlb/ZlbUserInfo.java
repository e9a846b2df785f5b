package cn.belrilia.modules.datacentre.model.zlb;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the maker's data-centre model of a ZLB (浙里办) user (no registry serves it): the user
 * info that the ZLB sign-in returns, a person or a legal person.
 */
@Data
public class ZlbUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 浙里办用户id
     */
    private String userId;

    /**
     * 用户类型 PERSON：个人，其他：法人
     */
    private String userType;

    /**
     * 个人信息
     */
    private PersonInfo personInfo;

    /**
     * 法人信息
     */
    private LegalPersonInfo legalPersonInfo;
}
