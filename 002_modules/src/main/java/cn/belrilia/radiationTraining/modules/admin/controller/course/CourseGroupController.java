/*
 * Exposes course-group search, detail, create, edit, status, delete and course-membership
 * operations under /course/group, forwarding each to a remote provider service. Every handler
 * carries a Shiro permission: view for reads, edit for writes. Every write handler is also
 * recorded through @Log. Each mutating handler first calls checkEditPermission with the logged-in
 * user's id and username and the target group id, then performs the change, so the check must stay
 * ahead of the call it guards. Boolean provider results are turned into a success or fail state
 * with a matching message.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.course;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.core.framework.model.IdParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.AccountUtil;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.token.UserInfo;
import cn.belrilia.radiationTraining.modules.training.enums.GroupTypeEnum;
import cn.belrilia.radiationTraining.modules.training.param.CheckEditPermissionParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseGroupAddParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseGroupChangeStatusParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseGroupEditParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseGroupSingleOptParam;
import cn.belrilia.radiationTraining.modules.training.param.course.DefaultCourseParam;
import cn.belrilia.radiationTraining.modules.training.param.course.GroupAddItemsParam;
import cn.belrilia.radiationTraining.modules.training.param.course.GroupDeleteItemParam;
import cn.belrilia.radiationTraining.modules.training.param.course.GroupPageParam;
import cn.belrilia.radiationTraining.modules.training.provider.course.ICourseGroupManagerProviderService;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseGroupBatchOptVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseGroupVo;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 课程组控制器
 */
@RestController
@RequestMapping("/course/group")
public class CourseGroupController extends ControllerSupport {
    /**
     * Remote provider shared by all handlers; check = false lets this controller start even when
     * no provider is available yet.
     */
    @DubboReference(check = false)
    private ICourseGroupManagerProviderService courseGroupManagerService;

    /**
     * 模糊搜索
     */
    @RequiresPermissions("training.courseteam.view")
    @GetMapping("/search")
    public ResponseData<LayuiGridData<CourseGroupVo>> searchGroup(GroupPageParam param) {
        // The current user decides the filter: a non-specified username has createBy set to its
        // own id, so the search returns only groups that user created, while a specified account
        // searches across all creators.
        UserInfo userInfo = ShiroUtil.getUserInfo();
        // The system-wide level is computed from the login's wide set before the search, so the
        // provider can scope results by it.
        param.setLoginWide(getLoginWide());
        if (!AccountUtil.isSpecifiedUserName(userInfo.getUsername())) {
            param.setCreateBy(userInfo.getId());
        }
        LayuiGridData<CourseGroupVo> search = courseGroupManagerService.searchGroupsByKeyword(param);
        return new ResponseData(search);
    }

    /**
     * Returns the highest level whose lower levels are all present. The set {0} gives 0, {0,1}
     * gives 1 and {0,1,2} gives 2. A set without 0, such as {1,2}, gives null. {0,2} gives 0
     * because 1 is missing. Each later check overwrites the earlier result only when its stricter
     * condition holds.
     */
    private Integer getLoginWide() {
        Set<Integer> list = ShiroUtil.getLoginUserSystemWideList();
        Integer wide = null;
        if (CollUtil.contains(list, 0)) {
            wide = 0;
        }
        if (CollUtil.contains(list, 0) && CollUtil.contains(list, 1)) {
            wide = 1;
        }
        if (CollUtil.contains(list, 0) && CollUtil.contains(list, 1)&& CollUtil.contains(list, 2)) {
            wide =2;
        }
        return wide;
    }

    /**
     * 模糊搜索
     */
    @RequiresPermissions("training.courseteam.edit")
    @GetMapping("/search/training")
    public ResponseData<LayuiGridData<CourseGroupVo>> searchGroupForEditingTraining(GroupPageParam param) {
        // Same createBy restriction as the view search, but the login wide level is not set here,
        // so the provider receives only what the request itself binds.
        UserInfo userInfo = ShiroUtil.getUserInfo();
        if (!AccountUtil.isSpecifiedUserName(userInfo.getUsername())) {
            param.setCreateBy(userInfo.getId());
        }
        LayuiGridData<CourseGroupVo> search = courseGroupManagerService.searchGroupsByKeyword(param);
        return new ResponseData(search);
    }

    /**
     * 获取默认课程组数据
     */
    @RequiresPermissions("training.courseteam.view")
    @GetMapping("/default")
    public ResponseData<List<CourseGroupVo>> getDefaultCourse(DefaultCourseParam param) {
        // The parameter is passed through without any user-based restriction.
        List<CourseGroupVo> voList = courseGroupManagerService.getDefaultCourse(param);
        return new ResponseData(voList);
    }

    /**
     * 模糊搜索课程组id name
     */
    @RequiresPermissions("training.courseteam.view")
    @GetMapping("/getIdsAndNamesByKeyword")
    public ResponseData getIdsAndNamesByKeyword(String keyword) {
        // The keyword is forwarded as given, with no createBy filter, so the ids and names
        // returned are not limited to the caller's own groups.
        List<CourseGroupVo> idsAndNamesByKeyword = courseGroupManagerService.getIdsAndNamesByKeyword(keyword);
        return new ResponseData(idsAndNamesByKeyword);
    }

    /**
     * 根据id获取指定课程组信息
     */
    @RequiresPermissions("training.courseteam.view")
    @GetMapping("/detail")
    public ResponseData<CourseGroupVo> getGroupDetailById(Long id) {
        CourseGroupVo vo = courseGroupManagerService.getGroupDetailById(id);
        // A null result is still wrapped in a response; only the message changes, to 无数据 instead
        // of 查询成功.
        String msg = vo == null ? "无数据" : "查询成功";
        return new ResponseData(msg, vo);
    }

    /**
     * 新增
     */
    @RequiresPermissions("training.courseteam.edit")
    @PostMapping("/add")
    @Log(title = "课程组管理-新增", logModule = LogModuleTypeEnum.class_group, type = LogTypeEnum.type_opt_add)
    public ResponseData addGroup(@RequestBody CourseGroupAddParam param) {
        //用户身份判断
        UserInfo userInfo = ShiroUtil.getUserInfo();
        // Whatever type the request asks for, a non-specified user can only create a universal
        // group, because the type is overwritten before the provider call.
        if (!AccountUtil.isSpecifiedUserName(userInfo.getUsername())) {//如果不是指定用户则强制只能创建通用课程组
            param.setType(GroupTypeEnum.UNIVERSAL.getValue());
        }
        // The provider's boolean is mapped to both the response state value and the message, so
        // false yields fail with 添加失败.
        boolean flag = courseGroupManagerService.addGroup(param);
        String msg = flag ? "添加成功" : "添加失败";
        ResponseStateEnum state = flag ? ResponseStateEnum.success : ResponseStateEnum.fail;
        return new ResponseData(state.getValue(), msg);
    }

    /**
     * 课程组选择课程
     */
    @RequiresPermissions("training.courseteam.edit")
    @PostMapping("/addItem")
    @Log(title = "课程组管理-课程组选择课程", logModule = LogModuleTypeEnum.class_group, type = LogTypeEnum.type_opt_edit)
    public ResponseData addItem(@RequestBody GroupAddItemsParam param) {
        //编辑权限判断
        UserInfo userInfo = ShiroUtil.getUserInfo();
        // The permission check covers the target group and the requested group type. Its outcome
        // is not read here, so adding the courses goes ahead unless the check throws.
        CheckEditPermissionParam checkEditPermissionParam = new CheckEditPermissionParam();
        checkEditPermissionParam.setUid(userInfo.getId())
                .setUname(userInfo.getUsername())
                .setGroupId(param.getGroupId())
                .setGroupType(param.getType());
        courseGroupManagerService.checkEditPermission(checkEditPermissionParam);
        //课程添加
        courseGroupManagerService.addCourseItem(param);
        return ResponseData.success();
    }

    /**
     * 修改
     */
    @RequiresPermissions("training.courseteam.edit")
    @Log(title = "课程组管理-编辑", logModule = LogModuleTypeEnum.class_group, type = LogTypeEnum.type_opt_edit)
    @PostMapping("/edit")
    public ResponseData editGroup(@RequestBody CourseGroupEditParam param) {
        //编辑权限判断
        UserInfo userInfo = ShiroUtil.getUserInfo();
        // The group id comes from the edit parameter's own id, and the type sent for the check is
        // the type requested in the edit.
        CheckEditPermissionParam checkEditPermissionParam = new CheckEditPermissionParam();
        checkEditPermissionParam.setUid(userInfo.getId())
                .setUname(userInfo.getUsername())
                .setGroupId(param.getId())
                .setGroupType(param.getType());
        courseGroupManagerService.checkEditPermission(checkEditPermissionParam);
        //课程组信息编辑
        courseGroupManagerService.editGroup(param);
        return ResponseData.success();
    }

    /**
     * 启用状态修改
     */
    @RequiresPermissions("training.courseteam.edit")
    @Log(title = "课程组管理-启用、禁用", logModule = LogModuleTypeEnum.class_group, type = LogTypeEnum.type_opt_edit)
    @PostMapping("/editStatus")
    public ResponseData editGroupStatus(@RequestBody CourseGroupChangeStatusParam param) {
        //编辑权限判断
        UserInfo userInfo = ShiroUtil.getUserInfo();
        // No group type is supplied here, because a status change checks permission on the group
        // id alone.
        CheckEditPermissionParam checkEditPermissionParam = new CheckEditPermissionParam();
        checkEditPermissionParam.setUid(userInfo.getId())
                .setUname(userInfo.getUsername())
                .setGroupId(param.getId());
        courseGroupManagerService.checkEditPermission(checkEditPermissionParam);
        //状态编辑
        boolean flag = courseGroupManagerService.editGroupStatus(param);
        // A false result from the provider becomes a fail state with 状态修改失败 rather than an
        // exception.
        String msg = flag ? "状态修改成功" : "状态修改失败";
        ResponseStateEnum state = flag ? ResponseStateEnum.success : ResponseStateEnum.fail;
        return new ResponseData(state.getValue(), msg);
    }

    /**
     * 删除
     */
    @RequiresPermissions("training.courseteam.edit")
    @Log(title = "课程组管理-删除", logModule = LogModuleTypeEnum.class_group, type = LogTypeEnum.type_opt_del)
    @PostMapping("/delete")
    public ResponseData deleteGroup(@RequestBody IdParam id) {
        //编辑权限判断
        UserInfo userInfo = ShiroUtil.getUserInfo();
        // Deletion is checked against the single id from the request body before the provider
        // delete runs.
        CheckEditPermissionParam checkEditPermissionParam = new CheckEditPermissionParam();
        checkEditPermissionParam.setUid(userInfo.getId())
                .setUname(userInfo.getUsername())
                .setGroupId(id.getId());
        courseGroupManagerService.checkEditPermission(checkEditPermissionParam);
        boolean flag = courseGroupManagerService.delete(id.getId());
        String msg = flag ? "删除成功" : "删除失败";
        ResponseStateEnum state = flag ? ResponseStateEnum.success : ResponseStateEnum.fail;
        return new ResponseData(state.getValue(), msg);
    }

    /**
     * 组删除课程
     */
    @RequiresPermissions("training.courseteam.edit")
    @Log(title = "课程组管理-组删除课程", logModule = LogModuleTypeEnum.class_group, type = LogTypeEnum.type_opt_edit)
    @PostMapping("/deleteItem")
    public ResponseData deleteItem(@RequestBody GroupDeleteItemParam param) {
        //编辑权限判断
        UserInfo userInfo = ShiroUtil.getUserInfo();
        // Permission is checked on the group that owns the course being removed.
        CheckEditPermissionParam checkEditPermissionParam = new CheckEditPermissionParam();
        checkEditPermissionParam.setUid(userInfo.getId())
                .setUname(userInfo.getUsername())
                .setGroupId(param.getGroupId());
        courseGroupManagerService.checkEditPermission(checkEditPermissionParam);
        //删除课程
        courseGroupManagerService.deleteCoruseItem(param);
        return ResponseData.success();
    }

    /**
     * 课程组批量删除课程
     */
    @RequiresPermissions("training.courseteam.edit")
    @Log(title = "课程组管理-课程组批量删除课程", logModule = LogModuleTypeEnum.class_group, type = LogTypeEnum.type_opt_edit)
    @PostMapping("/deleteItem/batch")
    public ResponseData deleteItemBatch(@RequestBody List<GroupDeleteItemParam> paramList) {
        //编辑权限判断
        UserInfo userInfo = ShiroUtil.getUserInfo();
        // Every entry is checked before any deletion begins, so a check that throws on one group
        // stops the whole batch with nothing removed. An empty list skips the loop and passes
        // straight to the batch delete.
        for (GroupDeleteItemParam param : paramList) {
            CheckEditPermissionParam checkEditPermissionParam = new CheckEditPermissionParam();
            checkEditPermissionParam.setUid(userInfo.getId())
                    .setUname(userInfo.getUsername())
                    .setGroupId(param.getGroupId());
            courseGroupManagerService.checkEditPermission(checkEditPermissionParam);
        }
        //删除课程
        courseGroupManagerService.deleteCoruseItemBatch(paramList);
        return ResponseData.success();
    }

    /**
     * 预览课程组
     */
    @RequiresPermissions("training.courseteam.view")
    @GetMapping("/previewByGroupId")
    public ResponseData<CourseGroupVo> previewByGroupId(Long id) {
        // As with detail, a null preview returns 无数据 with a null payload rather than an error.
        CourseGroupVo vo = courseGroupManagerService.previewByGroupId(id);
        String msg = vo == null ? "无数据" : "查询成功";
        return new ResponseData(msg, vo);
    }

    /**
     * 课程组组成
     */
    @RequiresPermissions("training.courseteam.view")
    @GetMapping("/previewByCourseItemId")
    public ResponseData<List<CourseGroupVo>> previewByItemId(Long id) {
        List<CourseGroupVo> vos = courseGroupManagerService.previewByItemId(id);
        // An empty list from the provider produces 无数据; any non-empty list produces 查询成功.
        String msg = vos.size() == 0 ? "无数据" : "查询成功";
        return new ResponseData(msg, vos);
    }

    /**
     * 批量启用禁用，存在失败项时抛出异常并返回失败信息
     */
    @RequiresPermissions("training.courseteam.edit")
    @Log(title = "课程组管理-批量启用禁用", logModule = LogModuleTypeEnum.class_group, type = LogTypeEnum.type_opt_edit)
    @PostMapping("/edit/batchOpt")
    public ResponseData batchOpt(@RequestBody List<CourseGroupSingleOptParam> paramList) {
        // Collects every target group id so that one permission call covers the whole batch.
        List<Long> ids = paramList.stream().map(v -> v.getCourseGroupId()).collect(Collectors.toList());
        UserInfo userInfo = ShiroUtil.getUserInfo();
        // This overload takes the user plus a list of group ids, with the single group id and
        // group type left null.
        courseGroupManagerService.checkEditPermission(userInfo.getId(), userInfo.getUsername(), null, null, ids);
        List<CourseGroupBatchOptVo> courseGroupBatchOptVos = courseGroupManagerService.batchOpt(paramList);
        // The provider returns only failed items. A non-empty list is thrown as a ServiceException
        // carrying those items, so the client sees each failure reason. An empty or null list
        // means every operation succeeded.
        if (CollUtil.isNotEmpty(courseGroupBatchOptVos)) {
            throw new ServiceException(-1, "编辑失败，请根据失败提示进行修改", courseGroupBatchOptVos);
        }
        return ResponseData.success();
    }
}
