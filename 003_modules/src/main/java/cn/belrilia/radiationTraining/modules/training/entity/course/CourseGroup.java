/*
 * Maps one course group, a named set of courses whose membership lives in CourseGroupItem rows
 * keyed by courseGroupId. Chained setters return the object, so several fields can be set in one
 * expression, and isValid is the logical-delete flag that hides deleted groups from mapper
 * queries.
 */
package cn.belrilia.radiationTraining.modules.training.entity.course;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 课程组 course_group
 */
@Data
@Accessors(chain = true)
@TableName("course_group")
public class CourseGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;
    /** 课程组名称 */
    private String name;
    /** 状态（0-草稿；1-启用；2-禁用） */
    private Integer status;
    /** 课程组类别（GroupTypeEnum） */
    private Integer type;
    /** 课程组类别2 */
    private String type2;
    /** 培训对象类型（GroupTrainingTartgetTypeEnum 编码） */
    private String trainingTargetType;
    /** 课程组下视频数量 */
    private Long videoNumber;
    /** 编辑人 */
    private Long editor;
    /**
     * The audit timestamps here are createDate and updateDate, unlike the createTime and
     * updateTime names used by other tables.
     */
    private Long createBy;
    private Long updateBy;
    private Date createDate;
    private Date updateDate;
    /** 是否有效，是：1 否：0 */
    @TableLogic
    private Integer isValid;
}
