package cn.belrilia.radiationTraining.modules.training.service.course;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.question.entity.PaperStructure;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItem;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCourse;
import cn.belrilia.radiationTraining.modules.training.param.course.CheckEditPermissionParam;
import cn.belrilia.radiationTraining.modules.training.param.course.ClassHourStatisticsParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseItemAddParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseItemAddPensonParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseItemAddRiskParam;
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
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * 课程培训项目 服务类
 * </p>

 */
public interface ICourseItemService extends IService<CourseItem> {

  /**
   * 根据关键字搜索课程 -- 精准探伤学习专用
   *
   * @param coId
   * @return
   */
  LayuiGridData<CourseItemVo> getPreciseCourseByTid(CoursePageParam coId);

  /**
   * Returns CourseItem entities for one group. getCourseItemVoByGroupId returns view objects
   * instead.
   */
  List<CourseItem> getCourseItemByGroupId(Long courseGroupId);

  /**
   * 根据多个分组Ids 获取分组下 视频、试卷集合
   *
   * @param ids
   * @return
   */
  List<CourseItem> getCourseItemByGroupIdsExNul(List<Long> ids);

  /**
   * 更新项目状态
   *
   * @param courseItemId eq
   * @param status       eq
   */
  void updateStatusByCourseItemId(Long courseItemId, Integer status);

  /**
   * One-argument overload. The two-argument form also filters on isValid.
   */
  List<CourseItemVo> getCourseItemVoByGroupId(Long groupId);

  /**
   * Returns the view object for a single course item id.
   */
  CourseItemVo getVoById(Long courseItemId);

  /**
   * isValid narrows the result by validity flag. Compare the one-argument overload.
   */
  List<CourseItemVo> getCourseItemVoByGroupId(Long courseGroupId, Integer isValid);

  /**
   * Same group and isValid inputs as getCourseItemVoByGroupId, but only the ids come back.
   */
  List<Long> getCourseItemIdVoByGroupId(Long groupId, Integer isValid);

  /**
   * 根据学生练习记录中的课程集合查询对应的试卷架构信息
   */
  Map<Long, PaperStructure> getCoursePaperStructs(Set<TrainingCourse> keySet);

  /**
   * Counterpart of getCourseItemByIdFromDB, whose comment says it skips the cache. Use that one
   * when a read straight from the database is needed.
   */
  CourseItemVo getCourseItemById(Long courseId);

  /**
   * 获取 courseItem 信息，不从缓存中获取
   * @param courseItemId
   * @return
   */
  CourseItemVo getCourseItemByIdFromDB(Long courseItemId);

  /**
   * 课程项目添加分组
   *
   * @param groupIds    eq
   * @param userId      eq
   * @param courseItemId eq
   */
  void addGroup(List<Long> groupIds, Long userId, Long courseItemId);

  /**
   * 课程项目添加参与人员
   *
   * @param codeList       eq
   * @param userId         eq
   * @param courseItemId eq
   */
  void addPersonType(List<CourseItemAddPensonParam> codeList, Long userId, Long courseItemId);

  /**
   * 课程项目添加放射源种类
   *
   * @param codeList       eq
   * @param userId         eq
   * @param courseItemId eq
   */
  void addRadiation(List<CourseItemAddRiskParam> codeList, Long userId, Long courseItemId);

  /**
   * 添加精确探伤学习课程
   *
   * @param courseItemAddParam
   */
  void addCourseItem(CourseItemAddParam courseItemAddParam);

  /**
   * 添加重点课程
   *
   * @param param
   */
  void addKeyCourse(KeyCourseAddParam param);

  /**
   * 课程项目完全编辑
   *
   * @param courseItemEditFullInfoParam
   */
  void editFullCourseItemInfo(CourseItemEditFullInfoParam courseItemEditFullInfoParam);

  /**
   * 删除课程项目
   *
   * @param courseItemId	eq
   */
  void delete(Long courseItemId);

  /**
   * 课程项重新排序
   *
   * @param rearrangementParamList eq
   */
  void rearrangement(List<RearrangementParam> rearrangementParamList);

  /**
   * 课程项目批量操作
   *
   * @param courseItemSingleOptParamList eq
   * @return
   */
  List<CourseItemBatchOptVo> batchOpt(List<CourseItemSingleOptParam> courseItemSingleOptParamList);

  /**
   * 根据关键字查询
   *
   * @param coursePageParam
   * @return
   */
  LayuiGridData<CourseItemVo> searchByKeyword(CoursePageParam coursePageParam);

  /**
   * 查询基础课程信息，不需要区分工种类型等
   *
   * @param param
   * @return
   */
  List<CourseItemVo> matchCourseItem(MatchCourseParam param);

  /**
   * 根据条件查询，获取课程项目，根据真实业务工种
   * @param param
   * @return
   */
  List<CourseItemVo> matchCourseItemV3_2_2_1(MatchCourseParam param);

  /**
   * 统计课时，考试时 (v1 理论、实操、考试学习用)
   *
   * @param classHourStatisticsParam
   * @return
   */
  ClassHourstatisticsVo countClassHoursV1(ClassHourStatisticsParam classHourStatisticsParam);

  /**
   * 统计培训项目课时(精准探伤自由模式，用于查询一个人的课时量)
   * 根据真实工种进行查询统计
   * @param param
   * @return
   */
  ClassHourstatisticsVo countOnePersonPreciseClassHoursV3_2_2_1(ClassHourStatisticsParam param);

  /**
   * 统计培训项目课时(精准探伤自由模式，用于查询多个人的课时量)
   * 根据真实工种进行查询统计
   * @param param
   * @return
   */
  List<ClassHourstatisticsVo> countClassPreciseHoursV3_2_2_1(ClassHourStatisticsParam param);

  /**
   * 判断 courseItemId 是否绑定在(已启用的) 课程(组)下
   *
   * @param courseItemId
   * @return
   */
  boolean isSelectedInCourseItem(Long courseItemId);

  /**
   * This CheckEditPermissionParam comes from the param.course package, not the param package used
   * by ICourseGroupService. The two are different types and can't be passed interchangeably.
   */
  void checkOneEditPermission(CheckEditPermissionParam checkEditPermissionParam);

  /**
   * Batch counterpart of checkOneEditPermission. It takes the same param.course
   * CheckEditPermissionParam.
   */
  void checkBatchEditPermission(CheckEditPermissionParam checkEditPermissionParam);

  /**
   * 判断启用-->禁用
   * @param courseItemIds
   */
  void ifCanDisablePreciseV1(List<Long> courseItemIds, List<Long> courseIds);


  /**
   * 判断启用-->禁用
   *  根据真实工种判断
   * @param courseItemIds
   */
  void ifCanDisablePreciseV3_2_2_1(List<Long> courseItemIds, List<Long> courseIds);

  /**
   * 获取课程的有效分组id
   */
  List<Long> getActivatedGroupIds(Long courseItemId);

  /**
   * 获取有效身份类型
   */
  List<String> getPersonType(Long courseItemId);

  /**
   * 获取有效行业
   */
  List<String> getIndustry(Long courseItemId);
}
