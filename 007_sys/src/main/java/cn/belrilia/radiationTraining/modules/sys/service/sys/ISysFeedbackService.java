/*
 * Declares the feedback service on top of MyBatis-Plus IService for SysFeedback, adding one paged
 * query that turns a QueryFeedBackParam into Layui grid rows of SysFeedBackVo.
 */
package cn.belrilia.radiationTraining.modules.sys.service.sys;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysFeedback;
import cn.belrilia.radiationTraining.modules.sys.param.sys.QueryFeedBackParam;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFeedBackVo;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * <p>
 * Description:意见反馈接口
 * </p>
 *
 */
public interface ISysFeedbackService extends IService<SysFeedback> {

    LayuiGridData<SysFeedBackVo> getFeedBackList(QueryFeedBackParam param);

}
