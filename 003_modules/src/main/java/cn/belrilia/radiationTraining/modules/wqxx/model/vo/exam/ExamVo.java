/*
 * Carries an exam for the admin list and detail views: its name, type, status, participant count,
 * year and week, releaser and dates, plus the exam's questions for the detail view.
 */
package cn.belrilia.radiationTraining.modules.wqxx.model.vo.exam;

import cn.belrilia.radiationTraining.modules.wqxx.model.vo.question.SQuestionVo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 后台试卷列表、详情
 */
@Data
public class ExamVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("")
    private Long id;

    @ApiModelProperty("试卷名称")
    private String name;

    @ApiModelProperty("考试类型(4-每周；5-专项；6-挑战)")
    private Integer type;

    @ApiModelProperty("状态：0-草稿；1-上架；2-禁用")
    private Integer status;

    /**
     * totalUser is a String, so sorting or adding participant counts needs parsing first.
     */
    @ApiModelProperty("参与人数")
    private String totalUser;

    @ApiModelProperty("年份")
    private Integer year;

    @ApiModelProperty("第几周")
    private Integer week;

    @ApiModelProperty("发布人")
    private String releaser;

    @ApiModelProperty("发布时间")
    private Date releaseDate;

    @ApiModelProperty("创建时间")
    private Date createDate;

    /**
     * Lombok names the accessors getSQuestionVoList and setSQuestionVoList, so a serializer that
     * derives names from getters, such as Jackson, exposes this field as squestionVoList.
     */
    @ApiModelProperty("试卷试题（详情）")
    private List<SQuestionVo> sQuestionVoList;
}
