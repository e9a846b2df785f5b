/*
 * Declares access to CourseItemWorkType records, which bind work type codes to course items. Reads
 * go by course item id, by group id, or across all records through getWorkTypeSet. Records can be
 * deleted by item, flagged through isValid, or removed by item and code.
 */
package cn.belrilia.radiationTraining.modules.training.service.course;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemWorkType;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseWorkTypeVo;

import java.util.List;
import java.util.Set;

/**
 * <p>
 * 课程项目绑定工种字典信息表 服务类
 * </p>

 */
public interface ICourseItemWorkTypeService extends IService<CourseItemWorkType> {

  List<String> getCodesByCourseItemId(Long id);

  List<CourseItemWorkType> getCourseItemByCourseItemId(Long courseItemId);

  Integer deleteByCourseItemId(Long courseItemId);

  void updateIsValidByCourseItemId(Long courseItemId, Integer isValid);

  CourseItemWorkType getByGroupIdAndWorkTypeCodeInIsValidEq0Or1(Long courseGroupId, String toString);

  void updateIsValidByItemIdAndWorkTypeCode(Long itemId, String toString, int i);

  void removeByItemIdAndWorkTypeCode(Long itemId, String toString);

  List<CourseItemWorkType> getByCourseItemId(Long courseItemId);

  /**
   * Because the result is a Set, equal CourseWorkTypeVo values, as judged by that class's equals
   * and hashCode, appear at most once.
   */
  Set<CourseWorkTypeVo> getWorkTypeSet();

  List<CourseWorkTypeVo> getWorkTypeByGroupId(Long groupId);

  /**
   * 判断课程项绑定工种是否存在 workTypeCode
   */
  boolean exist(String workTypeCode, Long courseItemId);
}
