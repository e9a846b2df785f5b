/*
 * Declares the operations on CourseGroupItem links between a course group and a course item, on
 * top of the generic IService base. Callers address links by group id, by course item id or by the
 * two together, and besides lookups and deletes they can set a link's isValid flag or its sequence
 * value.
 */
package cn.belrilia.radiationTraining.modules.training.service.course;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseGroupItem;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseWorkTypeVo;

import java.util.List;

/**
 * <p>
 * 班级课程分组培训项目 服务类
 * </p>
 */
public interface ICourseGroupItemService extends IService<CourseGroupItem> {

  /**
   * 获取指定课程的最新绑定信息
   */
  CourseGroupItem getLast(Long itemId);

  boolean deleteByCourseItemId(Long courseItemId);

  /**
   * 获取指定课程/培训项目所属的分组id列表
   *
   * @param courseItemId
   * @return
   */
  List<Long> getCourseGroupIdsByCourseItemId(Long courseItemId);

  void updateIsValidByCourseItemId(Long courseId, Integer isValid);

  void updateSequence(Long groupId, Long itemId, Long newSeq);

  List<CourseGroupItem> getByGroupId(Long groupId);

  void deleteByCourseGroupId(Long courseGroupId);

  CourseGroupItem getByGroupIdAndItemIdInIsValidEq0Or1(Long groupId, Long itemId);

  void updateIsValidByGroupIdAndItemId(Long groupId, Long itemId, int i);

  void removeByGroupoIdAndItemId(Long groupId, Long itemId);

  List<CourseWorkTypeVo> getWorkTypeByCourseItemId(String id);

  List<CourseGroupItem> getByCourseItemId(Long id);

  /**
   * Takes a group id and a course item id together, like the two-id lookups above, so it answers
   * for one pairing and not for every group of the item.
   */
  boolean exist(Long groupId, Long courseItemId);
}
