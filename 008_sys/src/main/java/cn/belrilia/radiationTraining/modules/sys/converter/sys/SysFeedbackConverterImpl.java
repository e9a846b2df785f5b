/*
 * Turns a feedback save parameter into a SysFeedback entity. It copies cid, type and contactWay
 * directly and takes content from SysFeedbackConverter.Util.dealContent, which receives the whole
 * parameter.
 */
package cn.belrilia.radiationTraining.modules.sys.converter.sys;

import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysFeedback;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveFeedbackParam;

import org.springframework.stereotype.Component;

@Component
public class SysFeedbackConverterImpl implements SysFeedbackConverter {

    @Override
    public SysFeedback saveParam2Entity(SaveFeedbackParam saveFeedbackParam) {
        // A null parameter returns null before dealContent is reached, so dealContent never gets
        // null from here.
        if ( saveFeedbackParam == null ) {
            return null;
        }

        SysFeedback sysFeedback = new SysFeedback();

        sysFeedback.setCid( saveFeedbackParam.getCid() );
        sysFeedback.setType( saveFeedbackParam.getType() );
        sysFeedback.setContactWay( saveFeedbackParam.getContactWay() );
        sysFeedback.setContent( SysFeedbackConverter.Util.dealContent(saveFeedbackParam) );

        return sysFeedback;
    }
}
