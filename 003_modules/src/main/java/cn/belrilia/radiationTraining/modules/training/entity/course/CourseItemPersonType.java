/*
 * Records one person type attached to a course, and how that type studies the course in initial
 * education and in continuing education.
 */
package cn.belrilia.radiationTraining.modules.training.entity.course;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 课程-人员类型 course_item_person_type
 */
@Data
@NoArgsConstructor
@Accessors(chain = true)
@TableName("course_item_person_type")
public class CourseItemPersonType implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;
    /** 课程id */
    private Long courseItemId;
    /** 人员类型code */
    private String code;
    /** 人员类型名称 */
    private String name;
    /** 初次教育学习类型（-1无 0全部 1必修 2选修） */
    private Integer initialEducationType;
    /** 继续教育学习类型（-1无 0全部 1必修 2选修） */
    private Integer continuingEducationType;

    /**
     * Fills only code and name; both education types stay null, which differs from -1, the stored
     * value for no study.
     */
    public CourseItemPersonType(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
