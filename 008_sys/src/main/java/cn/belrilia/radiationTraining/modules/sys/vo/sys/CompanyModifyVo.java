/*
 * Holds the data used to change a company's record, along with the operator's id and login token.
 * Lombok generates accessors, equals, hashCode and toString. @Accessors(chain = true) makes each
 * setter return this, so several fields can be set in one expression.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.sys;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 修改企业信息 modify
 */
@Data
@ToString
@EqualsAndHashCode
@Accessors(chain = true)
public class CompanyModifyVo implements Serializable {
    /**
     * Fixed serialization id: if it changes, instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -4488817713363954274L;
    /** 企业uid */
    private Long cid;
    /** 操作者uid */
    private Long uid;
    /** 操作人登录的token */
    private String token;
    /** 单位中文名 */
    private String name;
    /** 统一社会信用码 */
    private String creditCode;
    /** 所属行业代码  */
    private String industryCode;
    /** 所属地区ID code */
    private Long areaId;
    /** 详细地区名称，到门牌 */
    private String areaAddress;
    /** 企业隶属类型 */
    private Integer belongType;
    /** 是否仅测试账号 */
    private Integer isTest;
    /** 营业状态（0:营业，1：停业,2:歇业,3:注销） */
    private Integer businessState;
    /** 是否开放给监管端 n:0-否:1-是 */
    private Integer superviseIsHide;
}
