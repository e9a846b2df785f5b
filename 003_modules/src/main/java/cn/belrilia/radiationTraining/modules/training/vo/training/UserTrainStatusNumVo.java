/*
 * Pairs a training status code with a count of users, built through the two-argument constructor,
 * which takes the count as a long. The display name comes from TuEnrollDetailStatusEnum on each
 * read.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import cn.belrilia.radiationTraining.modules.training.enums.TuEnrollDetailStatusEnum;

import java.io.Serializable;

import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * <p>
 * 微信用户培训状态人数Vo
 * </p>
 *
 */
@Data
@NoArgsConstructor
public class UserTrainStatusNumVo implements Serializable {

    private static final long serialVersionUID = -450114451351087608L;

    @Getter
    private Integer trainStatusName;

    @Getter
    private Integer trainStatus;

    @Getter
    private Integer num;

    public UserTrainStatusNumVo(Integer trainStatus, long num) {
        this.trainStatus = trainStatus;
        // The cast keeps only the low 32 bits, so a count above Integer.MAX_VALUE would not
        // survive.
        this.num = (int)num;
    }

    /**
     * Declaring this method stops Lombok from generating a getter for trainStatusName, so the name
     * is derived from trainStatus at each call rather than read from the field.
     */
    public String getTrainStatusName() {
        return TuEnrollDetailStatusEnum.getName(trainStatus);
    }
}
