/*
 * Records one hazard factor attached to a course. It holds its own copy of the factor's code,
 * name, tree level, category and descendant count. Unlike the industry link it has no leaf flag
 * and no convenience constructor, so every field is set through the chained setters.
 */
package cn.belrilia.radiationTraining.modules.training.entity.course;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 课程-危害因素 course_item_radiation
 */
@Data
@Accessors(chain = true)
@TableName("course_item_radiation")
public class CourseItemRadiation implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;
    /** 课程id */
    private Long courseItemId;
    /** 危害因素code */
    private String code;
    /** 危害因素名称 */
    private String name;
    /** 等级 */
    private Integer level;
    /** 危害因素类别 */
    private Integer type;
    /** 子孙节点数量 */
    private Long progenyNum;
    private Long createBy;
    private Date createDate;
}
