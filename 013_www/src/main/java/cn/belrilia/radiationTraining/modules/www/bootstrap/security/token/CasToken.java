/*
 * Carries a logged-in account's profile into Shiro as an authentication token. Each of the three
 * filling constructors sets a different subset of fields and fixes userType to its own
 * SysUserTypeEnum value: RAY_COMPANY, ORG or COMPANY. So the constructor a caller picks decides
 * the account kind. Shiro reads the username as the principal. The credential is a constant empty
 * string, so no password travels with this token.
 */
package cn.belrilia.radiationTraining.modules.www.bootstrap.security.token;

import cn.belrilia.radiationTraining.modules.sys.enums.user.SysUserTypeEnum;

import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

import org.apache.shiro.authc.AuthenticationToken;

/**
 * Lombok generates getters and setters for every field, so any field can be set after
 * construction, including userType.
 */
@Getter
@Setter
public class CasToken implements AuthenticationToken {

    /**
     * 账号
     */
    @ApiModelProperty(value = "账号")
    private String username;
    /**
     * 昵称
     */
    @ApiModelProperty(value = "昵称")
    private String name;
    /**
     * 统一社会信用代码
     */
    @ApiModelProperty(value = "统一社会信用代码")
    private String creditCode;

    /**
     * 行政区划
     */
    @ApiModelProperty(value = "行政区划")
    private Long areaId;
    /**
     * 行业编码
     */
    @ApiModelProperty(value = "行业编码")
    private String industryCode;
    /**
     * 联系电话
     */
    @ApiModelProperty(value = "联系电话")
    private String contactTel;
    /**
     * 邮箱
     */
    @ApiModelProperty(value = "邮箱")
    private String email;
    /**
     * 是否为测试账号0否 1是
     */
    @ApiModelProperty(value = "是否为测试账号0否 1是")
    private Integer isTest;
    /**
     * 是否隐藏,只有省账号可以看(0-否；1-是)
     */
    @ApiModelProperty(value = "是否隐藏,只有省账号可以看(0-否；1-是)")
    private Integer superviseIsHide;
    /**
     * 令牌Token
     */
    @ApiModelProperty(value = "令牌Token")
    private Long token;
    /**
     * 直属企业类型：0-非直属，1-省直属，2-市属
     */
    @ApiModelProperty(value = "直属企业类型：0-非直属， 1-省直属，2-市属")
    private Integer belongType;
    /**
     * 营业状态(0-关闭；1-正常；2-暂停营业)
     */
    @ApiModelProperty(value = "营业状态(0-关闭；1-正常；2-暂停营业)")
    private Integer businessState;
    /**
     * 用户类型(1-个人；2-单位；3-机构；4-医院) SysUserTypeEnum
     */
    @ApiModelProperty(value = "用户类型(1-个人；2-单位；3-机构；4-医院) SysUserTypeEnum", hidden = true)
    private Integer userType;

    /**
     * @param username 用户名
     * @param name     姓名
     * @param token    登录Token，
     * @param isTest   是否为测试用户：0-否；1-是
     */
    public CasToken(final String username,
                    final String name,
                    final String creditCode,
                    final Long areaId,
                    final Long token,
                    final Integer isTest) {
        // The six-argument form leaves industryCode, contactTel, email, superviseIsHide,
        // belongType and businessState null.
        this.username = username;
        this.name = name;
        this.creditCode = creditCode;
        this.areaId = areaId;
        this.token = token;
        this.isTest = isTest;
        // userType is never a parameter; it is fixed here, so this overload always yields a
        // RAY_COMPANY token.
        this.userType = SysUserTypeEnum.RAY_COMPANY.getValue();
    }

    /**
     * 核技术赋码 构造
     *
     * @param name              姓名
     * @param creditCode        授权机关代码
     * @param token             登录Token，
     * @param isTest            是否为测试用户：0-否；1-是
     */
    public CasToken(final String username,
                    final String name,
                    final String creditCode,
                    final Long areaId,
                    final Long token,
                    final Integer isTest,
                    final Integer superviseIsHide) {
        // This differs from the six-argument form only by the trailing superviseIsHide. Adding
        // that one Integer argument switches the resulting user type from RAY_COMPANY to ORG.
        this.username = username;
        this.name = name;
        this.creditCode = creditCode;
        this.areaId = areaId;
        this.token = token;
        this.isTest = isTest;
        this.superviseIsHide = superviseIsHide;
        this.userType = SysUserTypeEnum.ORG.getValue();
    }

    /**
     * 单位构造
     */
    public CasToken(final String username,
                    final String name,
                    final String creditCode,
                    final Long areaId,
                    final String industryCode,
                    final String contactTel,
                    final String email,
                    final Long token,
                    final Integer isTest,
                    final Integer superviseIsHide,
                    final Integer belongType,
                    final Integer businessState) {
        // The parameter order differs from the shorter forms: industryCode, contactTel and email
        // come between areaId and token. Mixing up same-typed String or Integer arguments compiles
        // silently.
        this.username = username;
        this.name = name;
        this.creditCode = creditCode;
        this.industryCode = industryCode;
        this.areaId = areaId;
        this.contactTel = contactTel;
        this.email = email;
        this.token = token;
        this.isTest = isTest;
        this.superviseIsHide = superviseIsHide;
        this.belongType = belongType;
        this.businessState = businessState;
        // COMPANY is the only type whose token also carries industry, contact, belongType and
        // businessState data.
        this.userType = SysUserTypeEnum.COMPANY.getValue();
    }

    /**
     * The username is the principal. It is null when the token comes from the no-argument
     * constructor and no setter was called.
     */
    @Override
    public Object getPrincipal() {
        return this.username;
    }

    /**
     * The token holds no password, so this always returns an empty string, never null. A
     * credential comparison can only see that constant.
     */
    @Override
    public Object getCredentials() {
        return "";
    }

    /**
     * Every field, including userType, starts null here and must be filled through the setters.
     */
    public CasToken() {
    }
}
