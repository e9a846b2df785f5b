/*
 * Declares the main training service over Training entities on top of IService. It pages trainings
 * and reads training details. It also pages enrollment by unit and by person, and changes details
 * and status. Home lists are given for companies, users, Rho and association views, next to export
 * lists that share the page parameters. Creation, batch removal, cloning and due-date queries are
 * here too, along with the Abutment views, pushes to HSE, and lookups that ignore logical deletion
 * or go by imported id. Most list methods return LayuiGridData pages; the exports and due-date
 * queries return plain Lists.
 */
package cn.belrilia.radiationTraining.modules.training.service.training;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingChangeRecord;
import cn.belrilia.radiationTraining.modules.training.param.training.AssoScoreListParam;
import cn.belrilia.radiationTraining.modules.training.param.training.RhoTrainHomeCropParam;
import cn.belrilia.radiationTraining.modules.training.param.training.RhoTrainHomeUserParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TidParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainHomeCetParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainHomeCropParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainHomeListParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainHomeUserParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingAddParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingDelParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingEnrollDetailSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingEnrollSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingStatusUpdateParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingUpdateParam;
import cn.belrilia.radiationTraining.modules.training.vo.training.AbutmentTrainChangeVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.AbutmentTrainInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.AbutmentTrainListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.ApiScoreSearchVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.AssoScoreListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.RhoTrainHomeCropVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.RhoTrainHomeUserVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeCetVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeCropExportVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeCropVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeUserExportVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeUserVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainTestMsgVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingBaseInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingHomeListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingHomeVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingPersonEnrollVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingUnitEnrollVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingWorkTypeVo;

import java.util.List;

/**
 * <p>
 * 培训报名 服务类
 * </p>
 *
 */
public interface ITrainingService extends IService<Training> {

    LayuiGridData<TrainingListVo> getTrainingPageList(TrainingSearchParam param);

    /**
     * Overload by primary key; the next method reaches the same result type from a
     * TrainingSearchParam.
     */
    TrainingDetailVo getTrainingInfo(Long id);

    TrainingDetailVo getTrainingInfo(TrainingSearchParam param);

    LayuiGridData<TrainingUnitEnrollVo> getTrainingUnitEnrollList(TrainingEnrollSearchParam param);

    List<TrainingWorkTypeVo> getTrainingWorkType();

    LayuiGridData<TrainingPersonEnrollVo> getTrainingPersonEnrollList(TrainingEnrollDetailSearchParam param);

    /**
     * Declares the checked IllegalAccessException, so every caller must catch it or declare it.
     */
    Integer updateTrainingDetail(TrainingUpdateParam param) throws IllegalAccessException;

    /**
     * Same name, parameter and result type as the method in ITrainingChangeRecordService.
     */
    LayuiGridData<TrainingChangeRecord> listTrainChangeRecord(TidParam param);

    Integer changeTrainingStatus(TrainingStatusUpdateParam param);

    LayuiGridData<TrainingHomeVo> getTrainingHomeList(TrainHomeListParam param);

    LayuiGridData<TrainingHomeListVo> getUntrainedList(TrainHomeListParam param);

    LayuiGridData<TrainHomeCropVo> getCropTrainList(TrainHomeCropParam param);

    /**
     * Takes the same TrainHomeCropParam as getCropTrainList but returns every row as a List with
     * no paging.
     */
    List<TrainHomeCropExportVo> getCropTrainExportList(TrainHomeCropParam param);

    LayuiGridData<RhoTrainHomeCropVo> getCropTrainListForRho(RhoTrainHomeCropParam param);

    LayuiGridData<TrainHomeUserVo> getUserTrainList(TrainHomeUserParam param);

    List<TrainHomeCetVo> getUserCetList(TrainHomeCetParam param);

    /**
     * Shares TrainHomeUserParam with getUserTrainList and returns an unpaged list of export rows.
     */
    List<TrainHomeUserExportVo> getUserTrainCetExportList(TrainHomeUserParam param);

    LayuiGridData<RhoTrainHomeUserVo> getUserTrainListForRho(RhoTrainHomeUserParam param);

    LayuiGridData<AssoScoreListVo> listScoreForAssociation(AssoScoreListParam param);

    /**
     * Both score searches take only a generic PageParam, so any further filters cannot be passed
     * through the parameter type.
     */
    LayuiGridData<ApiScoreSearchVo> searchScoreByUserForApi(PageParam param);

    LayuiGridData<ApiScoreSearchVo> searchScoreByCompanyForApi(PageParam param);

    /**
     * Returns the new training's id as a Long.
     */
    Long addTrainingDetail(TrainingAddParam param);

    /**
     * The parameter is named id but its type is TrainingDelParam.
     */
    Integer removeBatchTrainingInfo(TrainingDelParam id);

    /**
     * Takes the source tid and a seqId, both Long, plus a Boolean wrapper and a String code, and
     * returns a Long.
     */
    Long cloneTrainByTid(Long tid, Long seqId, Boolean isOnline, String personCode);

    /**
     * Takes an Integer count and returns Training entities rather than view objects.
     */
    List<Training> listWillOverTrain(Integer enrollEndTimeNum);

    List<TrainTestMsgVo> listWillOverTest(Integer endTestHum);

    LayuiGridData<TrainingListVo> getTrainingPageListForApi(TrainingSearchParam param);

    TrainingBaseInfoVo getTrainingBaseInfo(TrainingSearchParam param);

    /**
     * Two separate counts for one training id; the second is the one for course purposes.
     */
    Integer countEnrollNumByTrainId(Long tid);

    Integer countEnrollNumByTrainIdForCourse(Long tid);

    List<AbutmentTrainListVo> getAbutmentTrainList();

    AbutmentTrainInfoVo getAbutmentTrainInfo(Long tid);

    AbutmentTrainChangeVo getAbutmentTrainChangeInfo(Long tid);

    /**
     * Takes a list of Long excel ids and a String tag, and returns nothing.
     */
    void pushMsgToHSE(List<Long> excelIds, String tag);

    /**
     * Takes no arguments and returns an Integer.
     */
    Integer updateHseTrainArea();

    /**
     * Differs from the inherited id lookup only by the NoLogic name; both take a Long id.
     */
    Training getByIdNoLogic(Long id);

    /**
     * 重新推送对接培训计划（培训管理）
     * @param id 培训计划信息主键
     */
    void manuallySyncTrainInfo(Long id);

    /**
     * 根据导入id查询培训信息
     * @param importedId 导入id
     * @return 培训信息
     */
    Training getByImportedId(String importedId);

}
