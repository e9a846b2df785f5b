/*
 * Lets logged-in unit users browse trainings under /crop/train and manage their staff's
 * enrollments. Almost every handler first reads the Shiro principal and takes the company id (cid)
 * from its CompanyInfo. It writes that id onto the parameter object, so the client's values are
 * replaced and queries and deletions stay within the caller's company. The work is then passed to
 * ITrainingProviderServiceForCorp for training views or to ITuEnrollProviderService for enrollment
 * lists and removals. Read endpoints bind parameters from the query string and most write
 * endpoints take a JSON body. If the principal has no CompanyInfo, these handlers fail with a
 * NullPointerException before reaching any provider.
 */
package cn.belrilia.radiationTraining.modules.www.controller.corp;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.modules.sys.enums.user.SysUserTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysFeedbackProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserCropProviderService;
import cn.belrilia.radiationTraining.modules.sys.shiro.CompanyInfo;
import cn.belrilia.radiationTraining.modules.training.param.enroll.CropDeleteOneEnrollParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.RemoveStaffParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.SearchRegListParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.SearchStaffTrainingDetailParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.SendBackParam;
import cn.belrilia.radiationTraining.modules.training.param.training.CorpMyTrainSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.provider.enroll.ITuEnrollProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingProviderServiceForCorp;
import cn.belrilia.radiationTraining.modules.training.vo.course.EnrollInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.StaffTrainingDetailVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CorpMyTrainListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CropTrainStatusNumVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingBaseInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseGroupVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingWorkTypeVo;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.www.controller.ControllerSupport;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "培训管理(单位用户)")
@ApiSupport(order = 20, author = "作者丙、作者乙")
@RestController
@RequestMapping("/crop/train")
public class CorpTrainingController extends ControllerSupport {

    @DubboReference
    private ITrainingProviderServiceForCorp iTrainingProviderServiceForCorp;
    @DubboReference
    private IUserCropProviderService userCropProviderService;
    @DubboReference
    private ITuEnrollProviderService enrollProviderService;
    @DubboReference
    private ISysFeedbackProviderService sysFeedbackProviderService;

    /**
     * 查看首页培训管理列表
     *
     * @return 结果
     */
    @ApiOperation("查看登陆后-首页培训管理列表")
    @GetMapping("getTrainingList")
    public ResponseData<LayuiGridData<TrainingListVo>> getTrainingList(TrainingSearchParam param) {
        // Company info and user type are both read from the same session principal.
        CompanyInfo companyInfo = ShiroUtil.getShiroPrincipal().getCompanyInfo();
        Integer userType = ShiroUtil.getShiroPrincipal().getUserType();
        // 单位注册用户
        if (Objects.equals(userType, SysUserTypeEnum.COMPANY.getValue())) {
            // For COMPANY users the client's trainTarget is forced to 0, which the trainTargetType
            // doc below calls 用人单位培训. Other user types keep whatever value was sent.
            param.setTrainTarget(0);
        }
        // The company id, area and belong type all come from the session and override any client
        // values, so the list is scoped to the caller's company.
        param.setCid(companyInfo.getId());
        param.setAreaId(companyInfo.getAreaId());
        param.setBelongType(companyInfo.getBelongType());
        return new ResponseData(iTrainingProviderServiceForCorp.getTrainingPageListForCorp(param));
    }

    /**
     * 查看各培训状态的数量（导航栏）
     *
     * @return 结果
     */
    @ApiOperation("查看个人中心-各培训状态的数量(导航栏)")
    @ApiImplicitParam(name = "trainTargetType", value = "培训对象类型(0-用人单位培训; 1-机构培训; 2-放射卫生培训)")
    @GetMapping("getTrainingStatusNumList")
    public ResponseData<List<CropTrainStatusNumVo>> getTrainingStatusNumList(Integer trainTargetType) {
        CompanyInfo companyInfo = ShiroUtil.getShiroPrincipal().getCompanyInfo();
        // trainTargetType is passed through unchecked. If the query omits it, the provider
        // receives null.
        return new ResponseData(iTrainingProviderServiceForCorp.getTrainingStatusNumListForCrop(companyInfo.getId(), trainTargetType));
    }

    /**
     * 查看培训基础信息
     *
     * @return 结果
     */
    @ApiOperation("查看培训基础信息")
    @GetMapping("getTrainingBaseInfo")
    public ResponseData<TrainingBaseInfoVo> getTrainingBaseInfo(TrainingSearchParam param) {
        CompanyInfo companyInfo = ShiroUtil.getShiroPrincipal().getCompanyInfo();
        // Only cid is set from the session. All other filters come straight from the query string.
        param.setCid(companyInfo.getId());
        return new ResponseData(iTrainingProviderServiceForCorp.getTrainingBaseInfoForCorp(param));
    }

    /**
     * 查看登陆后-首页培训详情-课程组
     *
     * @return 结果
     */
    @ApiOperation("查看登陆后-首页培训详情-课程组")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tid", value = "培训Id"),
    })
    @GetMapping("getTrainingCourseGroup")
    public ResponseData<List<TrainingCourseGroupVo>> getTrainingCourseGroup(Long tid) {
        CompanyInfo companyInfo = ShiroUtil.getShiroPrincipal().getCompanyInfo();
        // The training id comes from the client, and the course groups are looked up together with
        // the caller's company id.
        return new ResponseData(iTrainingProviderServiceForCorp.getTrainingCourseGroupForCorp(tid, companyInfo.getId()));
    }

    /**
     * 查看登陆后-首页培训详情-课程组-课程
     *
     * @return 结果
     */
    @ApiOperation("查看登陆后-首页培训详情-课程组-课程")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tid", value = "培训Id"),
            @ApiImplicitParam(name = "trainCourseGroupId", value = "培训课程组Id")
    })
    @GetMapping("getTrainingCourse")
    public ResponseData<List<TrainingCourseVo>> getTrainingCourse(Long tid, Long trainCourseGroupId) {
        // Unlike the course-group call, no company id is passed, so the result depends only on tid
        // and trainCourseGroupId.
        return new ResponseData(iTrainingProviderServiceForCorp.getTrainingCourseForCorp(tid, trainCourseGroupId));
    }

    @ApiOperation("查看单位用户中心-培训管理列表")
    @GetMapping("getMyTrainingList")
    public ResponseData<LayuiGridData<CorpMyTrainListVo>> getMyTrainingList(CorpMyTrainSearchParam param) {
        CompanyInfo companyInfo = ShiroUtil.getShiroPrincipal().getCompanyInfo();
        // Scopes the caller's own training list to their company. Paging and filters come from the
        // query.
        param.setCid(companyInfo.getId());
        return new ResponseData(iTrainingProviderServiceForCorp.getMyTrainPageListForCorp(param));
    }
    
    @ApiOperation("获取所有已报名培训的工作类别")
    @GetMapping("getTrainingWorkType")
    public ResponseData<List<TrainingWorkTypeVo>> getTrainingWorkType() {
        CompanyInfo companyInfo = ShiroUtil.getShiroPrincipal().getCompanyInfo();
        // The work categories are fetched only by the caller's company id.
        return new ResponseData(iTrainingProviderServiceForCorp.getTrainingWorkType(companyInfo.getId()));
    }

    @ApiOperationSupport(order = 100)
    @ApiOperation("我的培训-培训报名清单-搜索")
    @GetMapping("searchEnrollList")
    public ResponseData<LayuiGridData<EnrollInfoVo>> searchEnrollList(SearchRegListParam param) {
        // This search is the one place where both the login user id and the company id are stamped
        // onto the parameter.
        param.setLoginUserId(ShiroUtil.getLoginUserId());
        param.setCid(ShiroUtil.getShiroPrincipal().getCompanyInfo().getId());
        return ResponseData.success(enrollProviderService.searchEnrollList(param));
    }

    @ApiOperationSupport(order = 200)
    @ApiOperation("我的培训-培训报名清单-退回（废弃）")
    @PostMapping("sendBack")
    public ResponseData sendBack(@RequestBody SendBackParam param) {
        // Only cid is set from the session. The enrollment to send back is identified by the body.
        param.setCid(ShiroUtil.getShiroPrincipal().getCompanyInfo().getId());
        enrollProviderService.cropToSendBack(param);
        return ResponseData.success();
    }

    @ApiOperationSupport(order = 300)
    @ApiOperation("我的培训-培训报名清单-删除")
    @PostMapping("deleteStaff")
    public ResponseData deleteStaff(@RequestBody RemoveStaffParam param) {
        // The single delete sets only cid, while the batch version below also records the login
        // user id and username.
        param.setCid(ShiroUtil.getShiroPrincipal().getCompanyInfo().getId());
        enrollProviderService.cropToDeleteStaff(param);
        return ResponseData.success();
    }

    @ApiOperationSupport(order = 400)
    @ApiOperation("我的培训-培训报名清单-批量删除")
    @PostMapping("deleteStaffBatch")
    public ResponseData deleteStaffBatch(@RequestBody List<RemoveStaffParam> paramList) {
        // cid is read once and shared by every item. The user id and username are re-read from the
        // session for each item. An empty list skips the loop but is still sent to the provider.
        Long cid = ShiroUtil.getShiroPrincipal().getCompanyInfo().getId();
        for (RemoveStaffParam v : paramList) {
            v.setCid(cid);
            v.setLoginUserId(ShiroUtil.getLoginUserId());
            v.setLoginUsername(ShiroUtil.getLoginUsername());
        }
        enrollProviderService.cropTodeleteStaffBatch(paramList);
        return ResponseData.success();
    }

    @ApiOperationSupport(order = 500)
    @ApiOperation("我的培训-培训报名清单-查看详情")
    @GetMapping("getStaffTrainingDetail")
    public ResponseData<LayuiGridData<StaffTrainingDetailVo>> getStaffTrainingDetail(SearchStaffTrainingDetailParam param) {
        // The detail query is restricted to the caller's company. The rest of the filter is bound
        // from the query string.
        param.setCid(ShiroUtil.getShiroPrincipal().getCompanyInfo().getId());
        return ResponseData.success(enrollProviderService.getStaffTrainingDetail(param));
    }

    @ApiOperationSupport(order = 600)
    @ApiOperation("查看单位用户中心-培训管理列表-删除")
    @GetMapping("cropToDeleteOneEnroll")
    public ResponseData cropToDeleteOneEnroll(CropDeleteOneEnrollParam param) {
        // Although this endpoint deletes, it is mapped to GET, so the parameter is bound from the
        // query string. cid is then forced to the caller's company.
        param.setCid(ShiroUtil.getShiroPrincipal().getCompanyInfo().getId());
        enrollProviderService.cropToDeleteOneEnroll(param);
        return ResponseData.success("删除成功");
    }
}
