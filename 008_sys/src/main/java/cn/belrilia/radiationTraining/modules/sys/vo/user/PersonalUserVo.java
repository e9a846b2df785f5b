/*
 * Gathers a user's personal-centre data in one object: account, identity document, education, work
 * type, company and message counts. Codes such as education and workType sit beside their display
 * text in educationStr and workTypeStr, so both halves must be filled together. isBrief is a
 * Boolean wrapper, so Lombok names its getter getIsBrief and it may be null. The totalMsgNum and
 * unreadMsgNum counts are Integer and may be null.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.user;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 个人中心用户信息
 */
@Data
@Accessors(chain = true)
public class PersonalUserVo implements Serializable {

    /**
     * Fixed at 1L so serialized user profiles remain compatible across added fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier of the user account.
     */
    private Long id;

    /**
     * 用户类型
     */
    private Integer userType;

    /**
     * 账号
     */
    private String username;

    /**
     * 姓名
     */
    private String name;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 是否测试账号
     */
    private Integer isTest;

    /**
     * 头像
     */
    private String avatar;

    /**
     * 证件号
     */
    private String idcard;

    /**
     * 证件类型
     */
    private Integer idcardType;

    /**
     * 证件类型名称
     */
    private String idcardTypeName;

    /**
     * 剩余可修改证件号次数
     */
    private Integer residueIdcardLimit;

    /**
     * 性别
     */
    private Integer sex;

    /**
     * 照片
     */
    private String photoUrl;

    /**
     * 学历编码
     */
    private String education;

    /**
     * 学历
     */
    private String educationStr;

    /**
     * 工种编码
     */
    private String workType;

    /**
     * 工种
     */
    private String workTypeStr;

    /**
     * 从事放射工作日期
     */
    private Date radiationWorkDate;

    /**
     * 单位id
     */
    private Long companyId;

    /**
     * 单位名称
     */
    private String companyNname;

    /**
     * 统一社会信用代码
     */
    private String creditCode;

    /**
     * 单位区域
     */
    private Long areaId;

    /**
     * 单位详细地址
     */
    private String addressDetail;

    /**
     * 单位完整地址
     */
    private String fullAddress;

    /**
     * 无求学习所属单位id
     */
    private Long companyIdForWqxx;

    /**
     * 无求学习所属单位名称
     */
    private String companyNameForWqxx;

    /**
     * 消息总数
     */
    private Integer totalMsgNum;

    /**
     * 未读消息数
     */
    private Integer unreadMsgNum;

    /**
     * 是否简要信息
     */
    private Boolean isBrief;
}
