package cn.belrilia.radiationTraining.modules.sys.dao.sys;

import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysFile;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 文件信息 Mapper 接口
 * </p>
 */
public interface SysFileMapper extends BaseMapper<SysFile> {

}
