/*
 * Declares the two sides of user feedback: saving one submission from a SaveFeedbackParam, and
 * listing submissions as paged LayuiGridData filtered by QueryFeedBackParam.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.param.sys.QueryFeedBackParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveFeedbackParam;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFeedBackVo;

public interface ISysFeedbackProviderService {

    void feedback(SaveFeedbackParam feedback);

    LayuiGridData<SysFeedBackVo> getFeedBackList(QueryFeedBackParam queryParam);
}
