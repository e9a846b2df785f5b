/*
 * Describes one question-bank file attached to a course: its id, name, extension, size and
 * complete storage URL. fileSize is held as a String rather than a number.
 */
package cn.belrilia.radiationTraining.modules.training.vo.course;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 课程题库文件
 */
@Data
public class CourseQuestionFileVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("文件id")
    private Long id;

    @ApiModelProperty("文件名")
    private String fileName;

    @ApiModelProperty("文件扩展名")
    private String fileExt;

    @ApiModelProperty("文件大小")
    private String fileSize;

    @ApiModelProperty("文件完整地址")
    private String fullOssUrl;
}
