/*
 * Registration input for a unit account: credentials, unit name, credit code, area, address and
 * contact number, cid pointing at a unit library record, and flags isTest and superviseIsHide.
 * token is a Long unit identifier. belongType and businessState are coded integers whose codes are
 * listed on the fields, and as Integer they stay null when not sent.
 */
package cn.belrilia.radiationTraining.modules.sys.param.user;

import java.io.Serializable;

import lombok.Data;

/**
 * 单位用户注册参数
 */
@Data
public class RegisterCompanyUserParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 单位标识
     */
    private Long token;

    /**
     * 用户类型
     */
    private Integer userType;

    /**
     * 账号
     */
    private String username;

    /**
     * 单位名称
     */
    private String companyName;

    /**
     * 密码
     */
    private String password;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 统一社会信用代码
     */
    private String creditCode;

    /**
     * 所在区域
     */
    private Long areaId;

    /**
     * 详细地址
     */
    private String addressDetail;

    /**
     * 联系电话
     */
    private String contactNumber;

    /**
     * 单位库中的单位id
     */
    private Long cid;

    /**
     * 是否测试单位
     */
    private Integer isTest;

    /**
     * 监管端是否隐藏
     */
    private Integer superviseIsHide;

    /**
     * 行业编码
     */
    private String industryCode;

    /**
     * 直属企业类型：0-非直属，1-省直属，2-市属
     */
    private Integer belongType;

    /**
     * 营业状态(0-关闭；1-正常；2-暂停营业)
     */
    private Integer businessState;
}
