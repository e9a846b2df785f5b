package cn.belrilia.radiationTraining.modules.wqxx.service;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SArticleVideo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.articleVideo.ArticleVideoListVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.articleVideo.ArticleVideoVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.SArticle.SArticleVideoBatchAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SArticle.SArticleVideoEditAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SArticle.SArticleVideoListAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.articleVideoStudy.ArticleListForUserSearchParam;

/**
 * <p>
 * 文章管理表 服务类
 * </p>
 *
 */
public interface ISArticleVideoService extends IService<SArticleVideo> {

    /**
     * 后台管理接口 - 新增文章、视频
     *
     * @param param
     * @return
     */
    SArticleVideo addForAdmin(SArticleVideoEditAdminParam param);

    /**
     * 后台管理接口 - 编辑文章、视频
     *
     * @param param
     * @return
     */
    SArticleVideo editForAdmin(SArticleVideoEditAdminParam param);

    /**
     * 后台管理接口 - 批量删除文章、视频
     *
     * @param param
     */
    void delBatchForAdmin(SArticleVideoBatchAdminParam param);

    /**
     * 后台管理接口 - 批量 上架、下架文章、视频
     *
     * @param param
     */
    void upOrDownBatchForAdmin(SArticleVideoBatchAdminParam param);

    /**
     * 后台管理接口 - 分页查询文章、视频列表
     *
     * @param param
     * @return
     */
    LayuiGridData<ArticleVideoVo> listForAdmin(SArticleVideoListAdminParam param);

    /**
     * 后台管理接口 - 文章、视频 详情
     *
     * @param id
     * @return
     */
    ArticleVideoVo getDetailForAdmin(Long id);

    /**
     * 移动端接口 - 分页列出文章视频
     *
     * @param param
     * @return
     */
    LayuiGridData<ArticleVideoListVo> listArticleVideoPageForUser(ArticleListForUserSearchParam param);

    /**
     * 移动端接口 - 文章视频详情
     *
     * @param param
     * @return
     */
    ArticleVideoVo getArticleVideoDetailForUser(ArticleListForUserSearchParam param);


}
