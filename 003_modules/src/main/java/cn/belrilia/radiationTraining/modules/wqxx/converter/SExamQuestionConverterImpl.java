/*
 * Turns an article/video admin edit parameter into an SArticleVideo, copying field by field, and
 * returns null for null input.
 */
package cn.belrilia.radiationTraining.modules.wqxx.converter;

import cn.belrilia.radiationTraining.modules.wqxx.entity.SArticleVideo;
import cn.belrilia.radiationTraining.modules.wqxx.param.SArticle.SArticleVideoEditAdminParam;

import org.springframework.stereotype.Component;

@Component
public class SExamQuestionConverterImpl implements SExamQuestionConverter {

    public SExamQuestionConverterImpl() {
    }

    /**
     * Copies the same nine fields as SArticleVideoConverterImpl.editParam2Entity, so releaser,
     * releaseDate and clickNums stay unset. A change to one of the two copies has to be repeated
     * in the other to keep them alike.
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

}
