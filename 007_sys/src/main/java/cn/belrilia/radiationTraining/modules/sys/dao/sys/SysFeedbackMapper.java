/*
 * Adds a filtered feedback list query to the generic MyBatis-Plus CRUD mapper for feedback
 * records. @Mapper lets MyBatis scanning register it.
 */
package cn.belrilia.radiationTraining.modules.sys.dao.sys;

import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysFeedback;
import cn.belrilia.radiationTraining.modules.sys.param.sys.QueryFeedBackParam;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFeedBackVo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 用户反馈 Mapper 接口
 * </p>
 */
@Mapper
public interface SysFeedbackMapper extends BaseMapper<SysFeedback> {

    /**
     * All filter values arrive in the single param object, and rows come back as view objects.
     */
    List<SysFeedBackVo> getFeedBackList(QueryFeedBackParam model);
}
