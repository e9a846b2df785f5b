/*
 * Declares operations on TrainingCourseGroup rows on top of IService. It lists groups as view
 * objects for a search, for a training id, for a user, for a company and for WX. Ordering is
 * handled by reading a maximum index and writing an index per row. It also covers insertion,
 * deletion by row id or by training id, and lookups of person types and industries tied to a tag
 * id and a training id.
 */
package cn.belrilia.radiationTraining.modules.training.service.training;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemIndustry;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemPersonType;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCourseGroup;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingAddCourseGroupParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseGroupVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingNewCourseGroupVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.WxTrainCourseGroupVo;

import java.util.List;

/**
 * <p>
 * 组课信息表 服务类
 * </p>
 *
 */
public interface ITrainingCourseGroupService extends IService<TrainingCourseGroup> {

    List<TrainingNewCourseGroupVo> listNewTrainCourseGroup(TrainingSearchParam param);

    /**
     * Returns only the group ids for a training, as Longs, rather than the rows.
     */
    List<Long> listTrainCourseGroupId(Long tid);

    void delTrainCourseGroupByTid(Long tid);

    List<TrainingCourseGroupVo> listTrainingCourseGroup(TrainingSearchParam param);

    /**
     * Takes a row id and an index value, and returns an Integer instead of the entity.
     */
    Integer updateCourseGroupIndex(Long id, Integer index);

    Integer getCourseGroupMaxIndex(TrainingAddCourseGroupParam param);

    /**
     * Takes the entity itself rather than a param object, unlike the other writers here, and
     * returns a Long.
     */
    Long insertCourseGroup(TrainingCourseGroup param);

    /**
     * Takes a group id together with a list of Long person type codes.
     */
    Integer delTrainCourseGroup(Long id, List<Long> personTypeCodes);

    Boolean isSelectedInTrain(Long id);

    String modifyOldTrainCourseGroup();

    List<TrainingCourseGroupVo> getTrainingCourseGroupForApi(Long trainingId);

    /**
     * Takes the user id first and the training id second; both are Long, so swapping them still
     * compiles.
     */
    List<TrainingCourseGroupVo> getTrainingCourseGroupForUser(Long userId, Long tid);

    List<TrainingCourseGroupVo> getMyTrainingCourseGroupForUser(Long userId, Long tid);

    List<WxTrainCourseGroupVo> listCourseGroupForWx(Long trainId); // WX

    /**
     * Same argument order as the user variant: the company id first, then the training id.
     */
    List<TrainingCourseGroupVo> getTrainingCourseGroupForCorp(Long corpId, Long tid);

    List<CourseItemPersonType> listPersonTypeByTAG(Long tagId, Long trainId);

    List<CourseItemIndustry> listIndustryByTAG(Long tagId, Long trainId);
}
