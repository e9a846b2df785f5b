/*
 * Exposes user message operations over Dubbo by delegating to IMsgService: unread counts,
 * statistics, pushing, paged listing, marking read and deleting. Only getUnreadMsgNum checks its
 * input here; every other method passes its arguments straight through.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.modules.sys.service.sys.IMsgService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.MsgStatisticsVo;

import javax.smarthse.framework.exception.ServiceException;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.dto.sys.MsgDto;
import cn.belrilia.radiationTraining.modules.sys.param.sys.MsgQueryParam;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.MsgVo;
import java.util.List;

/**
 * @Description 【消息】Provider服务实现类
 */
@DubboService
@AllArgsConstructor
public class MsgProviderServiceImpl implements IMsgProviderService {

    private final IMsgService msgService;

    /**
     * 获得消息未读Num
     */
    @Override
    public Integer getUnreadMsgNum(Long userId) {
        // A null user id is refused with a ServiceException before the service is reached.
        if (userId == null) {
            throw new ServiceException("用户ID不能为空");
        }
        return msgService.getUnreadMsgNum(userId);
    }

    /**
     * 获取消息统计
     */
    @Override
    public MsgStatisticsVo getMsgCount(Long loginUserId) {
        return msgService.getMsgCount(loginUserId);
    }

    @Override
    public void pushMsg(MsgDto msgDto) {
        // The message is pushed as given; no field of it is checked in this layer.
        msgService.pushMsg(msgDto);
    }

    @Override
    public LayuiGridData<MsgVo> getMsgList(MsgQueryParam queryParam) {
        return msgService.getMsgList(queryParam);
    }

    @Override
    public void readMsg(List<Long> ids, Long userId) {
        msgService.readMsg(ids, userId);
    }

    @Override
    public void del(List<Long> ids, Long userId) {
        msgService.del(ids, userId);
    }

    @Override
    public long getUnReadNum(Long userId) {
        // Unlike getUnreadMsgNum, this count has no null check and returns a primitive long.
        return msgService.getUnReadNum(userId);
    }
}
