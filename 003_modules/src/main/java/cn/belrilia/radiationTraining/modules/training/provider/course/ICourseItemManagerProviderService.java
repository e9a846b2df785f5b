/*
 * Declares the contract for managing single courses: precise and keyword searches that return
 * paged CourseItemVo grids, lookup by course id or by train course id, adding plain and key
 * courses, full editing, reordering, deleting, batch operations, course matching, edit-permission
 * checks for one or many courses, and class-hour statistics. Both paged searches take the same
 * CoursePageParam. The one-course and batch permission checks also share a single
 * CheckEditPermissionParam type, taken from the training.param.course package.
 */
package cn.belrilia.radiationTraining.modules.training.provider.course;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.training.param.course.CheckEditPermissionParam;
import cn.belrilia.radiationTraining.modules.training.param.course.ClassHourStatisticsParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseItemAddParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseItemEditFullInfoParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseItemSingleOptParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CoursePageParam;
import cn.belrilia.radiationTraining.modules.training.param.course.KeyCourseAddParam;
import cn.belrilia.radiationTraining.modules.training.param.course.MatchCourseParam;
import cn.belrilia.radiationTraining.modules.training.param.course.RearrangementParam;
import cn.belrilia.radiationTraining.modules.training.vo.course.ClassHourstatisticsVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemBatchOptVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemVo;

import java.util.List;

public interface ICourseItemManagerProviderService {
    /**
     * 精准查找课程(主要是对于组户查看)
     */
    LayuiGridData<CourseItemVo> getPreciseCourseByTid(CoursePageParam param);
    /**
     * Shares CoursePageParam with getPreciseCourseByTid, so both paged searches are driven by the
     * same paging and filter fields.
     */
    LayuiGridData<CourseItemVo> searchItemsByKeyword(CoursePageParam param);
    /**
     * 通过courseId实现课程详情查看
     */
    CourseItemVo getCourseItemById(Long id);
    /**
     * Looks up by a train course id instead of the course id that getCourseItemById takes; both
     * return a single CourseItemVo.
     */
    CourseItemVo getByTrainCourseId(Long id);
    /**
     * 编辑完整的课程信息
     */
    void editFullCourseItemInfo(CourseItemEditFullInfoParam param);
    /**
     * 添加课程
     */
    void addCourseItem(CourseItemAddParam param);
    /**
     * 添加关键课程(带课程mark)
     */
    void addKeyCourse(KeyCourseAddParam param);
    /**
     * 课程重排
     */
    void rearrangement(List<RearrangementParam> param);
    /**
     * 删除课程
     */
    void delete(Long id);
    /**
     * 要求在此上传的包含ID的是创建好了的课程并包含正确的课程码的表
     * key为实体中的那个excelName
     * 批量处理
     */
    List<CourseItemBatchOptVo> batchOpt(List<CourseItemSingleOptParam> param);
    /**
     * 课程匹配
     */
    List<CourseItemVo> matchCourse(MatchCourseParam param);

    /**
     * 检测单个课程编辑权限
     */
    void checkOneEditPermission(CheckEditPermissionParam param);
    /**
     * 批量检测课程编辑权限
     */
    void checkBatchEditPermission(CheckEditPermissionParam param);

    /**
     * Returns one ClassHourstatisticsVo for the given ClassHourStatisticsParam.
     */
    ClassHourstatisticsVo countClassHoursV1(ClassHourStatisticsParam param);

    /**
     * Takes the same ClassHourStatisticsParam as countClassHoursV1 but returns a list of
     * ClassHourstatisticsVo instead of a single one.
     */
    List<ClassHourstatisticsVo> countClassHoursV3_2_2_1(ClassHourStatisticsParam param);
}
