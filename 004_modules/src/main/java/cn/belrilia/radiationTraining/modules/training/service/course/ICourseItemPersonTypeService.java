/*
 * Declares access to CourseItemPersonType records binding person type codes to course items. It
 * offers a check for one code and item, deletion by item, and reads by an item id list or a group
 * id.
 */
package cn.belrilia.radiationTraining.modules.training.service.course;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemPersonType;

import java.util.List;

/**
 * <p>
 * 课程绑定培训人员类型 服务类
 * </p>

 */
public interface ICourseItemPersonTypeService extends IService<CourseItemPersonType> {

  boolean exist(String personTypeCode, Long courseItemId);

  void deleteByCourseItemId(Long courseItemId);

  List<CourseItemPersonType> getByCourseItemIdList(List<Long> courseItemIds);

  List<CourseItemPersonType> getByGroupId(Long groupId);
}
