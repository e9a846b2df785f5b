/*
 * Maps a feedback save request onto the feedback entity through a MapStruct-generated Spring bean.
 * Fields are copied by name, except content, which the generated expression takes from the nested
 * helper, so the stored text is trimmed and HTML-escaped.
 */
package cn.belrilia.radiationTraining.modules.sys.converter.sys;

import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysFeedback;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveFeedbackParam;

import cn.hutool.http.HtmlUtil;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.factory.Mappers;

/**
 * 意见反馈转化器
 */
@Mapper(componentModel = "spring")
public interface SysFeedbackConverter {

    SysFeedbackConverter INSTANCE = Mappers.getMapper(SysFeedbackConverter.class);

    /**
     * The expression names the helper with its full nesting so the generated class can reach it.
     */
    @Mapping(target = "content", expression = "java(SysFeedbackConverter.Util.dealContent(saveFeedbackParam))")
    SysFeedback saveParam2Entity(SaveFeedbackParam saveFeedbackParam);

    class Util {

        private Util() {
        }

        /**
         * 反馈内容去掉首尾空白并转义HTML，避免页面展示时执行
         */
        public static String dealContent(SaveFeedbackParam saveFeedbackParam) {
            String content = saveFeedbackParam.getContent();
            // A null content stays null instead of failing on trim; otherwise surrounding spaces
            // go before escaping.
            return content == null ? null : HtmlUtil.escape(content.trim());
        }
    }
}
