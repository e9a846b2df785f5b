/*
 * Request body for starting an exam, as a serializable Lombok @Data bean (generated getters,
 * setters, equals, hashCode and toString) that carries the user, project and training record, the
 * filters for choosing a paper, and the question count and score for each question type.
 */
package cn.belrilia.radiationTraining.modules.question.param;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 开始考试-请求参数
 *
 */
@Data
public class StartExamParam implements Serializable {

    /**
     * Fixed serial version; changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 项目id
     */
    private Long tid;

    /**
     * 学习目标
     */
    private Integer trainTarget;

    /**
     * 课程类型
     */
    private Integer trainMode;

    /**
     * 试卷考试类型
     */
    private Integer testMode;

    /**
     * 培训记录ID
     */
    private Long enrollDetailId;

    /**
     * 时间单元ID
     */
    private Long tuCourseId;

    /**
     * 项目培训课程ID
     */
    private Long courseId;

    /**
     * 时间单元
     */
    private List<String> courseIdList;

    /**
     * 试卷结构模板ID
     */
    private Long paperStructureId;

    /**
     * 岗位名称
     */
    private List<String> workTypes;

    /**
     * 行业代码
     */
    private List<String> industryCodes;

    /**
     * 风险因素代码列表
     */
    private List<String> riskFactorCodes;

    /**
     * 人员类别
     */
    private List<String> personTypeCodes;

    /**
     * 试卷使用方式
     */
    private Integer testPaperUsage;

    /**
     * 考试后重考设置
     */
    private Integer retestSetting;

    /**
     * 是否重考
     */
    private Boolean reTest = false;

    /**
     * 试卷通过分数
     */
    private Integer passScore;

    /**
     * 线上试卷来源id
     */
    private Long way;

    /**
     * The count and score fields are boxed Integers, so an unset value stays null rather than
     * zero.
     */
    private Integer singleNum;

    private Integer multipleNum;

    private Integer completionNum;

    private Integer judgeNum;

    private Integer singleScore;

    private Integer multipleScore;

    private Integer completionScore;

    private Integer judgeScore;

    /**
     * Nothing in this class computes this value from the counts and scores above.
     */
    private Integer totalScore;

}
