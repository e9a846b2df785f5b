/*
 * Serves course-item endpoints under /course/item and hands every query and change to a remote
 * Dubbo course provider. Search handlers first adjust the incoming filter from the logged-in user:
 * they may add a system-wide level and may clear the request-source filter. Edit, delete and batch
 * handlers build a permission-check parameter from the session user and call the provider's check
 * before the change call. Each endpoint is gated by a Shiro permission, and the mutating ones are
 * also tagged with @Log. Batch operations report per-item problems by throwing a ServiceException
 * that carries the provider's result list.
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
import cn.belrilia.radiationTraining.modules.training.param.course.CheckEditPermissionParam;
import cn.belrilia.radiationTraining.modules.training.param.course.ClassHourStatisticsParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseItemAddParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseItemEditFullInfoParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseItemSingleOptParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CoursePageParam;
import cn.belrilia.radiationTraining.modules.training.param.course.KeyCourseAddParam;
import cn.belrilia.radiationTraining.modules.training.param.course.MatchCourseParam;
import cn.belrilia.radiationTraining.modules.training.provider.course.ICourseItemManagerProviderService;
import cn.belrilia.radiationTraining.modules.training.vo.course.ClassHourstatisticsVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemBatchOptVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemVo;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.Logical;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 课程管理
 */
@RestController
@RequestMapping("/course/item")
public class CourseItemController extends ControllerSupport {

    /**
     * check = false turns off Dubbo's startup check, so this controller can start even when no
     * provider is reachable yet.
     */
    @DubboReference(check = false)
    private ICourseItemManagerProviderService courseItemManagerService;

    /**
     * 根据筛选条件查找课程项
     */
    @RequiresPermissions("training.course.view")
    @GetMapping("/getPreciseCourseByTid")
    public ResponseData<LayuiGridData<CourseItemVo>> getPreciseCourseByTid(CoursePageParam param) {
        // The filter goes to the provider unchanged, with no session-based narrowing, unlike
        // /search.
        LayuiGridData<CourseItemVo> layuiGridData = courseItemManagerService.getPreciseCourseByTid(param);

        return new ResponseData<>(layuiGridData);
    }

    /**
     * 根据关键字匹配课程
     */
    @RequiresPermissions("training.course.view")
    @GetMapping("/search")
    public ResponseData<LayuiGridData<CourseItemVo>> searchItemsByKeyword(CoursePageParam param) {
        // The session user is needed only to decide whether the caller may keep the request-source
        // filter.
        UserInfo userInfo = ShiroUtil.getUserInfo();

        // 根据登录账户的系统范围增加检索条件
        param.setLoginWide(this.getLoginWide());
        // 仅指定账户可按请求来源筛选
        if (!AccountUtil.isSpecifiedUserName(userInfo.getUsername())) {
            // Non-specified accounts lose any reqSource they sent, so the provider never sees a
            // source filter from them.
            param.setReqSource(null);
        }

        LayuiGridData<CourseItemVo> layuiGridData = courseItemManagerService.searchItemsByKeyword(param);
        return new ResponseData<>(layuiGridData);
    }

    /**
     * Returns the highest level n such that the login's system-wide set contains every value from
     * 0 to n. For example, {0,1} gives 1, {0,2} gives 0 because 1 is missing, {0,1,2} gives 2, and
     * any set without 0 gives null.
     */
    private Integer getLoginWide() {
        Set<Integer> list = ShiroUtil.getLoginUserSystemWideList();
        Integer wide = null;
        if (CollUtil.contains(list, 0)) {
            wide = 0;
        }

        // These checks run from weakest to strongest, so each later match overwrites the earlier
        // value; reordering them would change the result.
        if (CollUtil.contains(list, 0) && CollUtil.contains(list, 1)) {
            wide = 1;
        }

        if (CollUtil.contains(list, 0) && CollUtil.contains(list, 1) && CollUtil.contains(list, 2)) {
            wide = 2;
        }

        return wide;
    }

    /**
     * 编辑培训时检索课程
     */
    @RequiresPermissions("training.course.view")
    @GetMapping("/search/training")
    public ResponseData<LayuiGridData<CourseItemVo>> searchItemsByKeywordForEditingTraining(CoursePageParam param) {
        // This variant never sets loginWide, so results for training editing are not narrowed by
        // the login's system-wide level; only the request-source rule from /search applies.
        UserInfo userInfo = ShiroUtil.getUserInfo();

        if (!AccountUtil.isSpecifiedUserName(userInfo.getUsername())) {
            param.setReqSource(null);
        }

        LayuiGridData<CourseItemVo> layuiGridData = courseItemManagerService.searchItemsByKeyword(param);
        return new ResponseData<>(layuiGridData);

    }

    /**
     * 统计课时数量
     */
    @RequiresPermissions("training.course.view")
    @GetMapping("/countClassHours")
    public ResponseData<ClassHourstatisticsVo> countClassHours(ClassHourStatisticsParam param) {
        // Returns a single statistics object, while the /v3221 endpoint below returns a list from
        // a different provider method.
        return ResponseData.success(courseItemManagerService.countClassHoursV1(param));
    }

    /**
     * 统计课时数量, 返回多条统计结果
     */
    @RequiresPermissions("training.course.view")
    @GetMapping("/countClassHours/v3221")
    public ResponseData<List<ClassHourstatisticsVo>> countClassHoursV3_2_2_1(ClassHourStatisticsParam param) {
        // Same parameter type as /countClassHours, but the provider returns several statistics
        // rows.
        return ResponseData.success(courseItemManagerService.countClassHoursV3_2_2_1(param));
    }

    /**
     * 添加课程
     */
    @RequiresPermissions("training.course.edit")
    @Log(title = "课程-添加", logModule = LogModuleTypeEnum.class_course, type = LogTypeEnum.type_opt_add)
    @PostMapping("/add")
    public ResponseData add(@RequestBody CourseItemAddParam param) {
        // Adding has no per-item permission check beyond the Shiro annotation, because no item
        // exists yet.
        courseItemManagerService.addCourseItem(param);
        return ResponseData.success("添加成功");
    }

    /**
     * Logged as adding a key-course draft, and goes to a separate provider method from /add.
     */
    @RequiresPermissions("training.course.edit")
    @Log(title = "课程-添加重点课程草稿", logModule = LogModuleTypeEnum.class_course, type = LogTypeEnum.type_opt_add)
    @PostMapping("/addKeyCourse")
    public ResponseData addKeyCourse(@RequestBody KeyCourseAddParam param) {
        courseItemManagerService.addKeyCourse(param);
        return ResponseData.success("添加成功");
    }

    /**
     * 查询课程项
     *
     * @param courseItemId      课程id
     * @param ifIncludeQuestNum 是否查询题目数量
     */
    @RequiresPermissions(value = {"training.course.view"}, logical = Logical.OR)
    @GetMapping("/detail")
    public ResponseData<CourseItemVo> detail(Long courseItemId, Boolean ifIncludeQuestNum) {
        // The response holds only what the provider returns for this id.
        CourseItemVo courseItemVo = courseItemManagerService.getCourseItemById(courseItemId);

        if (ifIncludeQuestNum != null && ifIncludeQuestNum) {
            // 题目数量暂不处理
        }
        return new ResponseData<>(courseItemVo);
    }

    /**
     * 一次性编辑课程的所有信息
     */
    @RequiresPermissions("training.course.edit")
    @Log(title = "课程-编辑-一次性编辑课", logModule = LogModuleTypeEnum.class_course, type = LogTypeEnum.type_opt_edit)
    @PostMapping("/editFullInfo")
    public ResponseData editFullInfo(@RequestBody CourseItemEditFullInfoParam param) {
        // The permission check must run before the update. Its return value is ignored, so a
        // refusal can stop the request only by throwing from the call.
        UserInfo userInfo = ShiroUtil.getUserInfo();
        // 1. 检测用户是否有权限编辑该课程
        CheckEditPermissionParam checkParam = new CheckEditPermissionParam().setUid(userInfo.getId())
                .setUname(userInfo.getUsername()).setAreaId(userInfo.getAreaId())
                .setItemId(param.getId());
        // The user id, username and area come from the session, and the item id comes from the
        // request body.
        courseItemManagerService.checkOneEditPermission(checkParam);

        // 2. 更新课程内容
        courseItemManagerService.editFullCourseItemInfo(param);

        return ResponseData.success("更新成功");
    }


    /**
     * 删除课程
     */
    @RequiresPermissions("training.course.edit")
    @Log(title = "课程-删除", logModule = LogModuleTypeEnum.class_course, type = LogTypeEnum.type_opt_del)
    @PostMapping("/edit/delete")
    public ResponseData delete(@RequestBody IdParam idParam) {
        UserInfo userInfo = ShiroUtil.getUserInfo();

        // 1. 检测用户是否有权限编辑该课程
        CheckEditPermissionParam checkParam = new CheckEditPermissionParam().setUid(userInfo.getId())
                .setUname(userInfo.getUsername()).setAreaId(userInfo.getAreaId())
                .setItemId(idParam.getId());
        courseItemManagerService.checkOneEditPermission(checkParam);

        // Deletion runs only after checkOneEditPermission has returned normally for the same id.
        courseItemManagerService.delete(idParam.getId());

        return ResponseData.success("删除成功");
    }

    /**
     * 课程管理 - 批量处理
     */
    @RequiresPermissions("training.course.edit")
    @Log(title = "课程-批量管理（1：启用、2：禁用、3：删除）", logModule = LogModuleTypeEnum.class_course, type = LogTypeEnum.type_opt)
    @PostMapping("/edit/batchOpt")
    public ResponseData batchOpt(@RequestBody List<CourseItemSingleOptParam> paramList) {
        UserInfo userInfo = ShiroUtil.getUserInfo();

        // Item ids are collected in request order, and duplicates are kept; they feed one batch
        // permission check covering the whole list.
        CheckEditPermissionParam checkParam = new CheckEditPermissionParam().setUid(userInfo.getId())
                .setAreaId(userInfo.getAreaId()).setUname(userInfo.getUsername())
                .setItemIdList(paramList.stream().map(CourseItemSingleOptParam::getCourseItemId).collect(Collectors.toList()));

        // The batch permission check must come before batchOpt, so that no item is processed
        // unless the check returns normally.
        courseItemManagerService.checkBatchEditPermission(checkParam);
        List<CourseItemBatchOptVo> courseItemBatchOptVoList = courseItemManagerService.batchOpt(paramList);


        // A non-empty result means some items failed. The list travels in the ServiceException
        // with code fail_deal, so the client can show each item's error; an empty or null list
        // means success.
        if (CollUtil.isNotEmpty(courseItemBatchOptVoList)) {
            throw new ServiceException(ResponseStateEnum.fail_deal.getValue(), "操作失败，请根据错误提示进行修改", courseItemBatchOptVoList);
        }
        return ResponseData.success();
    }

    /**
     * 课程匹配的测试接口
     */
    @RequiresPermissions("training.course.edit")
    @PostMapping("/test")
    public ResponseData<List<CourseItemVo>> test(@RequestBody MatchCourseParam param) {
        // Passes the matching criteria straight to the provider and returns the matched courses
        // without paging.
        return new ResponseData<>(courseItemManagerService.matchCourse(param));
    }
}
