/*
 * Empty interface: it extends nothing and declares no query methods.
 */
package cn.belrilia.radiationTraining.modules.training.dao.course;

public interface CourseItemManagerMapper {
}
