/*
 * Exposes course-group management over Dubbo, mostly by passing calls on to ICourseGroupService. A
 * few methods do their own work around that call. Keyword search first turns the requested
 * industry codes into four medical or non-medical flags, then starts a PageHelper page so that the
 * service query comes back as a Page. Creating a group builds the entity here, disabled and with
 * no videos. A single status change reuses the batch operation and turns its first failure into an
 * exception. Removing courses works in order: the group-item link, then the cached course item,
 * then the group's video count.
 */
package cn.belrilia.radiationTraining.modules.training.provider.course;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.FieldCheckUtils;
import cn.belrilia.radiationTraining.modules.training.converter.CourseGroupConverter;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseGroup;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemPersonType;
import cn.belrilia.radiationTraining.modules.training.enums.InudstryAllCodeTypeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingPersonTypeEnum;
import cn.belrilia.radiationTraining.modules.training.param.CheckEditPermissionParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseGroupAddParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseGroupChangeStatusParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseGroupEditParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseGroupSingleOptParam;
import cn.belrilia.radiationTraining.modules.training.param.course.DefaultCourseParam;
import cn.belrilia.radiationTraining.modules.training.param.course.GroupAddItemsParam;
import cn.belrilia.radiationTraining.modules.training.param.course.GroupDeleteItemParam;
import cn.belrilia.radiationTraining.modules.training.param.course.GroupPageParam;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseGroupItemService;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseGroupService;
import cn.belrilia.radiationTraining.modules.training.service.redis.ICourseRedisService;
import cn.belrilia.radiationTraining.modules.training.utils.IndustryTypeUtils;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseGroupBatchOptVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseGroupVo;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

/**
 * 课程组管理 Dubbo 服务实现
 */
@DubboService
public class CourseGroupManagerProviderServiceImpl implements ICourseGroupManagerProviderService {

    /** 新建课程组的状态：禁用（有课程并校验通过后再启用） */
    private static final int NEW_GROUP_STATUS = 2;

    /*
     * The services are injected lazily: TrainingCourseGroupServiceImpl takes this provider in its
     * constructor, and these services refer back to it.
     */
    @Lazy
    @Autowired
    private ICourseGroupService courseGroupService;

    /**
     * Used only by deleteCoruseItem, to remove the link between a group and each of its courses.
     */
    @Lazy
    @Autowired
    private ICourseGroupItemService courseGroupItemService;

    /**
     * Used only by deleteCoruseItem, to evict the cached course item view of each removed item.
     */
    @Lazy
    @Autowired
    private ICourseRedisService courseRedisService;

    /**
     * Turns the CourseGroup entity into a CourseGroupVo in getGroupDetailById.
     */
    @Lazy
    @Autowired
    private CourseGroupConverter courseGroupConverter;

    @Override
    public void pptt() {
    }

    @Override
    public LayuiGridData<CourseGroupVo> searchGroupsByKeyword(GroupPageParam param) {
        // All four flags come from the same list. The medical and non-medical flags mean at least
        // one concrete code of that kind is present. The two ALL_* flags mean that catch-all code
        // itself is in the list. For example, [Q841] sets the medical flag and leaves the
        // non-medical flag false.
        List<String> industryCodeList = param.getIndustryCodeList();
        //行业code需要处理
        param.setContainMedicalIndustry(IndustryTypeUtils.containMedicalIndustry(industryCodeList));
        param.setContainNonMedicalIndustry(IndustryTypeUtils.containNonMedicalIndustry(industryCodeList));
        param.setContainAllMedicalIndustry(CollUtil.contains(industryCodeList, InudstryAllCodeTypeEnum.ALL_MEDICAL.getValue()));
        param.setContainAllNonMedicalIndustry(CollUtil.contains(industryCodeList, InudstryAllCodeTypeEnum.ALL_NON_MEDICAL.getValue()));
        // PageHelper pages the next query run on this thread, so nothing may query between this
        // call and searchByKeyword. The list that comes back is the Page that the cast below
        // relies on.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<CourseGroupVo> list = courseGroupService.searchByKeyword(param);
        return new LayuiGridData<>((Page<CourseGroupVo>) list, param);
    }

    @Override
    public List<CourseGroupVo> getIdsAndNamesByKeyword(String keyword) {
        return courseGroupService.getIdsAndNamesByKeyword(keyword);
    }

    /**
     * 课程组信息及其已启用课程的人员类型
     */
    @Override
    public CourseGroupVo getGroupDetailById(Long id) {
        // The null check runs on the converted vo. When it is null, the method returns null before
        // any person-type query.
        CourseGroupVo vo = courseGroupConverter.courseGroup2Vo(courseGroupService.getById(id));
        if (vo == null) {
            return null;
        }
        // Each code returned for the group becomes a CourseItemPersonType, paired with its display
        // name from TrainingPersonTypeEnum.getNameByValue2, in the service's order.
        List<CourseItemPersonType> personTypeList = courseGroupService.getActivatedPersonTypeListById(id).stream()
                .map(code -> new CourseItemPersonType(code, TrainingPersonTypeEnum.getNameByValue2(code)))
                .collect(Collectors.toList());
        vo.setPersonTypeList(personTypeList);
        return vo;
    }

    @Override
    public boolean addGroup(CourseGroupAddParam param) {
        // Only name is required, so type, type2 and the training target are saved as given, even
        // when null.
        FieldCheckUtils.checkEmptyFields(param, "name");
        Date now = new Date();
        // One login user id fills editor, createBy and updateBy, and one Date fills both
        // timestamps, so they match exactly.
        CourseGroup group = new CourseGroup()
                .setName(param.getName())
                .setType(param.getType())
                .setType2(param.getType2())
                .setTrainingTargetType(param.getTrainingTargetType())
                .setStatus(NEW_GROUP_STATUS)
                .setVideoNumber(0L)
                .setEditor(param.getLoginUserId())
                .setCreateBy(param.getLoginUserId())
                .setUpdateBy(param.getLoginUserId())
                .setCreateDate(now)
                .setUpdateDate(now)
                .setIsValid(1);
        // Courses are attached later, through addCourseItem.
        return courseGroupService.save(group);
    }

    @Override
    public void addCourseItem(GroupAddItemsParam param) {
        courseGroupService.addCourseItem(param);
    }

    @Override
    public void editGroup(CourseGroupEditParam param) {
        courseGroupService.editGroup(param);
    }

    /**
     * 启用、禁用走与批量处理相同的校验，不可修改时抛出原因
     */
    @Override
    public boolean editGroupStatus(CourseGroupChangeStatusParam param) {
        // id and status are required. An unknown id returns false rather than throwing.
        FieldCheckUtils.checkEmptyFields(param, "id", "status");
        if (courseGroupService.getById(param.getId()) == null) {
            return false;
        }
        // The requested status is passed as the batch operation's type, so only the values
        // batchOpt understands are accepted.
        CourseGroupSingleOptParam optParam = new CourseGroupSingleOptParam();
        optParam.setCourseGroupId(param.getId());
        optParam.setType(param.getStatus());
        List<CourseGroupBatchOptVo> failList = courseGroupService.batchOpt(Collections.singletonList(optParam));
        // A non-empty list means failure, and the first entry's msg becomes the ServiceException
        // message.
        if (CollUtil.isNotEmpty(failList)) {
            throw new ServiceException(failList.get(0).getMsg());
        }
        return true;
    }

    @Override
    public boolean delete(Long id) {
        return courseGroupService.deleteOne(id);
    }

    @Override
    public CourseGroupVo previewByGroupId(Long groupId) {
        // Returns the same result as getGroupDetailById, including null for an unknown group.
        return getGroupDetailById(groupId);
    }

    @Override
    public List<CourseGroupVo> previewByItemId(Long itemId) {
        return courseGroupService.getGroupByItemId(itemId);
    }

    @Override
    public List<CourseGroupBatchOptVo> batchOpt(List<CourseGroupSingleOptParam> param) {
        return courseGroupService.batchOpt(param);
    }

    /**
     * 从课程组中移除课程，并刷新课程缓存和课程组视频数
     */
    @Override
    public void deleteCoruseItem(GroupDeleteItemParam param) {
        // Each item is unlinked and then evicted from the cache, one at a time. An exception part
        // way through stops the loop before the recount below.
        FieldCheckUtils.checkEmptyFields(param, "groupId", "itemIdList");
        for (Long itemId : param.getItemIdList()) {
            courseGroupItemService.removeByGroupoIdAndItemId(param.getGroupId(), itemId);
            courseRedisService.rmCourseItemVo(itemId);
        }
        // The count is taken once, after all removals, so it reflects the final set of items.
        courseGroupService.updateVideoNumberByCourseGroupId(param.getGroupId());
    }

    @Override
    public void deleteCoruseItemBatch(List<GroupDeleteItemParam> param) {
        // Each entry gets its own field check and its own recount. An empty list does nothing.
        for (GroupDeleteItemParam item : param) {
            deleteCoruseItem(item);
        }
    }

    @Override
    public void checkEditPermission(CheckEditPermissionParam param) {
        courseGroupService.checkEditPermission(param);
    }

    @Override
    public void checkEditPermission(Long id, String name, Integer type, Integer status, List<Long> itemIds) {
        // This overload takes the fields separately, and both forms go to the service unchanged.
        courseGroupService.checkEditPermission(id, name, type, status, itemIds);
    }

    @Override
    public List<CourseGroupVo> getDefaultCourse(DefaultCourseParam param) {
        return courseGroupService.getDefaultCourse(param);
    }
}
