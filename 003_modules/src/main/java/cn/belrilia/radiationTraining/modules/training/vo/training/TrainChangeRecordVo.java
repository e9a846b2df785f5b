/*
 * Holds one training's settings, with every value typed as String, including times, scores and
 * flags. Each field is paired through @BeanPropertyName with a Chinese label naming the setting.
 * Lombok's @Data generates the getters, setters, equals, hashCode and toString, so the class has
 * no hand-written methods.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import cn.belrilia.radiationTraining.core.framework.annotation.BeanPropertyName;

import lombok.Data;

@Data
public class TrainChangeRecordVo {
    private static final long serialVersionUID = 6274504721551155284L;

    @BeanPropertyName(name = "培训名称")
    private String trainName;

    @BeanPropertyName(name = "报名结束时间")
    private String signEndTime;

    /**
     * The field is spelled trainStarTime, so the generated accessors are getTrainStarTime and
     * setTrainStarTime.
     */
    @BeanPropertyName(name = "培训开始时间")
    private String trainStarTime;

    @BeanPropertyName(name = "培训结束时间")
    private String trainEndTime;

    @BeanPropertyName(name = "培训类型")
    private String trainType;

    @BeanPropertyName(name = "是否收费")
    private String isCharge;

    @BeanPropertyName(name = "是否在线考试")
    private String isTestOnline;

    /**
     * Per its label, this holds the area's id rather than its name.
     */
    @BeanPropertyName(name = "培训区域id")
    private String trainArea;

    @BeanPropertyName(name = "重考次数限制")
    private String retestLimit;

    @BeanPropertyName(name = "重考设置")
    private String retestSetting;

    @BeanPropertyName(name = "考试方式")
    private String testMode;

    @BeanPropertyName(name = "试卷使用方式")
    private String testPaperUsage;

    @BeanPropertyName(name = "状态")
    private String status;

    @BeanPropertyName(name = "人脸识别")
    private String isFaceRecognition;

    @BeanPropertyName(name = "试卷结构表名称")
    private String paperStructureName;

    /**
     * Score, duration and passing score are kept as text like every other field, so any comparison
     * or arithmetic must parse them first.
     */
    @BeanPropertyName(name = "总分")
    private String totalScore;

    @BeanPropertyName(name = "答题时长(分钟)")
    private String testDuration;

    @BeanPropertyName(name = "及格分数")
    private String passingScore;
}
