/*
 * Serves read-only study-archive queries for individual workers and for employer units. Each
 * endpoint forwards its search parameter to a remote Dubbo provider and wraps the result in
 * ResponseData. Worker endpoints and unit endpoints are guarded by two different Shiro
 * permissions. Only the unit archive list changes the parameter before forwarding: it fills in a
 * missing area id from the login session or a fixed default, then looks up that area's level
 * through the area provider, so the provider receives both values. The other endpoints pass the
 * parameter through unchanged.
 */
package cn.belrilia.radiationTraining.modules.wqxx.controller;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.sys.dto.sys.SysAreaDto;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IAreaProviderService;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffStudyArchivesVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffStudyIntegralVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.UnitStudyArchivesVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.integraLog.StudyArchivesSearchParam;
import cn.belrilia.radiationTraining.modules.wqxx.provider.ISUserIntegralProviderService;

import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>Title: 卫企学习-劳动者、用人单位 学习档案</p>
 */
@RestController
@RequestMapping("/wqxx/studyArchives")
public class StudyArchivesController extends ControllerSupport {
    /**
     * Put at the front of every debug line this controller writes, so its log output can be
     * filtered by module.
     */
    private final String info_prefix = "[卫企学习-劳动者、用人单位 学习档案]";
    @DubboReference
    private ISUserIntegralProviderService userIntegralProviderService;
    @DubboReference
    private IAreaProviderService sysAreaProvideService;

    /**
     * 获取 劳动者学习档案列表
     *
     * @param param
     * @return ResponseData<LayuiGridData < StaffStudyArchivesVo>>
     */
    @RequiresPermissions("training.knowledge.workerlearningarchive.view")
    @GetMapping("getStaffStudyPageData")
    public ResponseData<LayuiGridData<StaffStudyArchivesVo>> getStaffStudyArchivesPageData(StudyArchivesSearchParam param) {
        logger.debug("{}-劳动者学习档案列表：param-{}", info_prefix, param);
        return new ResponseData<LayuiGridData<StaffStudyArchivesVo>>(userIntegralProviderService.getStaffStudyArchivesPageData(param));
    }

    /**
     * 获取劳动者个人信息
     *
     * @param param
     * @return ResponseData<StaffStudyIntegralVo>
     */
    @RequiresPermissions("training.knowledge.workerlearningarchive.view")
    @GetMapping("getStaffInfo")
    public ResponseData<StaffStudyIntegralVo> getStaffStudyIntegralVo(StudyArchivesSearchParam param) {
        logger.debug("{}-劳动者科普学习记录个人信息：param-{}", info_prefix, param);
        return ResponseData.success(userIntegralProviderService.getStaffStudyIntegralVo(param));
    }

    /**
     * 获取劳动者科普学习记录列表
     *
     * @param param
     * @return ResponseData<LayuiGridData < StaffStudyArchivesVo>>
     */
    @RequiresPermissions("training.knowledge.workerlearningarchive.view")
    @GetMapping("getStaffStudyDetails")
    public ResponseData<LayuiGridData<StaffStudyArchivesVo>> getStaffStudyDetails(StudyArchivesSearchParam param) {
        logger.debug("{}-劳动者科普学习记录：param-{}", info_prefix, param);
        return ResponseData.success(userIntegralProviderService.getStaffStudyDetailsPageData(param));
    }

    /**
     * 获取用人单位学习档案列表数据
     *
     * @param param
     * @return ResponseData<LayuiGridData < UnitStudyArchivesVo>>
     */
    @RequiresPermissions("training.knowledge.userlearningarchive.view")
    @GetMapping("getUnitStudyPageData")
    public ResponseData<LayuiGridData<UnitStudyArchivesVo>> getUnitStudyArchivesPageData(StudyArchivesSearchParam param) {
        logger.debug("{}-用人单位学习档案列表：param-{}", info_prefix, param);
        // The area id is filled in only when the caller sent none. An explicit value, including 0,
        // is kept as given.
        if (Objects.isNull(param.getAreaId())) {
            Long areaId = ShiroUtil.getLoginAreaId();
            // A login area id that is null or 0 counts as absent and falls back to the fixed
            // default. For example, a login area of 0 gives an area id of 330000000000.
            param.setAreaId((areaId != null && areaId != 0L) ? areaId : 330000000000L);
        }

        // This lookup has to run after the defaulting step so that it always uses the area id
        // finally chosen, never a null one.
        SysAreaDto areaById = sysAreaProvideService.getAreaById(param.getAreaId());

        // An area the provider cannot find gives level 0 rather than an error, so the unit query
        // still gets a level value.
        param.setLevel(areaById == null ? 0 : areaById.getLevel());
        return new ResponseData<LayuiGridData<UnitStudyArchivesVo>>(userIntegralProviderService.getUnitStudyArchivesPageData(param));
    }

    /**
     * 获取用人单位科普学习记录列表
     *
     * @param param
     * @return ResponseData<LayuiGridData < UnitStudyArchivesVo>>
     */
    @RequiresPermissions("training.knowledge.userlearningarchive.view")
    @GetMapping("getUnitStudyDetails")
    public ResponseData<LayuiGridData<UnitStudyArchivesVo>> getUnitStudyDetails(StudyArchivesSearchParam param) {
        logger.debug("{}-用人单位科普学习记录：param-{}", info_prefix, param);
        return ResponseData.success(userIntegralProviderService.getUnitStudyDetailsPageData(param));
    }

}
