package cn.belrilia.radiationTraining.modules.wqxx.provider.articleVideo;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SArticleVideo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.articleVideo.ArticleVideoListVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.articleVideo.ArticleVideoVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.articleVideo.EarnIntegralVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.SArticle.SArticleVideoBatchAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SArticle.SArticleVideoEditAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SArticle.SArticleVideoListAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.articleVideoStudy.ArticleListForUserSearchParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.articleVideoStudy.EarnIntegralParam;

/**
 * @Description: 文章视频服务接口
 */
public interface IArticleVideoProviderService {
    /**
     * 添加文章
     *
     * @param param
     * @return
     */
    SArticleVideo addForAdmin(SArticleVideoEditAdminParam param);

    /**
     * 编辑文章
     *
     * @param param
     * @return
     */
    SArticleVideo editForAdmin(SArticleVideoEditAdminParam param);


    /**
     * 批量删除
     *
     * @param param
     */
    void delBatchForAdmin(SArticleVideoBatchAdminParam param);


    /**
     * 上架/下架
     *
     * @param param
     */
    void upOrDownBatchForAdmin(SArticleVideoBatchAdminParam param);

    /**
     * 获取列表
     *
     * @param param
     * @return
     */
    LayuiGridData<ArticleVideoVo> listForAdmin(SArticleVideoListAdminParam param);

    /**
     * 获取文章信息
     *
     * @param id
     * @return
     */
    ArticleVideoVo getDetailForAdmin(Long id);

    /**
     * 获取文章信息列表
     *
     * @param param
     * @return
     */
    LayuiGridData<ArticleVideoListVo> listArticleVideoForUser(ArticleListForUserSearchParam param);

    /**
     * 获取文章视频信息
     *
     * @param param
     * @return
     */
    ArticleVideoVo getArticleVideoDetailForUser(ArticleListForUserSearchParam param);

    /**
     * 过时的
     * 学习文章视频获取积分
     *
     * @param param
     * @return
     */
    @Deprecated
    EarnIntegralVo earnIntegralFromArticleVideoOld(EarnIntegralParam param);
    /**
     * 学习文章视频获取积分
     * @param param
     * @return
     */
    EarnIntegralVo earnIntegralFromArticleVideo(EarnIntegralParam param);

}
