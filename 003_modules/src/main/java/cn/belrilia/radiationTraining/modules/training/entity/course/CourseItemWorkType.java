/*
 * Links one course to one work type by code. Here isValid is a plain column with no logical-delete
 * annotation, so MyBatis-Plus does not filter on it and queries see rows of both values unless
 * they test it.
 */
package cn.belrilia.radiationTraining.modules.training.entity.course;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 课程-工种 course_item_work_type
 */
@Data
@Accessors(chain = true)
@TableName("course_item_work_type")
public class CourseItemWorkType implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;
    /** 课程id */
    private Long courseItemId;
    /** 工种code */
    private String workTypeCode;
    /** 是否有效（0-无效；1-有效） */
    private Integer isValid;
}
