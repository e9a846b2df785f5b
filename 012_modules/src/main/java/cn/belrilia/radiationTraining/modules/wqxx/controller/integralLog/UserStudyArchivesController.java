/*
 * Serves study report endpoints: a company ranking of staff by integral, the caller's own integral
 * rank, and the caller's study record for today. Each handler logs its parameter with info_prefix,
 * sets the company id from ShiroUtil and delegates to ISUserIntegralProviderService. The today
 * endpoint alone falls back to the user's newest linked company when the session has no current
 * company.
 */
package cn.belrilia.radiationTraining.modules.wqxx.controller.integralLog;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysCompanyStaffProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyListVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffStudyArchivesVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffStudyIntegralVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffTodayIntegralVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.integraLog.StudyArchivesSearchParam;
import cn.belrilia.radiationTraining.modules.wqxx.provider.ISUserIntegralProviderService;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service.ShiroUtil;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/wqxx/studyArchives")
public class UserStudyArchivesController extends ControllerSupport {

    /**
     * Tag placed at the start of each debug message so entries from these endpoints can be
     * grouped.
     */
    private final String info_prefix = "[劳动者学习报表]";

    @DubboReference
    private ISUserIntegralProviderService userIntegralProviderService;

    @DubboReference
    private ISysCompanyStaffProviderService companyStaffProviderService;

    /**
     * 获取本单位学习标兵列表
     * @param param 参数
     * @return 返回值
     */
    @GetMapping(value = "getStaffStudyPageData")
    public ResponseData<List<StaffStudyArchivesVo>> getStaffIntegralRankList(StudyArchivesSearchParam param) {
        logger.debug("{}-本单位学习标兵列表：param-{}", info_prefix, param);
        param.setCid(ShiroUtil.getCurCid());
        // Marks the search as a non-admin one and binds the company to the caller's current one,
        // scoping the ranking to that company.
        param.setIsAdminSearch(Boolean.FALSE);
        // The single keyword is copied into both the phone and name keyword fields, so one search
        // box feeds both filters.
        param.setUserPhoneKw(param.getKeyword());
        param.setUserNameKw(param.getKeyword());
        return new ResponseData<>(this.userIntegralProviderService.getStaffIntegralRankList(param));
    }

    /**
     * 本单位学习个人积分排名
     * @param param 参数
     * @return 返回值
     */
    @GetMapping(value = "getStaffIntegral")
    public ResponseData<StaffStudyIntegralVo> getStaffIntegral(StudyArchivesSearchParam param) {
        logger.debug("{}-排行榜个人积分排名：param-{}", info_prefix, param);
        param.setUserId(ShiroUtil.getLoginUserId());
        param.setCid(ShiroUtil.getCurCid());
        // Wrapped with ResponseData.success rather than the constructor used by the ranking
        // endpoint.
        return ResponseData.success(this.userIntegralProviderService.getStaffIntegral(param));
    }


    /**
     * 劳动者科普学习记录
     * @param param 参数
     * @return 返回值
     */
    @GetMapping(value = "getStaffTodayIntegral")
    public ResponseData<StaffTodayIntegralVo> getStaffTodayIntegral(StudyArchivesSearchParam param) {
        logger.debug("{}-劳动者科普学习记录：param-{}", info_prefix, param);
        param.setCid(ShiroUtil.getCurCid());
        param.setUserId(ShiroUtil.getLoginUserId());
        param.setUserLoginName(ShiroUtil.getLoginUsername());
        param.setUserName(ShiroUtil.getLoginUserNickname());
        param.setUserPhone(ShiroUtil.getLoginUserPhone());
        logger.info("ShiroUtil.getCurCid-{}",ShiroUtil.getCurCid());
        // 当前无单位时，取用户最新关联的单位
        if(param.getCid() == null){
            CompanyListVo comp = companyStaffProviderService.getNewestByUidAndSource(ShiroUtil.getLoginUserId(), null);
            if(comp != null){
                param.setCid(comp.getId());
            }
        }
        // Logs the resolved company id, which differs from the earlier log only when the fallback
        // applied.
        logger.info("后cid-{}",param.getCid());
        return ResponseData.success(this.userIntegralProviderService.getStaffTodayIntegral(param));
    }


}
