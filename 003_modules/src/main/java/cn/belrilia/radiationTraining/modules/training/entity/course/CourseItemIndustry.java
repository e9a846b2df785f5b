/*
 * Records one industry attached to a course. It holds its own copy of the industry's code, name,
 * level in the industry tree, leaf flag and descendant count.
 */
package cn.belrilia.radiationTraining.modules.training.entity.course;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 课程-行业 course_item_industry
 */
@Data
@NoArgsConstructor
@Accessors(chain = true)
@TableName("course_item_industry")
public class CourseItemIndustry implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;
    /** 课程id */
    private Long courseItemId;
    /** 行业code */
    private String code;
    /** 行业名称 */
    private String name;
    /** 等级 */
    private Integer level;
    /** 是否是叶子节点(0:不是; 1:是) */
    private Integer isLeaf;
    /** 子孙节点数量 */
    private Long progenyNum;
    private Long createBy;
    private Date createDate;

    /**
     * Fills only code and name; courseItemId and the tree fields stay null until set, and the
     * chained setters let them be added in one expression.
     */
    public CourseItemIndustry(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
