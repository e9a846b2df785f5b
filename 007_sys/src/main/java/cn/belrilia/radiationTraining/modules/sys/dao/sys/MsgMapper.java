/*
 * Adds message listing and per-user message statistics to the generic MyBatis-Plus CRUD mapper for
 * messages.
 */
package cn.belrilia.radiationTraining.modules.sys.dao.sys;

import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysMsg;
import cn.belrilia.radiationTraining.modules.sys.param.sys.MsgQueryParam;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.MsgStatisticsVo;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.MsgVo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

/**
 * <p>
 * Mapper 接口
 * </p>
 */
public interface MsgMapper extends BaseMapper<SysMsg> {

    List<MsgVo> getMsgList(MsgQueryParam model);

    /**
     * Takes a single user id and returns one statistics object rather than a list.
     */
    MsgStatisticsVo getMsgCount(Long userId);
}
