/*
 * Holds one row of table s_user_exam_question, one user's answer to one question within one user
 * exam, mapped by MyBatis-Plus through @TableName. Lombok @Data supplies the getters and setters
 * the converters call, and @NoArgsConstructor the empty constructor they use. Question content
 * (stem, options A to G, answer, analysis) is copied into the row from the question view, while
 * userAnswer, result and score describe the user's attempt. Every field is a wrapper type with no
 * initializer, so an unset value is null rather than 0 or false.
 */
package cn.belrilia.radiationTraining.modules.wqxx.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 卫企学习：用户-题目-答题结果表;
 * @Description: 卫企学习：用户-题目-答题结果表
 */
@Data
@NoArgsConstructor
@ApiModel(value = "SUserExamQuestion对象", description = "卫企学习：用户-题目-答题结果表")
@TableName("s_user_exam_question")
public class SUserExamQuestion implements Serializable {

    /**
     * MyBatis-Plus takes a field named id as the primary key by default; questionVo2entity fills
     * it with the question's id, so it matches questionId on a freshly built row.
     */
    @ApiModelProperty(value = "")
    private Long id;

    /**
    * 用户账号id
    */
    @ApiModelProperty(value = "用户账号id")
    private Long userId;

    /**
    * 试卷id
    */
    @ApiModelProperty(value = "试卷id")
    private Long examId;

    /**
    * 用户试卷id
    */
    @ApiModelProperty(value = "用户试卷id")
    private Long userExamId;

    /**
    * 试题id
    */
    @ApiModelProperty(value = "试题id")
    private Long questionId;

    /**
    * 试题类别（1-单选题；2-多选题；3-填空题；4-判断题）
    */
    @ApiModelProperty(value = "试题类别（1-单选题；2-多选题；3-填空题；4-判断题）")
    private Integer type;

    /**
    * 题干（冗余）
    */
    @ApiModelProperty(value = "题干（冗余）")
    private String stem;

    /**
    * 选项A（冗余）
    */
    @ApiModelProperty(value = "选项A（冗余）")
    private String optionA;

    /**
    * 选项B（冗余）
    */
    @ApiModelProperty(value = "选项B（冗余）")
    private String optionB;

    /**
    * 选项C（冗余）
    */
    @ApiModelProperty(value = "选项C（冗余）")
    private String optionC;

    /**
    * 选项D（冗余）
    */
    @ApiModelProperty(value = "选项D（冗余）")
    private String optionD;

    /**
    * 选项E（冗余）
    */
    @ApiModelProperty(value = "选项E（冗余）")
    private String optionE;

    /**
    * 选项F（冗余）
    */
    @ApiModelProperty(value = "选项F（冗余）")
    private String optionF;

    /**
    * 选项G（冗余）
    */
    @ApiModelProperty(value = "选项G（冗余）")
    private String optionG;

    /**
    * 正确答案（多选：AB）（冗余）
    */
    @ApiModelProperty(value = "正确答案（多选：AB）（冗余）")
    private String answer;

    /**
    * 解析（冗余）
    */
    @ApiModelProperty(value = "解析（冗余）")
    private String analysis;

    /**
    * 用户作答结果
    */
    @ApiModelProperty(value = "用户作答结果")
    private String userAnswer;

    /**
    * 结果判定(对：true；错：false)
    */
    @ApiModelProperty(value = "结果判定(对：true；错：false)")
    private Boolean result;

    /**
    * 本题得分
    */
    @ApiModelProperty(value = "本题得分")
    private Integer score;

    /**
    * 创建时间
    */
    @ApiModelProperty(value = "创建时间")
    private Date createDate;

    /**
    * 最后修改时间
    */
    @ApiModelProperty(value = "最后修改时间")
    private Date updateDate;

    /**
    * 是否有效（0-无效，1-有效）
    */
    @ApiModelProperty(value = "是否有效（0-无效，1-有效）")
    private Boolean isValid;

}
