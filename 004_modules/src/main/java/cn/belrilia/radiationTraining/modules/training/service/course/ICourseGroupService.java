package cn.belrilia.radiationTraining.modules.training.service.course;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseGroup;
import cn.belrilia.radiationTraining.modules.training.param.CheckEditPermissionParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseGroupEditParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseGroupSingleOptParam;
import cn.belrilia.radiationTraining.modules.training.param.course.DefaultCourseParam;
import cn.belrilia.radiationTraining.modules.training.param.course.GroupAddItemsParam;
import cn.belrilia.radiationTraining.modules.training.param.course.GroupPageParam;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseGroupBatchOptVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseGroupVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseWorkTypeVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.GroupWarningVo;

import java.util.List;

/**
 * <p>
 * 课程分组 服务类
 * </p>
 *
 */
public interface ICourseGroupService extends IService<CourseGroup> {

  /**
   * 根据课程分组id 更新视频数
   *
   * @param courseGroupId
   */
  void updateVideoNumberByCourseGroupId(Long courseGroupId);

  /**
   * 根据课程项id 查询绑定的课程分组列表
   *
   * @param courseItemId
   */
  void updateVideoNumberByCourseItemId(Long courseItemId);

  /**
   * 根据课程项id列表 查询绑定的课程分组列表
   *
   * @param courseItemIds
   */
  void updateVideoNumberByCourseItemIds(List<Long> courseItemIds);

  /**
   * 根据课程分组id列表 查询绑定的课程分组列表
   *
   * @param courseGroupIds
   */
  void updateVideoNumberByCourseGroupIds(List<Long> courseGroupIds);

  /**
   * Takes the same List<Long> of group ids as updateVideoNumberByCourseGroupIds. The two stay
   * separate entry points.
   */
  void updateVideoNumberByCourseGroupIdList(List<Long> courseGroupIds);

  /**
   * 根据关键字模糊查询
   *
   * @param groupPageParam
   * @return
   */
  List<CourseGroupVo> searchByKeyword(GroupPageParam groupPageParam);

  /**
   * The group is picked by id. type is a Long code for the status to change to.
   */
  void changeStatusById(Long id, Long type);

  /**
   * 根据分组ID 获取业务工种列表
   *
   * @param id
   * @return
   */
  List<CourseWorkTypeVo> getWorkTypeByCourseGroupId(Long id);

  /**
   * Returns the groups for an item id as CourseGroupVo.
   */
  List<CourseGroupVo> getByItemId(Long id);

  /**
   * Has the same signature as getByItemId. It is a separate entry point, so each call site has to
   * choose between them.
   */
  List<CourseGroupVo> getGroupByItemId(Long id);

  /**
   * 获取数据字典中所有课程id/name列表
   *
   * @param keyword 可根据ID/课程名称进行模糊或精确查询
   * @return
   */
  List<CourseGroupVo> getIdsAndNamesByKeyword(String keyword);

  /**
   * 判断该分组是否可以进入分组详情页面
   *
   * @param courseGroupId eq
   */
  List<GroupWarningVo> ifCanStartGroupDetail(Long courseGroupId);

  /**
   * 验证编辑权限
   *
   * @param checkEditPermissionParam
   */
  void checkEditPermission(CheckEditPermissionParam checkEditPermissionParam);

  /**
   * 验证编辑权限
   *
   * @param id        分组id
   * @param importCode            数据Id  delete--->用于获取需要删除的课程项Id
   * @param carefullyOptFlag      处理标识 1 params为分组Id  2 需要获取还有哪些分组与改课程关联  0或null 不处理
   * @param type       操作类型  1 添加课程  2 删除分组
   * @param params 入参类型  1 分组Id  2 课程Id
   */
  void checkEditPermission(Long id, String importCode, Integer carefullyOptFlag, Integer type, List<Long> params);

  /**
   * Returns groups as CourseGroupVo for the conditions in DefaultCourseParam.
   */
  List<CourseGroupVo> getDefaultCourse(DefaultCourseParam defaultCourseParam);

  /**
   * 修改分组
   *
   * @param groupParam
   */
  void editGroup(CourseGroupEditParam groupParam);

  /**
   * Each CourseGroupSingleOptParam holds one operation. The outcomes of the whole batch come back
   * together as a list of CourseGroupBatchOptVo.
   */
  List<CourseGroupBatchOptVo> batchOpt(List<CourseGroupSingleOptParam> courseGroupSingleOptParamList);

  /**
   * The group and all the items to add travel together in one GroupAddItemsParam.
   */
  void addCourseItem(GroupAddItemsParam groupAddItemsParam);

  /**
   * Returns course ids for one group id as a List<Long>.
   */
  List<Long> getCourseIdsById(Long id);

  /**
   * The boolean return lets callers check whether deleting the group took effect.
   */
  boolean deleteOne(Long eq);

  /**
   * Keyed by group id. As the name states, only activated person types are returned.
   */
  List<String> getActivatedPersonTypeListById(Long id);

  /**
   * Keyed by group id. As the name states, only activated course ids are returned.
   */
  List<Long> getActivatedCourseIdList(Long id);
}
