package cn.belrilia.radiationTraining.modules.sys.service.sys;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.dto.sys.MsgDto;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysMsg;
import cn.belrilia.radiationTraining.modules.sys.param.sys.MsgQueryParam;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.MsgStatisticsVo;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.MsgVo;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * <p>
 * 系统消息记录表 服务类
 * </p>
 *
 */
public interface IMsgService extends IService<SysMsg> {
    /**
     * 推送消息
     *
     * @param msgDto msg
     */
    void pushMsg(MsgDto msgDto);

    /**
     * "分页"获取消息列表数据
     *
     * @param queryParam param
     * @return data
     */
    LayuiGridData<MsgVo> getMsgList(MsgQueryParam queryParam);

    /**
     * 获取未读消息数
     *
     * @param userId user id
     * @return num
     */
    Integer getUnreadMsgNum(Long userId);

    /**
     * 标记消息已读
     *
     * @param msgIds msg
     * @param userId user id
     */
    void readMsg(List<Long> msgIds, @NotNull Long userId);

    /**
     * 删除
     *
     * @param msgIds msg id
     * @param userId user id
     */
    void del(List<Long> msgIds, @NotNull Long userId);

    /**
     * 获取未读消息数
     *
     * @param userId user id
     * @return num
     */
    long getUnReadNum(Long userId);

    /**
     * 获取消息相关统计数据
     *
     * @param userId user id
     * @return data
     */
    MsgStatisticsVo getMsgCount(Long userId);
}
