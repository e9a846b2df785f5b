package cn.belrilia.radiationTraining.modules.sys.dao.admin;

import cn.belrilia.radiationTraining.modules.sys.entity.admin.Admin;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * Mapper 接口
 * </p>
 */
public interface AdminMapper extends BaseMapper<Admin> {

}
