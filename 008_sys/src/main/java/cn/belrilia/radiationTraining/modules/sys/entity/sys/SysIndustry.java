/*
 * Holds one row of the sys_industry table as a plain serializable bean, which MyBatis-Plus maps by
 * table name; it has no logic of its own.
 */
package cn.belrilia.radiationTraining.modules.sys.entity.sys;

import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.springframework.data.annotation.Id;

/**
 * Lombok generates getters, setters, equals, hashCode and toString from all fields.
 */
@Data
@TableName("sys_industry")
public class SysIndustry implements Serializable {

    /**
     * A fixed version ID keeps serialized instances readable after compatible class changes.
     */
    private static final long serialVersionUID=1L;

    @Id
    private Long id;

    private Long pid;

    private String code;

    private String pcode;

    private String name;

    private Integer level;

    private Integer isLeaf;

    private String industryCode1;

    private String industryCode2;

    private String industryCode3;

    private String industryCode4;

    private String industryName1;

    private String industryName2;

    private String industryName3;

    private String industryName4;

    private String description;

    private String harmLevel;

    private Integer industryType;

    private Boolean isShow;

    private Long sort;

    private Long hot;

    private Long createBy;

    private Date createDate;

    private Long updateBy;

    private Date updateDate;

    private Boolean isValid;

}
