/*
 * Declares access to CourseItemRadiation records binding radiation codes to course items. It
 * offers a check for one code and item, deletion by item, and reads by an item id list or a group
 * id.
 */
package cn.belrilia.radiationTraining.modules.training.service.course;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemRadiation;

import java.util.List;

/**
 * <p>
 * 培训项目绑定放射源种类 服务类
 * </p>

 */
public interface ICourseItemRaditaionService extends IService<CourseItemRadiation> {

  boolean exist(String radiationCode, Long courseItemId);

  void deleteByCourseItemId(Long courseItemId);

  List<CourseItemRadiation> getByCourseItemIdList(List<Long> courseItemIds);

  List<CourseItemRadiation> getByGroupId(Long groupId);
}
