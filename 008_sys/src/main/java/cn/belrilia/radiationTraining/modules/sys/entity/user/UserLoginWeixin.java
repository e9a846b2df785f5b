/*
 * Maps a row of sys_user_login_weixin to a MyBatis-Plus entity that ties a WeChat openId and
 * unionid, plus the profile fields WeChat supplies, to a system user through userId. Lombok
 * generates getters, setters that return this for chaining, and equals and hashCode that also
 * compare the BaseBean part.
 */
package cn.belrilia.radiationTraining.modules.sys.entity.user;

import cn.belrilia.radiationTraining.core.framework.model.BaseBean;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 微信登录表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("sys_user_login_weixin")
public class UserLoginWeixin extends BaseBean {

    /**
     * Fixed so Java serialization keeps accepting earlier serialized instances; changing it makes
     * those fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID lets MyBatis-Plus fill a null id from its identifier generator on insert, so new
     * rows leave it unset.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 绑定的用户id
     */
    private Long userId;

    /**
     * 微信openId
     */
    private String openId;

    /**
     * 微信unionid
     */
    private String unionid;

    /**
     * 昵称
     */
    private String nickname;

    /**
     * 性别
     */
    private String sex;

    /**
     * 国家
     */
    private String country;

    /**
     * 省份
     */
    private String province;

    /**
     * 城市
     */
    private String city;

    /**
     * 语言
     */
    private String language;

    /**
     * 头像
     */
    private String headimgurl;
}
