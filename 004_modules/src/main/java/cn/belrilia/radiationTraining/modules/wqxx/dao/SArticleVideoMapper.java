/*
 * MyBatis mapper for the article and video table. On top of BaseMapper typed to SArticleVideo, it
 * declares admin list and detail queries and user-facing list and detail queries that return view
 * objects; their SQL lives in mapped statements bound by method name.
 */
package cn.belrilia.radiationTraining.modules.wqxx.dao;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SArticleVideo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.articleVideo.ArticleVideoListVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.articleVideo.ArticleVideoVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.SArticle.SArticleVideoListAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.articleVideoStudy.ArticleListForUserSearchParam;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 描述：文章视频表Dao
 */
public interface SArticleVideoMapper extends BaseMapper<SArticleVideo> {

    List<ArticleVideoVo> listForAdmin(SArticleVideoListAdminParam param);

    ArticleVideoVo getDetailForAdmin(Long id);

    /**
     * 描述：根据学习日期获取文章列表（前端）
     */
    List<ArticleVideoListVo> selectBatchArticleForUser(ArticleListForUserSearchParam param);

    /**
     * 描述：根据Id获取文章详情
     */
    ArticleVideoVo getDetailForWxUser(@Param("id") Long id, @Param("userId") Long userId, @Param("learnDate") Date learnDate);

}
