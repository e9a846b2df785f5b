/*
 * Declares the contract for managing course groups: paged and keyword lookups that return
 * CourseGroupVo records, creating, editing, changing the status of and deleting groups, adding and
 * removing course items within a group, batch operations, edit-permission checks and
 * default-course lookup. Paged searches return LayuiGridData grids, while plain lookups return
 * lists. Batch processing takes a list of CourseGroupSingleOptParam and returns a list of
 * CourseGroupBatchOptVo. Item deletion comes both for one group and, through a list of the same
 * GroupDeleteItemParam, for many groups.
 */
package cn.belrilia.radiationTraining.modules.training.provider.course;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.training.param.CheckEditPermissionParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseGroupAddParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseGroupChangeStatusParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseGroupEditParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseGroupSingleOptParam;
import cn.belrilia.radiationTraining.modules.training.param.course.DefaultCourseParam;
import cn.belrilia.radiationTraining.modules.training.param.course.GroupAddItemsParam;
import cn.belrilia.radiationTraining.modules.training.param.course.GroupDeleteItemParam;
import cn.belrilia.radiationTraining.modules.training.param.course.GroupPageParam;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseGroupBatchOptVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseGroupVo;

import java.util.List;

/**
 * 课程组管理--service
 *
 */
public interface ICourseGroupManagerProviderService {
    /**
     * Takes no input and returns nothing, so all of its effect lies in what an implementation
     * does.
     */
    void pptt();
    /**
     * 课程组查询全部
     */
    LayuiGridData<CourseGroupVo> searchGroupsByKeyword(GroupPageParam param);

    /**
     * Unlike searchGroupsByKeyword, takes a bare keyword string with no paging param and returns a
     * plain list instead of a LayuiGridData grid.
     */
    List<CourseGroupVo> getIdsAndNamesByKeyword(String keyword);
    /**
     * 课程组详情
     */
    CourseGroupVo getGroupDetailById(Long id);

    /**
     * Reports its outcome as a boolean, as editGroupStatus and delete do, while addCourseItem and
     * editGroup return nothing.
     */
    boolean addGroup(CourseGroupAddParam param);
    /**
     * 添加课程组中课程
     */
    void addCourseItem(GroupAddItemsParam param);
    /**
     * 编辑课程组
     */
    void editGroup(CourseGroupEditParam param);

    /**
     * 课程组修改使用状态
     */
    boolean editGroupStatus(CourseGroupChangeStatusParam param);
    /**
     * 删除课程组
     */
    boolean delete(Long id);
    /**
     * 单个组详情查看
     * 得到标签及其对应的课程列表
     */
    CourseGroupVo previewByGroupId(Long groupId);
    /**
     * 单个课程的详情查看
     * 得到课程具体信息
     */
    List<CourseGroupVo> previewByItemId(Long itemId);
    /**
     * 课程组批量处理
     */
    List<CourseGroupBatchOptVo> batchOpt(List<CourseGroupSingleOptParam> param);
    /**
     * 对某课程组进行删除部分课程
     */
    void deleteCoruseItem(GroupDeleteItemParam param);

    /**
     * 对多个课程组批量进行删除部分课程
     */
    void deleteCoruseItemBatch(List<GroupDeleteItemParam> param);

    /**
     * Takes the CheckEditPermissionParam from the training.param package, not the same-named type
     * in training.param.course that ICourseItemManagerProviderService uses; it returns nothing, so
     * an outcome other than normal completion can reach the caller only as an exception.
     */
    void checkEditPermission(CheckEditPermissionParam param);

    /**
     * Overload that takes the group fields one by one (id, name, type, status and the item id
     * list) instead of a param object.
     */
    void checkEditPermission(Long id, String name, Integer type, Integer status,List<Long> itemIds);

    /**
     * 组户查询默认课程
     */
    List<CourseGroupVo> getDefaultCourse(DefaultCourseParam param);
}
