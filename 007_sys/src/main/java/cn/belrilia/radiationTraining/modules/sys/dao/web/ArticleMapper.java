/*
 * MyBatis mapper for articles. BaseMapper gives generic CRUD, and the declared list and update
 * methods bind by name to mapped statements.
 */
package cn.belrilia.radiationTraining.modules.sys.dao.web;

import cn.belrilia.radiationTraining.modules.sys.entity.web.Article;
import cn.belrilia.radiationTraining.modules.sys.param.web.article.QueryArticleParam;
import cn.belrilia.radiationTraining.modules.sys.vo.web.vo.ArticleListVo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description : 文章表
 */
public interface ArticleMapper extends BaseMapper<Article> {

    List<ArticleListVo> getArticleList(QueryArticleParam param);

    List<ArticleListVo> getHomeArticleList();

    List<ArticleListVo> getHomeArticleList2(@Param("type") String type);

    void updateClick(@Param("id") Long id,
                     @Param("increaseClick") int increaseClick
    );

    List<ArticleListVo> getTopArticleList();
}
