/*
 * Carries one unit account with its unit details. Here createDate is a java.util.Date, unlike the
 * LocalDateTime in the list row. The area is a nested AreaDto, so the generated equals and
 * toString also depend on that type's own methods.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.user;

import cn.belrilia.radiationTraining.modules.sys.dto.AreaDto;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 单位用户详情
 */
@Data
@Accessors(chain = true)
public class UserCropVo implements Serializable {

    /**
     * Fixed serialization id; AreaDto must also be serializable for an instance with an area to
     * serialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier of the unit account, separate from cid, which identifies the unit.
     */
    private Long id;

    /**
     * 账号
     */
    private String username;

    /**
     * 单位名称
     */
    private String name;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 注册时间
     */
    private Date createDate;

    /**
     * 是否禁用
     */
    private Integer isForbidden;

    /**
     * 头像
     */
    private String headImg;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 统一社会信用代码
     */
    private String creditCode;

    /**
     * 联系人
     */
    private String contact;

    /**
     * 联系电话
     */
    private String contactTel;

    /**
     * 注册地址
     */
    private String registeredAddress;

    /**
     * 行业名称
     */
    private String industryName;

    /**
     * 所在区域
     */
    private AreaDto area;

    /**
     * 未读消息数
     */
    private Integer unreadMsgNum;
}
