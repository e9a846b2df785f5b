/*
 * Cache contract for a training's course catalogue and for single training courses. In the
 * implementation shown here, getters load from the database on a miss and refill the cache, while
 * the rm and del methods evict single entries or whole caches.
 */
package cn.belrilia.radiationTraining.modules.training.service.redis;

import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCourse;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseGroupCatalogueVo;

import java.util.List;

public interface ITrainingRedisService {
    List<CourseGroupCatalogueVo> getBaseCourseCataLogue(Long tid);

    void rmBaseCourseCataLogue(Long tid);

    List<CourseGroupCatalogueVo> addOrUpBaseCataLogueHashCache(Long tid);

    void addOrUpBaseCataLogueHashCache(List<CourseGroupCatalogueVo> courseCatalogueVos, Long tid);

    TrainingCourse getTrainingCourse(Long trainingCourseId);

    void addOrUpTrainCourseHashCache(TrainingCourse trainingCourse);

    void delTrainCourseHashCache(Long id);

    void delTrainingById(Long id);

    void delTrainCourseAndCatalogue();
}
