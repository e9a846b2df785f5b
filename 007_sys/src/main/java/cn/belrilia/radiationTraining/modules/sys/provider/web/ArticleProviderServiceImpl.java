/*
 * Exposes articles over Dubbo: home, top and paged lists, detail views, saving, pinning,
 * publishing state, deletion and click changes. Every method passes the call to IArticleService,
 * except the public detail view. That one also counts each view in a Redis sorted set keyed by
 * RedisKey.ARTICLE_CLICK_KEY, where each article id is a member and its score is the view count.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.web;

import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.param.web.article.QueryArticleParam;
import cn.belrilia.radiationTraining.modules.sys.param.web.article.SaveArticleIsTopParam;
import cn.belrilia.radiationTraining.modules.sys.param.web.article.SaveArticleParam;
import cn.belrilia.radiationTraining.modules.sys.param.web.article.SaveArticleUpOrDownParam;
import cn.belrilia.radiationTraining.modules.sys.service.web.IArticleService;
import cn.belrilia.radiationTraining.modules.sys.vo.web.vo.ArticleApiVo;
import cn.belrilia.radiationTraining.modules.sys.vo.web.vo.ArticleListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.web.vo.ArticleVo;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * 文章Dubbo服务实现类
 */
@DubboService
@AllArgsConstructor
public class ArticleProviderServiceImpl implements IArticleProviderService {

    private final IArticleService articleService;
    /**
     * Used only to count views. Article ids are the sorted-set members.
     */
    private final RedisTemplate<String, Long> redisTemplate;

    @Override
    public List<ArticleListVo> getHomeArticleList() {
        return articleService.getHomeArticleList();
    }

    /**
     * Returns the home articles grouped under string keys, unlike getHomeArticleList, which
     * returns one flat list.
     */
    @Override
    public Map<String, List<ArticleListVo>> getHomeArticleList2() {
        return articleService.getHomeArticleList2();
    }

    @Override
    public List<ArticleListVo> getTopArticleList() {
        return articleService.getTopArticleList();
    }

    @Override
    public LayuiGridData<ArticleListVo> getArticleList(QueryArticleParam param) {
        return articleService.getArticleList(param);
    }

    @Override
    public ArticleVo getArticle(Long id) {
        // The admin detail view. It does not touch the view counter.
        return articleService.getArticle(id);
    }

    @Override
    public ArticleApiVo getArticleApi(Long id) {
        // The article is fetched before counting. If the fetch throws, no view is recorded. If it
        // returns normally, the count rises even when the result is null.
        ArticleApiVo article = articleService.getArticleApi(id);
        //浏览量加1（详情有缓存，每次浏览都在这里计数）
        redisTemplate.boundZSetOps(RedisKey.ARTICLE_CLICK_KEY).incrementScore(id, 1D);
        return article;
    }

    @Override
    public void saveArticle(SaveArticleParam param) {
        articleService.saveArticle(param);
    }

    @Override
    public void saveIsTop(SaveArticleIsTopParam param) {
        articleService.saveIsTop(param);
    }

    @Override
    public void saveUpOrDown(SaveArticleUpOrDownParam param) {
        articleService.saveUpOrDown(param);
    }

    @Override
    public void del(List<Long> ids) {
        articleService.del(ids);
    }

    @Override
    public void updateClick(Long id, int yesOrNo) {
        // Changes an article's click setting through the service, with yesOrNo passed as given.
        // The Redis view counter above is not changed here.
        articleService.updateClick(id, yesOrNo);
    }
}
