/*
 * Serves article and video study endpoints: listing items for the logged-in user, showing one
 * item's detail, awarding integral points when study of an item finishes, and reading system
 * parameters. The first three handlers fill user fields from ShiroUtil into the bound parameter
 * object and delegate to a remote Dubbo provider. The detail and points handlers return a fail
 * ResponseData with a message instead of calling the provider when their required id is missing.
 */
package cn.belrilia.radiationTraining.modules.wqxx.controller.articleVideoStudy;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.param.sys.ParamQueryParam;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysParamProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysParamVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.articleVideo.ArticleVideoListVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.articleVideo.ArticleVideoVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.articleVideo.EarnIntegralVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.articleVideoStudy.ArticleListForUserSearchParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.articleVideoStudy.EarnIntegralParam;
import cn.belrilia.radiationTraining.modules.wqxx.provider.articleVideo.IArticleVideoProviderService;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service.ShiroUtil;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/wqxx/articleVideoStudy")
@RequiredArgsConstructor
@Validated
public class ArticleVideoStudyController extends ControllerSupport {

    @DubboReference
    private IArticleVideoProviderService articleVideoProviderService;

    /**
     * Used only by getParamList; the other endpoints go to the article/video provider.
     */
    @DubboReference
    private ISysParamProviderService sysParamProviderService;

    /**
     * 获取学习列表
     * H5文章/视频学习
     *  列表页/获取学习列表
     * @param param 参数
     * @return 返回值
     */
    @GetMapping(value = "getArticleVideoStudyList")
    public ResponseData<LayuiGridData<ArticleVideoListVo>> getArticleVideoStudyList(ArticleListForUserSearchParam param) {
        // The uid from the login context replaces any client value, so the list is built for the
        // caller.
        param.setUid(ShiroUtil.getLoginUserId());
        return new ResponseData<>(this.articleVideoProviderService.listArticleVideoForUser(param));
    }

    /**
     * 获取文章/视频详情
     *  获取详细信息
     * @param param 参数
     * @return 返回值
     */
    @GetMapping(value = "getArticleVideoDetail")
    public ResponseData<ArticleVideoVo> getArticleVideoDetail(ArticleListForUserSearchParam param) {
        param.setUid(ShiroUtil.getLoginUserId());
        // A null id returns the fail code with a message, so the provider is never called without
        // an id; the uid set just above goes unused in that case.
        if (param.getId() == null) {
            return new ResponseData<>(ResponseStateEnum.fail.getValue(), "当前文章视频id为空！");
        }
        return new ResponseData<>(this.articleVideoProviderService.getArticleVideoDetailForUser(param));
    }

    /**
     * 学习完成获取积分
     * @param param 参数
     * @return 返回值
     */
    @GetMapping(value = "earnIntegralFromArticleVideo")
    public ResponseData<EarnIntegralVo> earnIntegralFromArticleVideo(EarnIntegralParam param) {
        // 用户信息全部从登录信息中取，不用前端传递的值
        param.setUserId(ShiroUtil.getLoginUserId());
        param.setCid(ShiroUtil.getCurCid());
        param.setName(ShiroUtil.getLoginUserNickname());
        param.setUserName(ShiroUtil.getLoginUsername());
        param.setPhone(ShiroUtil.getLoginUserPhone());
        // This check runs after the user fields are set; a missing businessId returns fail and no
        // points are requested from the provider.
        if (param.getBusinessId() == null) {
            return new ResponseData<>(ResponseStateEnum.fail.getValue(), "当前文章/视频id为空！");
        }
        return new ResponseData<>(this.articleVideoProviderService.earnIntegralFromArticleVideo(param));
    }

    @GetMapping({"/getParamList"})
    public ResponseData<List<SysParamVo>> getParamList(ParamQueryParam param) {
        // No user fields are added here; the query parameter reaches the system parameter provider
        // exactly as bound from the request.
        return new ResponseData(this.sysParamProviderService.getParamList(param));
    }


}
