/*
 * Maps a back-office user row in sys_admin: login account with password and salt, profile fields,
 * the base-platform user id kept in token, the area and a disabled flag. The level field is not a
 * column. With exist = false, MyBatis-Plus leaves it out of generated SQL, so it holds a value
 * only when set in code or by a custom query.
 */
package cn.belrilia.radiationTraining.modules.sys.entity.admin;

import cn.belrilia.radiationTraining.core.framework.model.BaseBean;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDate;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 后台用户表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("sys_admin")
public class Admin extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID makes MyBatis-Plus generate the id on insert when it is left null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 账号
     */
    private String username;

    /**
     * 密码
     */
    private String password;

    /**
     * 盐
     */
    private String salt;

    /**
     * 姓名
     */
    private String name;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 头像
     */
    private String avatar;

    /**
     * 生日
     */
    private LocalDate birth;

    /**
     * 基础数据平台用户id
     */
    private String token;

    /**
     * 所在区域
     */
    private Long areaId;

    /**
     * 是否禁用
     */
    private Integer isForbidden;

    /**
     * 区域级别
     */
    @TableField(exist = false)
    private Integer level;
}
