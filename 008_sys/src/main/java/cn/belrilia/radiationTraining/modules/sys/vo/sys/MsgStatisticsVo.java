package cn.belrilia.radiationTraining.modules.sys.vo.sys;

import java.io.Serializable;

import lombok.Data;

/**
 * 消息数量统计 Vo
 */
@Data
public class MsgStatisticsVo implements Serializable {

    /** 消息总数 */
    Integer total;
    /** 未读数量 */
    Integer unreadNum;
}
