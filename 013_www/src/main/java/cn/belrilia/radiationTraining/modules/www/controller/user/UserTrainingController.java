/*
 * Exposes the personal-user training endpoints under /personal/train and forwards each request to
 * remote Dubbo training services. Every endpoint except getNewTrainCourse first reads the
 * logged-in user id from ShiroUtil. It replies with a failure message when that id is null, and
 * otherwise passes the id to the service along with the client's training, course-group or
 * enrollment ids. The controller adds no paging or filtering of its own and keeps no state beyond
 * the two service proxies. The getTraining* methods back the logged-in home page views, while the
 * getMyTraining* methods back the personal-center views and call separate service methods.
 */
package cn.belrilia.radiationTraining.modules.www.controller.user;

import cn.belrilia.radiationTraining.core.framework.model.IdParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.UserMyTrainSearchParam;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingCourseProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingProviderServiceForUser;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseGroupVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingNewCourseGroupVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingWorkTypeVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserMyTrainCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserMyTrainListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserTrainStatusNumVo;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.www.controller.ControllerSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 个人用户-培训管理
 */
@Api(tags = "培训管理(个人用户)")
@RestController
@RequestMapping("/personal/train")
public class UserTrainingController extends ControllerSupport {

  /**
   * Remote proxy behind every endpoint here except getNewTrainCourse, covering the list, detail,
   * count, work-type and delete calls.
   */
  @DubboReference
  private ITrainingProviderServiceForUser iTrainingProviderServiceForUser;

  /**
   * Remote proxy used only by getNewTrainCourse.
   */
  @DubboReference
  private ITrainingCourseProviderService iTrainingCourseProviderService;

  @ApiOperation(value = "查看登陆后-首页培训管理列表")
  @GetMapping("getTrainingList")
  public ResponseData<LayuiGridData<TrainingListVo>> getTrainingList(TrainingSearchParam param) {
    // 校验
    if (ShiroUtil.getLoginUserId()==null){
      // Returning early keeps the service from being called with a null uid; the same guard is
      // repeated in each user-scoped endpoint below.
      return ResponseData.fail("请先登录个人用户");
    }
    // Overwrites any uid the client put in the query string, so the page is built for the session
    // user and not for an id the caller chose.
    param.setUid(ShiroUtil.getLoginUserId());
    return new ResponseData<>(iTrainingProviderServiceForUser.getTrainingPageListForUser(param));
  }


  @ApiOperation(value = "查看登陆后-培训基本信息")
  @ApiImplicitParams({
      @ApiImplicitParam(name = "tid", value = "培训Id"),
  })
  @GetMapping("getTrainingBaseInfo")
  public ResponseData<UserMyTrainListVo> getTrainingBaseInfo(Long tid) {
    // 校验
    if (ShiroUtil.getLoginUserId()==null){
      return ResponseData.fail("请先登录个人用户");
    }
    // tid comes straight from the query string and is forwarded unchecked; if the request omits
    // it, Spring binds null.
    Long uid = ShiroUtil.getLoginUserId();
    return new ResponseData<>(
        iTrainingProviderServiceForUser.getTrainingBaseInfoForUser(tid, uid));
  }

  @ApiOperation(value = "查看登陆后-课程组 信息")
  @ApiImplicitParams({
      @ApiImplicitParam(name = "tid", value = "培训Id"),
  })
  @GetMapping("getTrainingCourseGroup")
  public ResponseData<List<TrainingCourseGroupVo>> getTrainingCourseGroup(Long tid) {
    // 校验
    if (ShiroUtil.getLoginUserId()==null){
      return ResponseData.fail("请先登录个人用户");
    }
    Long uid = ShiroUtil.getLoginUserId();
    return new ResponseData<>(
        iTrainingProviderServiceForUser.getTrainingCourseGroup(tid, uid));
  }

  @ApiOperation(value = "查看登陆后-课程组-课程 信息")
  @ApiImplicitParams({
      @ApiImplicitParam(name = "tid", value = "培训Id"),
      @ApiImplicitParam(name = "courseGroupId", value = "课程组Id")
  })
  @GetMapping("getTrainingCourse")
  public ResponseData<List<UserMyTrainCourseVo>> getTrainingCourse(Long tid,
      Long courseGroupId) {
    // 校验
    if (ShiroUtil.getLoginUserId() == null) {
      return ResponseData.fail("请先登录个人用户");
    }
    // courseGroupId narrows the result to one group of training tid; both ids are forwarded
    // unchecked, together with the session uid.
    Long uid = ShiroUtil.getLoginUserId();
    return new ResponseData<>(
        iTrainingProviderServiceForUser.getTrainingCourse(tid, uid, courseGroupId));
  }


  @ApiOperation(value = "查看个人中心-各培训状态的数量(导航栏)")
  @GetMapping("getTrainingStatusNumList")
  public ResponseData<List<UserTrainStatusNumVo>> getTrainingStatusNumList() {
    // 校验
    if (ShiroUtil.getLoginUserId() == null) {
      return ResponseData.fail("请先登录个人用户");
    }
    // Counts depend only on the session user, so this endpoint takes no parameters.
    Long uid = ShiroUtil.getLoginUserId();
    return new ResponseData<>(iTrainingProviderServiceForUser.getTrainingStatusNumListForUser(uid));
  }

  @ApiOperation(value = "查看个人中心-培训管理列表")

  @GetMapping("getMyTrainingList")
  public ResponseData<LayuiGridData<UserMyTrainListVo>> getMyTrainingList(
      UserMyTrainSearchParam param) {
    // 校验
    if (ShiroUtil.getLoginUserId() == null) {
      return ResponseData.fail("请先登录个人用户");
    }
    // As in getTrainingList, the session uid replaces any uid sent by the client before the search
    // parameters reach the service.
    param.setUid(ShiroUtil.getLoginUserId());
    return new ResponseData<>(iTrainingProviderServiceForUser.getMyTrainPageListForUser(param));
  }

  @ApiOperation(value = "查看个人中心-培训基本信息")
  @ApiImplicitParams({
      @ApiImplicitParam(name = "tid", value = "培训Id"),
      @ApiImplicitParam(name = "enrollDetailId", value = "用户报名Id"),
  })
  @GetMapping("getMyTrainingBaseInfo")
  public ResponseData<UserMyTrainListVo> getMyTrainingBaseInfo(Long tid, Long enrollDetailId) {
    // 校验
    if (ShiroUtil.getLoginUserId() == null) {
      return ResponseData.fail("请先登录个人用户");
    }
    // enrollDetailId names the user's enrollment record; it is forwarded with tid and the session
    // uid to the personal-center base-info lookup.
    Long uid = ShiroUtil.getLoginUserId();
    return new ResponseData<>(
        iTrainingProviderServiceForUser.getMyTrainingBaseInfoForUser(tid, uid, enrollDetailId));
  }

  @ApiOperation(value = "查看培训-课程列表信息(新,所有课程一起展示)")
  @GetMapping("getNewTrainCourse")
  public ResponseData<List<TrainingNewCourseGroupVo>> getNewTrainCourse(
      TrainingSearchParam param) {
    // No login check here: the uid copied into param is whatever ShiroUtil reports, which is null
    // for an anonymous request, and the call goes to the course service rather than the user
    // training service.
    param.setUid(ShiroUtil.getLoginUserId());
    return new ResponseData(iTrainingCourseProviderService.getNewTrainCourseList(param));
  }

  /**
   * Same shape as getTrainingCourseGroup, but calls the service's personal-center variant.
   */
  @ApiOperation(value = "查看个人中心-课程组 信息")
  @ApiImplicitParams({
      @ApiImplicitParam(name = "tid", value = "培训Id"),
  })
  @GetMapping("getMyTrainingCourseGroup")
  public ResponseData<List<TrainingCourseGroupVo>> getMyTrainingCourseGroup(Long tid) {
    // 校验
    if (ShiroUtil.getLoginUserId() == null) {
      return ResponseData.fail("请先登录个人用户");
    }
    Long uid = ShiroUtil.getLoginUserId();
    return new ResponseData<>(
        iTrainingProviderServiceForUser.getMyTrainingCourseGroup(tid, uid));
  }

  @ApiOperation(value = "查看个人中心-课程组-课程 信息")
  @ApiImplicitParams({
      @ApiImplicitParam(name = "tid", value = "培训Id"),
      @ApiImplicitParam(name = "courseGroupId", value = "课程组Id")
  })
  @GetMapping("getMyTrainingCourse")
  public ResponseData<List<UserMyTrainCourseVo>> getMyTrainingCourse(Long tid, Long courseGroupId) {
    // 校验
    if (ShiroUtil.getLoginUserId() == null) {
      return ResponseData.fail("请先登录个人用户");
    }
    // Same inputs as getTrainingCourse, routed to the personal-center course lookup.
    Long uid = ShiroUtil.getLoginUserId();
    return new ResponseData<>(
        iTrainingProviderServiceForUser.getMyTrainingCourse(tid, uid, courseGroupId));
  }

  @ApiOperation(value = "删除被退回的培训")
  @ApiImplicitParams({
      @ApiImplicitParam(name = "tid", value = "培训Id"),
  })
  @PostMapping("delMyTraining")
  public ResponseData<String> delTrainingForUser(@RequestBody IdParam tid) {
    // 校验
    if (ShiroUtil.getLoginUserId() == null) {
      return ResponseData.fail("请先登录个人用户");
    }
    Long uid = ShiroUtil.getLoginUserId();
    // The request body's id is the training id; the call's result, if any, is not used, so a plain
    // success is sent back once it completes.
    iTrainingProviderServiceForUser.delTrainingForUser(tid.getId(),uid);
    return ResponseData.success();
  }

  @ApiOperation(value = "获取所有已报名培训的工作类别")
  @GetMapping("getTrainingWorkType")
  public ResponseData<List<TrainingWorkTypeVo>> getTrainingWorkType(){
    // 校验
    if (ShiroUtil.getLoginUserId() == null) {
      return ResponseData.fail("请先登录个人用户");
    }
    // Work types are derived for the session user only; no filter parameters are accepted.
    return new ResponseData<>(
        iTrainingProviderServiceForUser.getTrainingWorkType(ShiroUtil.getLoginUserId()));
  }
}
