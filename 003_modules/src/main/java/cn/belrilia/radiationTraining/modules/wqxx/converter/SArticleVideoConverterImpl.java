/*
 * Maps article/video data by hand in two directions, copying values field by field with no
 * defaulting. An admin edit parameter becomes a new entity, and an entity becomes the detail view
 * object. Both methods return null for null input rather than an empty object.
 */
package cn.belrilia.radiationTraining.modules.wqxx.converter;

import cn.belrilia.radiationTraining.modules.wqxx.entity.SArticleVideo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.articleVideo.ArticleVideoVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.SArticle.SArticleVideoEditAdminParam;

import org.springframework.stereotype.Component;

@Component
public class SArticleVideoConverterImpl implements SArticleVideoConverter {

    public SArticleVideoConverterImpl() {
    }

    /**
     * Copies nine fields, including id, from the edit form. Releaser, releaseDate and clickNums
     * are not set, so they keep whatever a fresh SArticleVideo holds. A caller that saves the
     * result must fill them or leave them unchanged in storage.
     */
    public SArticleVideo editParam2Entity(SArticleVideoEditAdminParam param) {
        if (param == null) {
            return null;
        }
        SArticleVideo sArticleVideo = new SArticleVideo();
        sArticleVideo.setId(param.getId());
        sArticleVideo.setTitle(param.getTitle());
        sArticleVideo.setType(param.getType());
        sArticleVideo.setItype(param.getItype());
        sArticleVideo.setContent(param.getContent());
        sArticleVideo.setScreenshotIds(param.getScreenshotIds());
        sArticleVideo.setFileIds(param.getFileIds());
        sArticleVideo.setAuthor(param.getAuthor());
        sArticleVideo.setState(param.getState());
        return sArticleVideo;
    }

    /**
     * Unlike the edit mapping, this also copies releaser, releaseDate and clickNums, because the
     * detail view shows publication data and click counts.
     */
    public ArticleVideoVo entity2DetailVo(SArticleVideo entity) {
        if (entity == null) {
            return null;
        }
        ArticleVideoVo articleVideoVo = new ArticleVideoVo();
        articleVideoVo.setId(entity.getId());
        articleVideoVo.setTitle(entity.getTitle());
        articleVideoVo.setType(entity.getType());
        articleVideoVo.setItype(entity.getItype());
        articleVideoVo.setContent(entity.getContent());
        articleVideoVo.setScreenshotIds(entity.getScreenshotIds());
        articleVideoVo.setFileIds(entity.getFileIds());
        articleVideoVo.setAuthor(entity.getAuthor());
        articleVideoVo.setReleaser(entity.getReleaser());
        articleVideoVo.setReleaseDate(entity.getReleaseDate());
        articleVideoVo.setClickNums(entity.getClickNums());
        articleVideoVo.setState(entity.getState());
        return articleVideoVo;
    }

}
