/*
 * Serves public article endpoints under /api/article by reading from the remote article service,
 * and counts detail views in a Redis sorted set. The list endpoint sets the state and query fields
 * itself, and the detail endpoint adds to the view count on every call.
 */
package cn.belrilia.radiationTraining.modules.www.controller.api.web;

import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.modules.sys.enums.web.ArticleStateEnum;
import cn.belrilia.radiationTraining.modules.sys.param.web.article.QueryArticleParam;
import cn.belrilia.radiationTraining.modules.sys.service.web.IArticleService;
import cn.belrilia.radiationTraining.modules.sys.vo.web.vo.ArticleApiVo;
import cn.belrilia.radiationTraining.modules.sys.vo.web.vo.ArticleListVo;
import cn.belrilia.radiationTraining.modules.www.controller.ControllerSupport;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @classDesc 功能描述:(资讯动态)
 */
@ApiSupport(order = 3, author = "张明")
@Api(tags = "网站-资讯动态")
@RestController
@RequestMapping("/api/article")
public class ArticleController extends ControllerSupport {
    @DubboReference
    private IArticleService articleService;
    /**
     * String keys with Long members; the detail endpoint uses one sorted-set key whose members are
     * article ids.
     */
    @Autowired
    private RedisTemplate<String, Long> redisTemplate;

    @ApiOperation(value = "资讯动态-首页列表（首页banner的）")
    @GetMapping("getHomeArticleList")
    public ResponseData<List<ArticleListVo>> getHomeArticleList() {
        return new ResponseData<>(articleService.getHomeArticleList());
    }

    @ApiOperation(value = "资讯动态-首页列表（首页资讯栏的）")
    @GetMapping("getHomeArticleList2")
    public ResponseData<Map<String, List<ArticleListVo>>> getHomeArticleList2() {
        // Same result as the constructor form used elsewhere; the map groups article lists under
        // string keys.
        ResponseData<Map<String, List<ArticleListVo>>> data = new ResponseData<>();
        data.setResult(articleService.getHomeArticleList2());
        return data;
    }

    @ApiOperation(value = "资讯动态模块-置顶列表")
    @GetMapping("getTopArticleList")
    public ResponseData<List<ArticleListVo>> getTopArticleList() {
        return new ResponseData<>(articleService.getTopArticleList());
    }

    @ApiOperation(value = "资讯动态模块-列表")
    @GetMapping("getArticleList")
    public ResponseData<LayuiGridData<ArticleListVo>> getArticleList(QueryArticleParam param) {
        // Any state or queryBy value the client sends is overwritten, so callers cannot list
        // articles in other states.
        param.setState(ArticleStateEnum.UP.getValue());
        param.setQueryBy(1);
        return new ResponseData<>(articleService.getArticleList(param));
    }

    @ApiOperation(value = "资讯动态-详情")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "id", value = "资讯动态id")
    )
    @GetMapping("getArticle")
    public ResponseData<ArticleApiVo> getArticle(Long id) {
        // The view is counted after the lookup, whatever it returned; each id builds up its own
        // score, so three views of id 7 leave member 7 at 3.0.
        ArticleApiVo article = articleService.getArticleApi(id);
        //浏览量加1（详情有缓存，每次浏览都在这里计数）
        redisTemplate.boundZSetOps(RedisKey.ARTICLE_CLICK_KEY).incrementScore(id, 1D);
        return ResponseData.success(article);
    }


}
