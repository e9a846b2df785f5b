/*
 * Adds an area tree query to the generic MyBatis-Plus CRUD mapper for areas. @Mapper lets MyBatis
 * scanning register it.
 */
package cn.belrilia.radiationTraining.modules.sys.dao.sys;

import cn.belrilia.radiationTraining.modules.sys.dto.sys.SysAreaTreeDto;
import cn.belrilia.radiationTraining.modules.sys.entity.SysArea;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 地区 Mapper 接口
 * </p>
 */
@Mapper
public interface SysAreaMapper extends BaseMapper<SysArea> {
    /**
     * The parent id is bound as pid and the results are returned as tree DTOs.
     */
    List<SysAreaTreeDto> getAreaTreeList(@Param("pid") Long pid);
}
