/*
 * Stores user feedback and lists it in pages for remote callers. feedback checks the required
 * fields, converts the param to a SysFeedback entity, stamps the user and audit fields from the
 * login user and then saves; getFeedBackList passes straight to the service.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.FieldCheckUtils;
import cn.belrilia.radiationTraining.modules.sys.converter.sys.SysFeedbackConverter;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysFeedback;
import cn.belrilia.radiationTraining.modules.sys.param.sys.QueryFeedBackParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveFeedbackParam;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysFeedbackService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFeedBackVo;

import java.util.Date;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * @Description 用户反馈dubbo服务实现
 */
@DubboService
@AllArgsConstructor
public class SysFeedbackProviderServiceImpl implements ISysFeedbackProviderService {
    private final ISysFeedbackService sysFeedbackService;
    private final SysFeedbackConverter sysFeedbackConverter;

    @Override
    public void feedback(SaveFeedbackParam param) {
        // The named fields type, content, contactWay and cid are checked for emptiness before
        // anything is converted or saved.
        FieldCheckUtils.checkEmptyFields(param, "type", "content", "contactWay", "cid");
        SysFeedback sysFeedback = sysFeedbackConverter.saveParam2Entity(param);
        // loginUserId fills the owner, creator and updater alike, and cid is set again from the
        // param after conversion, so it does not depend on the converter's mapping.
        sysFeedback.setUserId(param.getLoginUserId()).setCid(param.getCid())
                .setCreateBy(param.getLoginUserId()).setUpdateBy(param.getLoginUserId())
                .setCreateDate(new Date()).setUpdateDate(new Date());
        sysFeedbackService.save(sysFeedback);
    }

    @Override
    public LayuiGridData<SysFeedBackVo> getFeedBackList(QueryFeedBackParam param) {
        return sysFeedbackService.getFeedBackList(param);
    }
}
