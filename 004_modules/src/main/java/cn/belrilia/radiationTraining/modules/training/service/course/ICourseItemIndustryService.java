/*
 * Declares access to CourseItemIndustry records, which bind industry codes to course items. They
 * can be read by one course item, a list of course items or a group, removed by course item, or
 * checked for one code.
 */
package cn.belrilia.radiationTraining.modules.training.service.course;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemIndustry;

import java.util.List;

/**
 * <p>
 * 课程绑定行业 服务类
 * </p>

 */
public interface ICourseItemIndustryService extends IService<CourseItemIndustry> {

  List<CourseItemIndustry> getByGroupId(Long courseGroupId);

  boolean exist(String industryCode, Long courseItemId);

  List<CourseItemIndustry> getByCourseItemId(Long courseItemId);

  void removeByCourseItemId(Long courseItemId);

  List<CourseItemIndustry> getByCourseItemIdList(List<Long> courseItemIdList);
}
