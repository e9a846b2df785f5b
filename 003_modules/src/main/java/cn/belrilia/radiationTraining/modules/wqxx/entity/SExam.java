/*
 * MyBatis-Plus entity mapped to table s_exam, one row per exam paper with its type, status,
 * publishing details and audit fields. Rows are soft-deleted through isValid, and ids are
 * generated on insert by ASSIGN_ID.
 */
package cn.belrilia.radiationTraining.modules.wqxx.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 卫企学习：试卷（考试）表
 */
@Data
@ApiModel(value = "SExam对象", description = "卫企学习：试卷（考试）表")
@TableName("s_exam")
public class SExam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    @ApiModelProperty(value = "试卷名称")
    private String name;

    @ApiModelProperty(value = "考试类型(ExamTypeEnum：4-每周；5-专项；6-挑战)")
    private Integer type;

    @ApiModelProperty(value = "状态：0-草稿；1-上架；2-禁用")
    private Integer status;

    /**
     * The participant count is stored as a String, so it must be parsed before any arithmetic.
     */
    @ApiModelProperty(value = "参与人数")
    private String totalUser;

    /**
     * Set only for system-generated weekly exams, so rows of other types should not be matched on
     * year or week.
     */
    @ApiModelProperty(value = "年份（仅系统生成的每周答题）")
    private Integer year;

    @ApiModelProperty(value = "第几周（仅系统生成的每周答题）")
    private Integer week;

    @ApiModelProperty(value = "发布人")
    private String releaser;

    @ApiModelProperty(value = "发布人id")
    private Long releaseBy;

    @ApiModelProperty(value = "发布时间")
    private Date releaseDate;

    @ApiModelProperty(value = "创建人")
    private Long createBy;

    @ApiModelProperty(value = "最后修改人")
    private Long updateBy;

    @ApiModelProperty(value = "创建时间")
    private Date createDate;

    @ApiModelProperty(value = "最后修改时间")
    private Date updateDate;

    @ApiModelProperty(value = "是否有效（0-无效，1-有效）")
    @TableLogic
    private Boolean isValid;
}
