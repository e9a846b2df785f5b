/*
 * Read-only article endpoints under /web/article that forward requests to the remote article
 * provider and wrap the results in ResponseData. The list endpoint returns a Layui grid page of
 * article summaries, and the detail endpoint returns a single article by id. Neither method
 * carries a Shiro permission annotation here.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.web;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.param.web.article.QueryArticleParam;
import cn.belrilia.radiationTraining.modules.sys.provider.web.IArticleProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.web.vo.ArticleListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.web.vo.ArticleVo;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 文章
 */
@RestController
@RequestMapping("/web/article")
public class ArticleController extends ControllerSupport {

    @DubboReference
    private IArticleProviderService articleProviderService;


    /**
     * 获取文章列表
     */
    @GetMapping("getArticleList")
    public ResponseData<LayuiGridData<ArticleListVo>> getArticleList(QueryArticleParam param) {
        // Overwrites any queryBy value the client bound into the parameter with 2, so the server
        // fixes the list query mode.
        param.setQueryBy(2);
        return new ResponseData<>(articleProviderService.getArticleList(param));
    }

    /**
     * 获取文章
     */
    @GetMapping("getArticle")
    public ResponseData<ArticleVo> getArticle(Long id) {
        // The id is passed through as bound from the request.
        return new ResponseData<>(articleProviderService.getArticle(id));

    }

}
