/*
 * Maps one row of sys_log through MyBatis-Plus. It records who acted (id, account, name, area),
 * where from (IP and browser string) and what request was made (URI, method, parameters). The
 * type, module and source fields are integer codes.
 */
package cn.belrilia.radiationTraining.modules.sys.entity;

import cn.belrilia.radiationTraining.core.framework.model.BaseBean;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 操作日志表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("sys_log")
public class SysLog extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID makes MyBatis-Plus generate the id on insert when it is null, so callers normally
     * leave it unset.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 标题
     */
    private String title;

    /**
     * 日志类型，见 LogTypeEnum
     */
    private Integer type;

    /**
     * 模块类型
     */
    private Integer moduleType;

    /**
     * 来源，见 LogResourceEnum
     */
    private Integer resource;

    /**
     * 操作人id
     */
    private Long userId;

    /**
     * 操作人账号
     */
    private String username;

    /**
     * 操作人姓名
     */
    private String fullname;

    /**
     * 操作人区域
     */
    private Long areaId;

    /**
     * 请求地址
     */
    private String requestUri;

    /**
     * 请求方式
     */
    private String requestMethod;

    /**
     * 请求参数
     */
    private String params;

    /**
     * 操作IP
     */
    private String remoteIp;

    /**
     * 浏览器信息
     */
    private String userAgent;
}
