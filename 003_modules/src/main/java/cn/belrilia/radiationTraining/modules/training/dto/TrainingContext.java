/*
 * Carries one request's state between processing steps: the page tokens, login phone, and the
 * training, person certificate, enrollment, group detail and certificate loaded so far. Lombok
 * generates the accessors, and chained setters return this, so steps can fill fields fluently. The
 * shortcut getters return a nested id, or null while the owning object is still unset.
 */
package cn.belrilia.radiationTraining.modules.training.dto;

import cn.belrilia.radiationTraining.modules.training.entity.certificate.TuCertificate;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnroll;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingPersonCertificate;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class TrainingContext {
    // 系统页面 token
    String token;
    // 老版本页面 token
    String oldToken;
    // 登录手机号
    String userPhone;
    // 培训信息
    Training training;
    // 培训人
    TrainingPersonCertificate personCertificate;
    // 个人报名信息
    TuEnroll tuEnroll;
    // 分组明细
    TuEnrollDetail tuEnrollDetail;
    // 合格证书
    TuCertificate tuCertificate;

    // 快捷获取 trainingId
    public Long getTrainingId() {
        return training == null ? null : training.getId();
    }

    // 快捷获取 cid
    public Long getCid() {
        return tuEnroll == null ? null : tuEnroll.getCid();
    }

    // 快捷获取 tuCertId
    public Long getTuCertId() {
        return tuCertificate == null ? null : tuCertificate.getId();
    }

    // 快捷获取 TokenLong
    public Long getTokenLong() {
        // Returns null instead of throwing when token is null or not a decimal long: "123" gives
        // 123, while "abc" or null gives null.
        try {
            return Long.parseLong(this.token);
        } catch (NumberFormatException e) {
            return null;
        }
    }

}
