/*
 * Holds the input for creating a key course: its text fields, person types, video length, one
 * video file, a list of question files and the operator id. Lombok generates accessors whose
 * setters return this, so calls chain, and Jackson skips unknown JSON properties instead of
 * failing.
 */
package cn.belrilia.radiationTraining.modules.training.param.course;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 新增重点课程对象
 */
@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class KeyCourseAddParam implements Serializable {
    /**
     * A fixed value, so Java serialization does not derive the version from the class structure.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("编号")
    private Long id;

    @ApiModelProperty("课程名称")
    private String name;

    @ApiModelProperty("讲师名称")
    private String lecturer;

    @ApiModelProperty("简介")
    private String description;

    @ApiModelProperty("人员类型")
    private List<CourseItemAddPensonParam> personTypeList;

    @ApiModelProperty("视频时长（秒）")
    private Long videoDurationSec;

    @ApiModelProperty("视频文件相关")
    private KeyCourseFileParam videoFileParams;

    @ApiModelProperty("试题文件相关")
    private List<KeyCourseFileParam> fileParams;

    @ApiModelProperty("操作人id")
    private Long optId;
}
