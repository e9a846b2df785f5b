/*
 * Exercises course items and course groups through the item and group providers plus the item
 * service. Items are created with one trainee type and can be linked to a group, groups are
 * created and then enabled, and the listings and previews are read back. Before each test, the
 * item service's file-provider reference is replaced by a mock whose getFileUrl returns a fixed
 * address, so video URLs come out predictable. The second test checks that a group needs a target
 * type set, and one matching its items' trainee types, before it can be enabled. Every name
 * carries a unique tag so keyword searches see only the current test's rows.
 */
package cn.belrilia.radiationTraining.modules.training.course;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import cn.belrilia.radiationTraining.modules.TrainingServiceTestSupport;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysFileProvideService;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemPersonType;
import cn.belrilia.radiationTraining.modules.training.enums.CourseTypeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingPersonTypeEnum;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseGroupAddParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseGroupChangeStatusParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseItemAddParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseItemAddPensonParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CoursePageParam;
import cn.belrilia.radiationTraining.modules.training.param.course.GroupAddItemsParam;
import cn.belrilia.radiationTraining.modules.training.param.course.GroupPageParam;
import cn.belrilia.radiationTraining.modules.training.provider.course.ICourseGroupManagerProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.course.ICourseItemManagerProviderService;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseItemService;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseGroupVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemVo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The course library through its providers: course items, course groups and their links. Video
 * addresses come from sys-service's file records, so that reference is replaced by a stand-in.
 */
class CourseLibraryTest extends TrainingServiceTestSupport {

    /**
     * The trainee type given to every item that addItem creates; the person-type lists and the
     * search filter are compared against this code.
     */
    private static final String MAIN_IN_CHARGE = TrainingPersonTypeEnum.MAIN_IN_CHARGE.getValue();
    /**
     * Target type for the groups that accept these items: a group with it enables, while the
     * RAY_WORK group is refused.
     */
    private static final String UNIT = "200000";

    @Autowired
    private ICourseItemManagerProviderService itemProvider;
    @Autowired
    private ICourseGroupManagerProviderService groupProvider;
    @Autowired
    private ICourseItemService courseItemService;

    /**
     * One creator id per test instance, used as the login user on every create and as the createBy
     * filter in the group search.
     */
    private final long admin = System.nanoTime();

    @BeforeEach
    void standIns() {
        // Built fresh before each test so the getFileUrl stub answers for any video id;
        // replaceReference puts it into the service field of that name.
        ISysFileProvideService files = mock(ISysFileProvideService.class);
        when(files.getFileUrl(anyLong())).thenReturn("http://127.0.0.1:8013/oss/video/a.mp4");
        replaceReference(courseItemService, "sysFileProvideService", files);
    }

    @Test
    void itemsJoinAGroupAndAreListed() {
        String tag = unique();
        Long group = group("负责人课程组-" + tag, UNIT);
        Long enabled = addItem("职业卫生法规-" + tag, 1L, group);
        Long draft = addItem("职业病危害因素-" + tag, 0L, group);
        // The group is enabled only after both items are linked, and it enables even though one of
        // the two is a draft.
        groupProvider.editGroupStatus(status(group, 1));

        // both are in the group, in the order added; the enabled one is its video and its trainees
        CourseGroupVo detail = groupProvider.previewByGroupId(group);
        assertEquals(1, detail.getStatus());
        assertEquals(Collections.singletonList(MAIN_IN_CHARGE),
                detail.getPersonTypeList().stream().map(CourseItemPersonType::getCode).collect(Collectors.toList()));
        List<CourseItemVo> inGroup = courseItemService.getCourseItemVoByGroupId(group);
        assertEquals(Arrays.asList(enabled, draft), inGroup.stream().map(CourseItemVo::getId).collect(Collectors.toList()));
        // Sequence is spaced by 100 per item added, so the first item gets 0 and the second 100.
        assertEquals(Arrays.asList(0L, 100L), inGroup.stream().map(CourseItemVo::getSequence).collect(Collectors.toList()));

        // The search filters by tag, enabled status and trainee code, so the draft item drops out
        // and exactly one row is expected.
        CoursePageParam search = new CoursePageParam();
        search.setKeyword(tag);
        search.setStatus(1);
        search.setPersonCodeList(Collections.singletonList(MAIN_IN_CHARGE));
        search.setPage(1);
        search.setLimit(10);
        List<CourseItemVo> found = itemProvider.searchItemsByKeyword(search).getData();
        assertEquals(1, found.size());
        CourseItemVo item = found.get(0);
        assertEquals("职业卫生法规-" + tag, item.getName());
        assertEquals("启用", item.getStatusName());
        // This URL is the mocked getFileUrl result and not the relative path stored on the item.
        assertEquals("http://127.0.0.1:8013/oss/video/a.mp4", item.getVideoUrl());
        assertEquals(Collections.singletonList("负责人课程组-" + tag),
                item.getCourseGroupVoList().stream().map(CourseGroupVo::getName).collect(Collectors.toList()));
        assertEquals(Collections.singletonList(MAIN_IN_CHARGE),
                item.getCourseItemPersonTypeList().stream().map(CourseItemPersonType::getCode).collect(Collectors.toList()));

        // Group search limited to this test's creator; its video number is 1 although two items
        // are linked, the other being a draft.
        GroupPageParam groups = new GroupPageParam();
        groups.setKeyword(tag);
        groups.setCreateBy(admin);
        groups.setPage(1);
        groups.setLimit(10);
        List<CourseGroupVo> groupRows = groupProvider.searchGroupsByKeyword(groups).getData();
        assertEquals(Collections.singletonList(group), groupRows.stream().map(CourseGroupVo::getId).collect(Collectors.toList()));
        assertEquals(1L, groupRows.get(0).getVideoNumber());
        // previewByItemId returns the groups that hold the given item, here only the one group.
        assertEquals(Collections.singletonList(group),
                groupProvider.previewByItemId(enabled).stream().map(CourseGroupVo::getId).collect(Collectors.toList()));
    }

    @Test
    void aGroupIsEnabledOnlyForCoursesOfItsTrainees() {
        String tag = unique();
        // Created without a group; it is linked to each group below in turn.
        Long item = addItem("放射防护-" + tag, 1L, null);

        Long untyped = group("未分类课程组-" + tag, null);
        // A group created with no target type refuses items with an error saying the training type
        // may not be empty.
        assertFailsWith("培训类型不可为空", () -> groupProvider.addCourseItem(items(untyped, item)));

        // a radiation workers' group does not take a course for unit heads
        Long rayGroup = group("放射工作人员课程组-" + tag, TrainingPersonTypeEnum.RAY_WORK.getValue());
        groupProvider.addCourseItem(items(rayGroup, item));
        // Enabling fails with a mismatch error, and the group still reads status 2 afterwards, not
        // 1.
        assertFailsWith("不匹配", () -> groupProvider.editGroupStatus(status(rayGroup, 1)));
        assertEquals(2, groupProvider.getGroupDetailById(rayGroup).getStatus());

        Long unitGroup = group("用人单位课程组-" + tag, UNIT);
        groupProvider.addCourseItem(items(unitGroup, item));
        groupProvider.editGroupStatus(status(unitGroup, 1));
        GroupPageParam enabled = new GroupPageParam();
        enabled.setKeyword(tag);
        enabled.setStatus(1);
        enabled.setPage(1);
        enabled.setLimit(10);
        // Only the unit group passes the status 1 filter, and getActivatedGroupIds lists it as the
        // only enabled group holding the item, leaving out the ray group.
        List<CourseGroupVo> rows = groupProvider.searchGroupsByKeyword(enabled).getData();
        assertEquals(Collections.singletonList(unitGroup), rows.stream().map(CourseGroupVo::getId).collect(Collectors.toList()));
        assertEquals(1L, rows.get(0).getVideoNumber());
        assertEquals(Collections.singletonList(unitGroup), courseItemService.getActivatedGroupIds(item));
    }

    /**
     * Creates a group of type 0 and then finds its id by keyword lookup on the full name,
     * asserting exactly one match; the unique tag keeps the lookup clear of groups from earlier
     * runs.
     */
    private Long group(String name, String trainingTargetType) {
        CourseGroupAddParam param = new CourseGroupAddParam();
        param.setName(name);
        param.setType(0);
        param.setTrainingTargetType(trainingTargetType);
        param.setLoginUserId(admin);
        groupProvider.addGroup(param);
        List<CourseGroupVo> found = groupProvider.getIdsAndNamesByKeyword(name);
        assertEquals(1, found.size());
        return found.get(0).getId();
    }

    private static CourseGroupChangeStatusParam status(Long group, int status) {
        CourseGroupChangeStatusParam param = new CourseGroupChangeStatusParam();
        param.setId(group);
        param.setStatus(status);
        return param;
    }

    /** A general course for unit heads, enabled (1) or a draft (0), optionally put in a group. */
    private Long addItem(String name, Long status, Long groupId) {
        // Every item shares the same video id, paper structure and 2.0 class hours; the video path
        // given here is relative, and listings show the file provider's URL instead.
        CourseItemAddParam param = new CourseItemAddParam();
        param.setName(name);
        param.setLecturer("王老师");
        param.setDescription(name + "的课程简介");
        param.setCourseType(CourseTypeEnum.GENERAL.getValue());
        param.setVideoId(11L);
        param.setVideoUrl("video/a.mp4");
        param.setVideoDurationSec(1800L);
        param.setPaperStructureId(7001L);
        param.setClassHour(2.0);
        param.setPermissionType(0);
        param.setStatus(status);
        CourseItemAddPensonParam person = new CourseItemAddPensonParam();
        person.setCode(MAIN_IN_CHARGE);
        person.setInitialEducationType(1);
        person.setContinuingEducationType(1);
        param.setPersonTypeList(Collections.singletonList(person));
        // groups takes the group id as a string, or null to leave the item unlinked.
        param.setGroups(groupId == null ? null : String.valueOf(groupId));
        param.setLoginUserId(admin);
        itemProvider.addCourseItem(param);
        // The new id is read from the param after the call, relying on addCourseItem to set it
        // there.
        return param.getId();
    }

    /**
     * Builds a request that links the given items to one group under the test's creator id.
     */
    private GroupAddItemsParam items(Long groupId, Long... itemIds) {
        GroupAddItemsParam param = new GroupAddItemsParam();
        param.setGroupId(groupId);
        param.setIdList(Arrays.asList(itemIds));
        param.setLoginUserId(admin);
        return param;
    }
}
