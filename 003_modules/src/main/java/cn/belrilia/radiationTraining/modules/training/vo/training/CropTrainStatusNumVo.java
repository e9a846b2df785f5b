/*
 * Pairs an enrollment status code with a count, and resolves the status name from
 * TuEnrollStatusEnum on each read.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import cn.belrilia.radiationTraining.modules.training.enums.TuEnrollStatusEnum;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 企业-个人学习情况vo
 */
@NoArgsConstructor
@Data
public class CropTrainStatusNumVo implements Serializable {

    private static final long serialVersionUID = -450114451351087666L;

    private Integer trainStatusName;

    private Integer trainStatus;

    private Integer num;

    /**
     * Narrows the long count with an int cast, so values above Integer.MAX_VALUE wrap.
     */
    public CropTrainStatusNumVo(Integer trainStatus, long num){
        this.trainStatus = trainStatus;
        this.num = (int) num;
    }

    /**
     * Reads trainStatus, not the trainStatusName field.
     */
    public String getTrainStatusName() {
        return TuEnrollStatusEnum.getName(trainStatus);
    }
}
