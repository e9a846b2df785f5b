/*
 * Declares user-side training queries over Training entities on top of IService. It checks whether
 * enrollment is allowed and lists or reads enrollable trainings. It searches companies and reads
 * one company model, and pages and reads the user's own trainings. Status counts, exam pages and
 * counts, exam alerts and deleting a user's training are also here. Several methods take two or
 * three Long ids in a row, so argument order matters.
 */
package cn.belrilia.radiationTraining.modules.training.service.training;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.UserMyTrainSearchParam;
import cn.belrilia.radiationTraining.modules.training.vo.training.ExamAlertInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingBaseInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingExamCountVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserMyTrainListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserTrainStatusNumVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.WxCompanyListVo;

import java.util.List;

/**
 * <p>
 * 培训报名 服务类
 * </p>
 *
 */
public interface ITrainingServiceForUser extends IService<Training> {

    /**
     * Order is wxUid, personTypeCode, tid, all Long.
     */
    TrainingBaseInfoVo getMyTrainingBaseInfoForWx(Long wxUid, Long personTypeCode, Long tid);

    /**
     * Returns a Boolean wrapper from the same TrainingSearchParam that getCouldEnrollList pages
     * with.
     */
    Boolean isCouldEnroll(TrainingSearchParam param);

    LayuiGridData<TrainingListVo> getCouldEnrollList(TrainingSearchParam param);

    TrainingListVo getCouldEnrollInfo(TrainingSearchParam param);

    LayuiGridData<WxCompanyListVo> searchCompanyListForRho(TrainingSearchParam param);

    /**
     * Returns a CompanySuperviseModel from the datacentre module rather than a view object from
     * this package.
     */
    CompanySuperviseModel getCompanyByIdForRho(Long corpId);

    LayuiGridData<TrainingListVo> getTrainingPageListForUser(TrainingSearchParam param);

    /**
     * Order is tid, then corpId.
     */
    UserMyTrainListVo getTrainingBaseInfoForUser(Long tid, Long corpId);

    List<UserTrainStatusNumVo> getTrainingStatusNumListForUser(Long userId);

    LayuiGridData<UserMyTrainListVo> getMyTrainPageListForUser(UserMyTrainSearchParam param);

    /**
     * Order is tid, userId, corpId; it differs from getTrainingBaseInfoForUser by the userId in
     * the middle.
     */
    UserMyTrainListVo getMyTrainingBaseInfoForUser(Long tid, Long userId, Long corpId);

    /**
     * Keyed by training id and person type code rather than a user id, and returns nothing.
     */
    void delTrainingForUser(Long tid, Long personTypeCode);

    LayuiGridData<UserMyTrainListVo> getMyTrainingExamPageList(UserMyTrainSearchParam param);

    /**
     * Takes only a person type code, with no user or training id.
     */
    TrainingExamCountVo getTrainingExamCount(Long personTypeCode);

    ExamAlertInfoVo getExamAlertInfo(Long userId);
}
