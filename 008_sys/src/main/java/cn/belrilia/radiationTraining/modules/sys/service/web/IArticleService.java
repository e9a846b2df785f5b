package cn.belrilia.radiationTraining.modules.sys.service.web;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.entity.web.Article;
import cn.belrilia.radiationTraining.modules.sys.param.web.article.QueryArticleParam;
import cn.belrilia.radiationTraining.modules.sys.param.web.article.SaveArticleIsTopParam;
import cn.belrilia.radiationTraining.modules.sys.param.web.article.SaveArticleParam;
import cn.belrilia.radiationTraining.modules.sys.param.web.article.SaveArticleUpOrDownParam;
import cn.belrilia.radiationTraining.modules.sys.vo.web.vo.ArticleApiVo;
import cn.belrilia.radiationTraining.modules.sys.vo.web.vo.ArticleListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.web.vo.ArticleVo;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 文章 服务类
 * </p>
 *
 */
public interface IArticleService extends IService<Article> {
    /**
     * 获取首页文章列表
     *
     * @return data list
     */
    List<ArticleListVo> getHomeArticleList();


    /**
     * 获取首页的文章列表
     * <p>key 是分类名称, value是分类下的文章列表</p>
     *
     * @return data
     */
    Map<String, List<ArticleListVo>> getHomeArticleList2();

    /**
     * 获取置顶的文章
     *
     * @return all of top article
     */
    List<ArticleListVo> getTopArticleList();

    /**
     * 前台"分页"获取文章列表
     *
     * @param queryParam queryParam
     * @return layui grid data
     */
    LayuiGridData<ArticleListVo> getArticleList(QueryArticleParam queryParam);

    /**
     * 后台查看文章详情
     *
     * @param articleId articleId
     * @return vo
     */
    ArticleVo getArticle(Long articleId);

    /**
     * 前台获取文章详情
     *
     * @param articleId articleId
     * @return vo
     */
    ArticleApiVo getArticleApi(Long articleId);

    /**
     * 保存文章
     *
     * @param param param
     */
    void saveArticle(SaveArticleParam param);

    /**
     * 修改文章是否置顶
     *
     * @param param param
     */
    void saveIsTop(SaveArticleIsTopParam param);


    /**
     * 修改文章上下架状态
     *
     * @param param param
     */
    void saveUpOrDown(SaveArticleUpOrDownParam param);

    /**
     * 删除文章数据
     *
     * @param ids ids
     */
    void del(List<Long> ids);

    /**
     * 更新点击率
     *
     * @param articleId id
     * @param click click
     */
    void updateClick(Long articleId, int click);
}
