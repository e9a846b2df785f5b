/*
 * Links one course to one course group: each row pairs courseGroupId with courseItemId, and
 * sequence gives the course's place inside the group. There is no logical-delete flag, so a mapper
 * delete removes the link row itself.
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
 * 课程组-课程关系 course_group_item
 */
@Data
@Accessors(chain = true)
@TableName("course_group_item")
public class CourseGroupItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;
    /** 课程组id */
    private Long courseGroupId;
    /** 课程id */
    private Long courseItemId;
    /** 排序（以100递增） */
    private Long sequence;
    private Long createBy;
    private Long updateBy;
    private Date createDate;
    private Date updateDate;
}
