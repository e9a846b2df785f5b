/*
 * Defines the main training service contract for the training module. It covers grid-paged listing
 * and detail lookups driven by TrainingSearchParam, and enrollment lists per unit and per person.
 * It also covers creating, updating, changing the status of, batch-removing and cloning trainings.
 * Home-page statistics for companies and users come with separate export variants, and there are
 * score searches. Grid methods return LayuiGridData, while the export methods return plain lists
 * with no paging wrapper.
 */
package cn.belrilia.radiationTraining.modules.training.provider.training;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.model.PageParam;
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
import cn.belrilia.radiationTraining.modules.training.vo.training.ApiScoreSearchVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.AssoScoreListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.RhoTrainHomeCropVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.RhoTrainHomeUserVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeCetVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeCropExportVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeCropVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeUserExportVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeUserVo;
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
 * 培训 服务类
 * </p>
 *
 */
public interface ITrainingProviderService {

    /**
     * Returns one page of trainings matching the search parameter; getTrainingPageListForApi takes
     * the same parameter type and returns the same page type.
     */
    LayuiGridData<TrainingListVo> getTrainingList(TrainingSearchParam param);

    /**
     * Overloaded: this form takes the full search parameter, and the next takes only the training
     * ID; both return the same TrainingDetailVo.
     */
    TrainingDetailVo getTrainingInfo(TrainingSearchParam param);

    TrainingDetailVo getTrainingInfo(Long tid);


    /**
     * Takes no filter argument, while getTrainWorkTypeByStatus returns the same element type
     * narrowed by an Integer status whose codes are not defined in this interface.
     */
    List<TrainingWorkTypeVo> getTrainingWorkType();

    List<TrainingWorkTypeVo> getTrainWorkTypeByStatus(Integer status);

    /**
     * Unit-level enrollment page; the person-level list below takes a separate detail search
     * parameter type.
     */
    LayuiGridData<TrainingUnitEnrollVo> getTrainingUnitEnrollList(TrainingEnrollSearchParam trainingEnrollSearchParam);

    LayuiGridData<TrainingPersonEnrollVo> getTrainingPersonEnrollList(TrainingEnrollDetailSearchParam trainingEnrollSearchParam);

    /**
     * Returns an Integer and declares the checked IllegalAccessException, which callers must catch
     * or rethrow; no other method in this interface declares a checked exception.
     */
    Integer updateTrainingDetail(TrainingUpdateParam trainingUpdateParam) throws IllegalAccessException;

    /**
     * 获取变更历史记录
     *
     * @param param 查询参数
     * @return 变更记录列表
     */
    LayuiGridData<TrainingChangeRecord> listTrainChangeRecord(TidParam param);

    /**
     * 变更培训状态
     *
     * @param param 修改培训状态参数
     * @return 受影响行数
     */
    Integer changeTrainingStatus(TrainingStatusUpdateParam param);


    /**
     * This method and getUntrainedList take the same TrainHomeListParam but return different row
     * types, TrainingHomeVo and TrainingHomeListVo.
     */
    LayuiGridData<TrainingHomeVo> getTrainingHomeList(TrainHomeListParam trainHomeListParam);

    LayuiGridData<TrainingHomeListVo> getUntrainedList(TrainHomeListParam trainHomeListParam);

    /**
     * Paged company view; getCropTrainExportList takes the same parameter but returns a plain List
     * of export rows for the full result.
     */
    LayuiGridData<TrainHomeCropVo> getCropTrainList(TrainHomeCropParam trainHomeCropVo);

    List<TrainHomeCropExportVo> getCropTrainExportList(TrainHomeCropParam trainHomeCropVo);


    /**
     * Variant with its own RhoTrainHomeCropParam and RhoTrainHomeCropVo, so it is not
     * interchangeable with getCropTrainList.
     */
    LayuiGridData<RhoTrainHomeCropVo> getCropTrainListForRho(RhoTrainHomeCropParam trainHomeCaropParam);

    /**
     * Paged per-user view; getUserTrainCetExportList takes the same TrainHomeUserParam and returns
     * unpaged export rows.
     */
    LayuiGridData<TrainHomeUserVo> getUserTrainList(TrainHomeUserParam trainHomeUserParam);

    /**
     * Returns a plain List with no paging wrapper, unlike the other home-page user queries taken
     * as grids.
     */
    List<TrainHomeCetVo> getUserCetList(TrainHomeCetParam trainHomeCetParam);

    List<TrainHomeUserExportVo> getUserTrainCetExportList(TrainHomeUserParam trainHomeUserParam);


    /**
     * Returns a Long, while the update, status-change and removal methods here return Integer.
     */
    Long addTrainingDetail(TrainingAddParam trainingAddParam);

    /**
     * Removes trainings in a batch described by one TrainingDelParam and returns an Integer
     * result.
     */
    Integer removeBatchTrainingInfo(TrainingDelParam trainingDelParam);

    /**
     * 复制培训信息
     *
     * @param tid            原始培训ID
     * @param cloneCount     复制数量
     * @param isCopyCours    是否复制课程
     * @param cloneTrainName 复制培训名称
     * @return 成功的复制的培训ID
     */
    Long cloneTrainByTid(Long tid, Long cloneCount, Boolean isCopyCours, String cloneTrainName);

    /**
     * 分页获取培训信息
     *
     * @param searchParam 查询参数
     * @return 培训分页列表
     */
    LayuiGridData<TrainingListVo> getTrainingPageListForApi(TrainingSearchParam searchParam);

    /**
     * 根据TID获取培训信息
     *
     * @param searchParam 查询参数
     * @return 获取培训信息
     */
    TrainingBaseInfoVo getTrainingBaseInfo(TrainingSearchParam searchParam);

    /**
     * Takes no arguments, so whatever records it touches are not chosen by the caller.
     */
    Integer updateHseTrainArea();

    /**
     * 手动同步培训信息至关联系统
     *
     * @param tid 培训ID
     */
    void manuallySyncTrainInfo(Long tid);

    /**
     * 获取个人培训及考核列表-放射
     *
     * @param param 查询参数
     * @return 获取个人制培训及考核列表-放射
     */
    LayuiGridData<RhoTrainHomeUserVo> getUserTrainListForRho(RhoTrainHomeUserParam param);

    /**
     * 获取二级院信息v2，个人成绩列表
     *
     * @param param 查询参数
     * @return 成绩列表
     */
    LayuiGridData<AssoScoreListVo> listScoreForAssociation(AssoScoreListParam param);

    /**
     * Both score searches take only a generic PageParam and return ApiScoreSearchVo rows; they
     * differ only by name in this signature.
     */
    LayuiGridData<ApiScoreSearchVo> searchScoreByUserForApi(PageParam pageParam);

    LayuiGridData<ApiScoreSearchVo> searchScoreByCompanyForApi(PageParam pageParam);
}
