/*
 * Adds a refund list query to the generic MyBatis-Plus CRUD mapper for order refunds.
 */
package cn.belrilia.radiationTraining.modules.sys.dao.order;

import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrderRefund;
import cn.belrilia.radiationTraining.modules.sys.vo.order.SysOrderRefundVo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * Mapper 接口
 * </p>
 */
public interface SysOrderRefundMapper extends BaseMapper<SysOrderRefund> {

    /**
     * Both ids are bound by name as orderId and userId for use in the mapped statement.
     */
    List<SysOrderRefundVo> getOrderRefundList(@Param("orderId") Long orderId, @Param("userId") Long userId);
}
