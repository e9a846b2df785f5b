/*
 * A serializable course item record annotated for the course_item table, where Lombok's @Data
 * generates getters, setters, equals, hashCode and toString. It holds descriptive text, cover and
 * video references, class-hour and duration figures, ownership and type flags, plus audit and
 * validity fields.
 */
package cn.belrilia.radiationTraining.modules.training.entity.course;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Table;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@Table(name = "course_item")
public class CourseItem implements Serializable {

    /**
     * With IdType.ASSIGN_ID, MyBatis-Plus generates a Long id on insert when this field is left
     * null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    private String name;

    private String lecturer;

    /**
     * 描述
     */
    private String description;

    private Long coverId;

    /**
     * 封面 bucket相对路径
     */
    private String coverUrl;

    private Long videoId;

    private String videoUrl;

    /**
     * 腾讯视频Id
     */
    private String txVideoId;

    /**
     * 腾讯视频Url
     */
    private String txVideoUrl;

    private Long paperStructureId;

    /**
     * 课时 讲
     */
    private Double classHour;

    /**
     * 视频时间 视频时长 秒
     */
    private Long videoDurationSec;

    /**
     * 编辑人
     */
    private Long editor;

    /**
     * 拥有人
     */
    private Long owner;

    /**
     * 权限类型
     */
    private Integer permissionType;

    /**
     * 课程类型
     */
    private Integer courseType;

    /**
     * 是否重点课程
     */
    private Integer isKeyCourse;

    /**
     * 课程地域
     */
    private Long areaId;

    /**
     * 重要题目Ids  逗号分开
     */
    private String keyQuestionFids;

    private Long status;

    private Long createBy;

    private Long updateBy;

    private Date createDate;

    private Date updateDate;

    /**
     * 是否有效，是：1 否：0
     */
    private Long isValid;

}
