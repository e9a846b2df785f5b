/*
 * Adds parameter queries to the generic MyBatis-Plus CRUD mapper for system parameters.
 */
package cn.belrilia.radiationTraining.modules.sys.dao.sys;

import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.ParamQueryParam;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysParamVo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * Mapper 接口
 * </p>
 */
public interface SysParamMapper extends BaseMapper<SysParam> {

    /**
     * The parent code is bound as pcode and the result is the largest id it finds, as a Long.
     */
    Long getMaxId(@Param("pcode") String pcode);

    List<SysParamVo> getParamList(ParamQueryParam model);

    /**
     * Returns an int count for the given id.
     */
    int selectedNumForArticleVideo(Long id);
}
