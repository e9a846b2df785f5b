/*
 * Manages course groups: editing a group, replacing its course list, enabling or disabling groups
 * in batches, deleting a group and checking who may edit it. Before a group is enabled, each of
 * its enabled courses is checked against the group's training target type. Before a group is
 * disabled, its enabled courses go to the course item service's disable check, and the group's
 * type decides which version of that check is used. After a change, each write path recomputes the
 * group's video count through the mapper, and the Redis course entries of affected items are
 * removed. Status 1 means enabled and status 2 means disabled.
 */
package cn.belrilia.radiationTraining.modules.training.service.course.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.radiationTraining.core.framework.utils.AccountUtil;
import cn.belrilia.radiationTraining.core.framework.utils.FieldCheckUtils;
import cn.belrilia.radiationTraining.modules.training.dao.course.CourseGroupMapper;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseGroup;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseGroupItem;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItem;
import cn.belrilia.radiationTraining.modules.training.enums.GroupTypeEnum;
import cn.belrilia.radiationTraining.modules.training.param.CheckEditPermissionParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseGroupEditParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseGroupSingleOptParam;
import cn.belrilia.radiationTraining.modules.training.param.course.DefaultCourseParam;
import cn.belrilia.radiationTraining.modules.training.param.course.GroupAddItemsParam;
import cn.belrilia.radiationTraining.modules.training.param.course.GroupPageParam;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseGroupItemService;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseGroupService;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseItemService;
import cn.belrilia.radiationTraining.modules.training.service.redis.ICourseRedisService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingCourseGroupService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingPersonCertificateService;
import cn.belrilia.radiationTraining.modules.training.utils.PersonTypeUtils;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseGroupBatchOptVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseGroupVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseWorkTypeVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.GroupWarningVo;

import javax.annotation.Resource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 课程组 服务实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
public class CourseGroupServiceImpl extends ServiceImpl<CourseGroupMapper, CourseGroup> implements ICourseGroupService {

    /**
     * The same mapper that getBaseMapper() returns. Both are used below.
     */
    @Resource
    private CourseGroupMapper courseGroupMapper;
    @Autowired
    private ICourseGroupItemService courseGroupItemService;
    @Autowired
    private ITrainingCourseGroupService trainingCourseGroupService;
    @Autowired
    private ICourseItemService courseItemService;
    @Autowired
    private ITrainingPersonCertificateService trainingPersonCertificateService;
    @Autowired
    private ICourseRedisService courseRedisService;

    @Override
    @Transactional
    public void updateVideoNumberByCourseGroupId(Long courseGroupId) {
        // The mapper recomputes the stored video count from the database itself, so callers pass
        // only the group id. Calls with this. are self-invocations, so they run inside the
        // caller's transaction and not through the Spring proxy.
        courseGroupMapper.updateVideoNumber(courseGroupId);
    }

    @Override
    @Transactional
    public void updateVideoNumberByCourseGroupIdList(List<Long> courseGroupIdList) {
        // A null or empty list returns early. The other list variants below have no such guard,
        // and a null list makes their for-each loop throw NullPointerException.
        if (courseGroupIdList == null || courseGroupIdList.size() == 0) {
            return;
        }
        courseGroupIdList.forEach(v -> {
            this.updateVideoNumberByCourseGroupId(v);
        });
    }

    @Override
    @Transactional
    public void updateVideoNumberByCourseItemId(Long courseItemId) {
        // One course can belong to several groups, so the video count of every group that contains
        // it is recomputed.
        List<Long> courseGroupIds = courseGroupItemService.getCourseGroupIdsByCourseItemId(courseItemId);
        for (Long courseGroupId : courseGroupIds) {
            this.updateVideoNumberByCourseGroupId(courseGroupId);
        }
    }

    @Override
    @Transactional
    public void updateVideoNumberByCourseItemIds(List<Long> ids) {
        for (Long id : ids) {
            updateVideoNumberByCourseItemId(id);
        }
    }

    @Override
    public List<CourseGroupVo> searchByKeyword(GroupPageParam param) {
        return courseGroupMapper.searchByKeyword(param);
    }

    @Override
    @Transactional
    public void changeStatusById(Long id, Long status) {
        this.courseGroupMapper.changeStatusById(id, status);
    }

    @Override
    public List<CourseWorkTypeVo> getWorkTypeByCourseGroupId(Long id) {
        return this.courseGroupMapper.getWorkTypeByCourseGroupId(id);
    }

    @Override
    @Transactional
    public void updateVideoNumberByCourseGroupIds(List<Long> ids) {
        for (Long id : ids) {
            updateVideoNumberByCourseGroupId(id);
        }
    }

    @Override
    public List<CourseGroupVo> getByItemId(Long courseItemId) {
        return getBaseMapper().getByItemId(courseItemId);
    }

    @Override
    public List<CourseGroupVo> getGroupByItemId(Long courseItemId) {
        return getBaseMapper().getGroupByItemId(courseItemId);
    }

    @Override
    public List<CourseGroupVo> getIdsAndNamesByKeyword(String keyword) {
        return getBaseMapper().getIdsAndNamesByKeyword(keyword);
    }

    /**
     * Builds one warning for each enabled course in the group whose person types do not match the
     * group's training target type. An empty result means the group may be enabled. editGroup and
     * addCourseItem throw on these warnings, while batchOpt records the first warning's message
     * for that group.
     */
    @Override
    public List<GroupWarningVo> ifCanStartGroupDetail(Long groupId) {
        List<GroupWarningVo> resultList = new ArrayList<>();
        CourseGroup group = getById(groupId);

        if (CollUtil.isNotEmpty(resultList)) {
            return resultList;
        }
        //获取课程组下已启用的课程
        List<Long> courseIdList = getActivatedCourseIdList(group.getId());
        //进行校验是否具备培训类型字段和当前课程组人员类型
        for (Long courseId : courseIdList) {
            CourseItem course = ((CourseItem) courseItemService.getById(courseId));
            List<String> personType = courseItemService.getPersonType(course.getId());
            // The check compares the group's training target type with the course's list of person
            // types; for example, a group with two enabled courses where only the second fails
            // yields one warning naming that second course.
            boolean b = PersonTypeUtils.checkTTTypeAndPT(group.getTrainingTargetType(), personType);
            if (!b) {
                GroupWarningVo warningVo = new GroupWarningVo();
                warningVo.setGroupId(group.getId());
                warningVo.setGroupName(group.getName());
                warningVo.setCourseId(course.getId());
                warningVo.setCourseName(course.getName());
                warningVo.setMsg("课程组适用人员类型与课程人员类型不匹配。");
                resultList.add(warningVo);
            }
        }
        return resultList;
    }

    /**
     * Only a disable request is checked: a null state or 1 returns at once, and any other value is
     * treated as a disable. The check uses the status stored in the database, so only groups that
     * are currently enabled (status 1) and of type SIMPLE_OLD or SIMPLE_NEW reach the course
     * check; groups of other types and groups already disabled pass with no check.
     */
    public void ifCanDisabledGroup(List<Long> groupIds, Integer state) {
        //只需校验禁用状态
        if (state == null || state == 1) {
            return;
        }
        List<CourseGroup> groupList = listByIds(groupIds);
        //获取简单课程组
        List<CourseGroup> oldSimpleGroup = groupList.stream().filter(v -> GroupTypeEnum.SIMPLE_OLD.getValue().equals(v.getType()) && v.getStatus() == 1).collect(Collectors.toList());
        List<CourseGroup> newSimpleGroup = groupList.stream().filter(v -> GroupTypeEnum.SIMPLE_NEW.getValue().equals(v.getType()) && v.getStatus() == 1).collect(Collectors.toList());
        //V1版本判断
        ifCanDisabledGroupV1(oldSimpleGroup);
        //V3.2.2.1版本进行判断操作
        ifCanDisabledGroupV3_2_2_1(newSimpleGroup);
    }

    /**
     * Collects the enabled courses of all the given old-type groups and hands their ids to the
     * course item service's V1 disable check.
     */
    public void ifCanDisabledGroupV1(List<CourseGroup> groupList) {
        if (CollectionUtil.isEmpty(groupList)) {
            return;
        }
        // ifCanDisabledGroup already filters by type, so this guard only catches a caller that
        // passes a group of another type.
        groupList.forEach(v -> {
            if (!v.getType().equals(GroupTypeEnum.SIMPLE_OLD.getValue())) {
                throw new ServiceException("方法调用错误");
            }
        });
        List<Long> groupIdList = groupList.stream().map(v -> v.getId()).collect(Collectors.toList());
        //获取课程组下处于启用状态的课程
        List<CourseItem> courseItemList = courseItemService.getCourseItemByGroupIdsExNul(groupIdList);
        // Only courses with status 1 are passed on, because a course that is already disabled does
        // not need the disable check.
        courseItemList = courseItemList.stream().filter(v -> v.getStatus() == 1).collect(Collectors.toList());
        List<Long> beforeItemIdList = courseItemList.stream().map(v -> v.getId()).collect(Collectors.toList());

        //检查所有课程是否都可以禁用
        courseItemService.ifCanDisablePreciseV1(beforeItemIdList, null);
    }

    /**
     * Same flow as the V1 check, but it accepts only SIMPLE_NEW groups and calls the V3_2_2_1
     * course check.
     */
    public void ifCanDisabledGroupV3_2_2_1(List<CourseGroup> groupList) {
        if (CollectionUtil.isEmpty(groupList)) {
            return;
        }
        groupList.forEach(v -> {
            if (!v.getType().equals(GroupTypeEnum.SIMPLE_NEW.getValue())) {
                throw new ServiceException("方法调用错误");
            }
        });
        if (CollectionUtil.isEmpty(groupList)) {
            return;
        }
        List<Long> groupIdList = groupList.stream().map(v -> v.getId()).collect(Collectors.toList());
        //获取课程组下处于启用状态的课程
        List<CourseItem> courseItemList = courseItemService.getCourseItemByGroupIdsExNul(groupIdList);
        courseItemList = courseItemList.stream().filter(v -> v.getStatus() == 1).collect(Collectors.toList());
        List<Long> beforeItemIdList = courseItemList.stream().map(v -> v.getId()).collect(Collectors.toList());

        //检查所有课程是否都可以禁用
        courseItemService.ifCanDisablePreciseV3_2_2_1(beforeItemIdList, null);
    }

    /**
     * Users whose name AccountUtil recognises skip every check. Other users may not set a group
     * type other than UNIVERSAL, and they may edit only groups they created.
     */
    @Override
    public void checkEditPermission(CheckEditPermissionParam param) {
        if (AccountUtil.isSpecifiedUserName(param.getUname())) {
            return;
        }
        //校验编辑类型是否合法
        if (param.getGroupType() != null && !param.getGroupType().equals(GroupTypeEnum.UNIVERSAL.getValue())) {
            throw new ServiceException("无权编辑课程组类别");
        }
        CourseGroup courseGroup = getById(param.getGroupId());
        if (ifCanEditPermission(param.getUid(), courseGroup)) {
            return;
        }
        throw new ServiceException("无权编辑《" + courseGroup.getName() + "》");
    }

    /**
     * Checks all the groups before reporting, so one exception names every group the user may not
     * edit; for example, if uid created group A but not group B, the message is the heading
     * followed by 《B》. userFrom and userOptRole do not affect the result.
     */
    @Override
    public void checkEditPermission(Long uid, String uname, Integer userFrom, Integer userOptRole, List<Long> groupIdList) {
        if (AccountUtil.isSpecifiedUserName(uname)) {
            return;
        }
        List<CourseGroup> courseGroupList = listByIds(groupIdList);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < courseGroupList.size(); i++) {
            CourseGroup group = courseGroupList.get(i);
            if (!ifCanEditPermission(uid, group)) {
                if (sb.length() == 0) {
                    sb.append("您无权编辑这些课程组：");
                }
                sb.append(" 《").append(group.getName()).append("》 ");
            }
        }
        if (sb.length() > 0) {
            throw new ServiceException(sb.toString());
        }
    }

    @Override
    public List<CourseGroupVo> getDefaultCourse(DefaultCourseParam param) {
        return getBaseMapper().getDefaultCourse(param);
    }

    /**
     * The disable check runs before the update because it reads the stored status: after
     * updateById had set status 2, the group would no longer count as enabled and would be
     * skipped. ServiceException is thrown from methods without a throws clause, so it is
     * unchecked, and Spring's default rollback undoes the update when a later check throws.
     */
    @Override
    @Transactional
    public void editGroup(CourseGroupEditParam param) {

        //验证必填字段
        FieldCheckUtils.checkEmptyFields(param, "id");

        //校验是否可以禁用课程组
        this.ifCanDisabledGroup(Arrays.asList(param.getId()), param.getStatus());

        //更新课程组信息
        CourseGroup dbCourseGroup = new CourseGroup();
        // The new entity carries only the id and the editable fields from the request; training
        // target type is not among them.
        dbCourseGroup
                .setId(param.getId())
                .setName(param.getName())
                .setStatus(param.getStatus())
                .setType(param.getType())
                .setType2(param.getType2())
                .setEditor(param.getLoginUserId())
                .setUpdateBy(param.getLoginUserId());

        this.updateById(dbCourseGroup);


        //verify是否可以启用课程组
        CourseGroup newest = this.getById(dbCourseGroup.getId());
        // The group is read again after the update so that the checks see the merged row,
        // including the stored training target type that the request does not carry.
        if (newest.getStatus() == 1) {
            List<GroupWarningVo> groupWarningVos = this.ifCanStartGroupDetail(newest.getId());
            if (CollectionUtil.isNotEmpty(groupWarningVos)) {
                throw new ServiceException(groupWarningVos.get(0).getMsg());
            }

            // A group with no training target type cannot stay enabled, even when it has no
            // courses that could produce a warning.
            if (StrUtil.isBlank(newest.getTrainingTargetType())) {
                throw new ServiceException("培训类型不可为空");
            }
        }

        //更新课程组视频数量
        this.updateVideoNumberByCourseGroupId(dbCourseGroup.getId());
    }

    /**
     * Replaces the group's course list with param.getIdList(), keeping its order. The group must
     * exist, and a training target type must come from the request or already be stored on the
     * group.
     */
    @Override
    @Transactional
    public void addCourseItem(GroupAddItemsParam param) {
        //验证必填字段
        FieldCheckUtils.checkEmptyFields(param,"groupId", "idList");

        //验证课程组是否存在
        CourseGroup group = getById(param.getGroupId());
        if (group == null) {
            throw new ServiceException("课程组不存在");
        }

        if (StrUtil.isBlank(param.getTrainingTargetType()) && StrUtil.isBlank(group.getTrainingTargetType())) {
            throw new ServiceException("培训类型不可为空");
        }

        //本课程组下原有课程列表
        List<Long> oldItemIdList = courseItemService.getCourseItemIdVoByGroupId(group.getId(), null);

        // If any one of type, type2 or training target type is sent, all three are copied from the
        // request, including those that are null.
        if (param.getType() != null || param.getType2() != null || StrUtil.isNotBlank(param.getTrainingTargetType())) {
            //更新课程组字段类型
            group.setType(param.getType());
            group.setType2(param.getType2());
            group.setTrainingTargetType(param.getTrainingTargetType());
            updateById(group);
        }

        //删除老数据（让其固定顺序，采用删除重建的方式而不是更新）
        courseGroupItemService.deleteByCourseGroupId(param.getGroupId());
        //建立新数组数据
        List<CourseGroupItem> courseGroupItemList = new ArrayList<>();
        // Sequences are assigned in steps of 100 in list order; for example, ids [7, 3, 9] get
        // 100, 200 and 300. A duplicated id gets one link row for each time it appears.
        Long sequence = 0L;
        for (Long itemId : param.getIdList()) {
            sequence = sequence + 100;
            courseGroupItemList.add(new CourseGroupItem()
                            .setCourseGroupId(param.getGroupId())
                    .setCourseItemId(itemId)
                    .setSequence(sequence)
                    .setCreateBy(param.getLoginUserId())
                    .setUpdateBy(param.getLoginUserId())
                    .setCreateDate(new Date())
                    .setUpdateDate(new Date()));

        }
        courseGroupItemService.saveBatch(courseGroupItemList);



        //如果课程组处于开启状态，则需要重新校验是否可以开启课程组
        if (group.getStatus() != null && group.getStatus() == 1) {
            // Uses the group's status as loaded above, since this method does not change it. If
            // the new course list does not fit the group, the exception carries the full warning
            // list, and the rollback restores the old links.
            List<GroupWarningVo> groupWarningVoList = this.ifCanStartGroupDetail(group.getId());
            if (CollUtil.isNotEmpty(groupWarningVoList)) {
                throw new ServiceException(-1, "课程组编辑失败，请查看失败提示进行修改", groupWarningVoList);
            }
        }

        //更新课程组视频数量
        this.updateVideoNumberByCourseGroupId(param.getGroupId());

        //刷新涉及到的课程的redis数据
        for (Long itemId : oldItemIdList) {
            // Redis is not part of the database transaction, so the cache is cleared only after
            // every check has passed.
            courseRedisService.rmCourseItemVo(itemId);
        }
        for (Long itemId : param.getIdList()) {
            courseRedisService.rmCourseItemVo(itemId);
        }
    }

    /**
     * Groups the requests by operation type: 1 enables a group and 2 disables it, and any other
     * type is ignored. Collectors.groupingBy throws NullPointerException if a request's type is
     * null. The returned list holds only groups that could not be enabled, and the disable path
     * adds nothing to it.
     */
    @Override
    @Transactional
    public List<CourseGroupBatchOptVo> batchOpt(List<CourseGroupSingleOptParam> paramList) {
        List<CourseGroupSingleOptParam> optList = paramList;

        //校验是否可以启用/禁用课程组
        List<CourseGroupBatchOptVo> cantOptList = new ArrayList<>();

        //将课程组按照操作类型进行分类
        Map<Integer, List<CourseGroupSingleOptParam>> optTypeMap = optList.stream().collect(Collectors.groupingBy(v -> v.getType()));

        optTypeMap.forEach((k,list)->{
            if (k == 1) {
                //开启课程组
                for (CourseGroupSingleOptParam param : list) {
                    CourseGroup courseGroup = this.getById(param.getCourseGroupId());

                    // A group that cannot be enabled is recorded with a reason and skipped, so the
                    // other groups in the batch can still be enabled.
                    if (StrUtil.isBlank(courseGroup.getTrainingTargetType())) {
                        CourseGroupBatchOptVo optVo = new CourseGroupBatchOptVo();
                        optVo.setGroupId(courseGroup.getId());
                        optVo.setGroupName(courseGroup.getName());
                        optVo.setMsg("培训类型不可为空");
                        cantOptList.add(optVo);

                        continue;
                    }

                    List<GroupWarningVo> groupWarningVos = this.ifCanStartGroupDetail(courseGroup.getId());
                    if (CollUtil.isNotEmpty(groupWarningVos)) {
                        CourseGroupBatchOptVo optVo = new CourseGroupBatchOptVo();
                        optVo.setGroupId(courseGroup.getId());
                        optVo.setGroupName(courseGroup.getName());
                        optVo.setMsg(groupWarningVos.get(0).getMsg());
                        cantOptList.add(optVo);

                        //当前课程组不可开启
                        continue;
                    }
                    // Only groups that passed both checks are set to status 1.
                    courseGroup.setStatus(1);
                    this.updateById(courseGroup);
                }
            } else if (k == 2){
                //禁用课程组
                //校验是否可以禁用
                ifCanDisabledGroup(list.stream().map(v->v.getCourseGroupId()).collect(Collectors.toList()), 2);
                // The disable check runs once on all the batch's groups before any of them is
                // updated, while their stored status is still 1. An id with no group gets no
                // status change, but its video count is still recomputed.
                for (CourseGroupSingleOptParam courseGroupSingleOptParam : list) {
                    CourseGroup courseGroup = this.getById(courseGroupSingleOptParam.getCourseGroupId());
                    if (courseGroup != null) {
                        courseGroup.setStatus(2);
                        this.updateById(courseGroup);
                    }
                    //更新课程组视频数量
                    this.updateVideoNumberByCourseGroupId(courseGroupSingleOptParam.getCourseGroupId());
                }
            }
        });

        return cantOptList;
    }

    @Override
    public List<Long> getCourseIdsById(Long id) {
        return getBaseMapper().getCourseIdsById(id);
    }

    /**
     * A null id returns false. Otherwise the group goes through the same check as a disable, then
     * its links and the group itself are deleted, and the result is true even if no group had that
     * id.
     */
    @Override
    @Transactional
    public boolean deleteOne(Long id) {
        //删除失败 - 课程组id不存在
        if (id == null) {
            return false;
        }

        //获取课程组相关课程组课程关系表内信息
        List<CourseGroupItem> cgcList = courseGroupItemService.getByGroupId(id);

        //删除回收redis
        for (CourseGroupItem v : cgcList) {
            // The link rows are read before they are deleted so that the Redis entry of each
            // linked course can be cleared.
            courseRedisService.rmCourseItemVo(v.getCourseItemId());
        }

        //检查是否可以禁用课程组（禁用成功即可删除）
        ifCanDisabledGroup(Arrays.asList(id), 2);

        // Links are deleted before the group row, so no link rows are left pointing at a removed
        // group.
        courseGroupItemService.deleteByCourseGroupId(id);

        //删除课程组
        this.removeById(id);

        return true;
    }

    @Override
    public List<String> getActivatedPersonTypeListById(Long groupId) {
        return getBaseMapper().getActivatedPersonTypeListById(groupId);
    }

    @Override
    public List<Long> getActivatedCourseIdList(Long id) {
        return getBaseMapper().getActivatedCourseIdList(id);
    }

    /**
     * Only the creator may edit a group: Long.equals compares values, so the uid must equal the
     * group's createBy.
     */
    public boolean ifCanEditPermission(Long uid, CourseGroup group) {
        //本人课程直接编辑
        if (uid.equals(group.getCreateBy())) {
            return true;
        }

        return false;
    }
}
