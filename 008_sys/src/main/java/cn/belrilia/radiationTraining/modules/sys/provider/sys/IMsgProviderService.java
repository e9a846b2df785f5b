/*
 * Declares the user message operations: pushing a message from a MsgDto, paged listing, unread
 * counts, marking messages as read, deletion and per-user statistics.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.dto.sys.MsgDto;
import cn.belrilia.radiationTraining.modules.sys.param.sys.MsgQueryParam;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.MsgStatisticsVo;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.MsgVo;

import javax.validation.constraints.NotNull;

import java.util.List;

public interface IMsgProviderService {

    void pushMsg(MsgDto msgDto);

    LayuiGridData<MsgVo> getMsgList(MsgQueryParam queryParam);

    Integer getUnreadMsgNum(Long userId);

    void readMsg(List<Long> ids, @NotNull Long userId);

    void del(List<Long> ids, @NotNull Long userId);

    /**
     * Returns a primitive long, whereas getUnreadMsgNum above returns an Integer for the same user
     * ID.
     */
    long getUnReadNum(Long userId);

    MsgStatisticsVo getMsgCount(Long userId);
}
