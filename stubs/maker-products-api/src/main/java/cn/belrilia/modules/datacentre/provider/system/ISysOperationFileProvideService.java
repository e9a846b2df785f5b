package cn.belrilia.modules.datacentre.provider.system;

import cn.belrilia.modules.datacentre.model.system.SysOperationFileModel;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileVo;

/**
 * Stand-in for the maker's data-centre service of the files attached to pages (no registry serves
 * it).
 */
public interface ISysOperationFileProvideService {

    /**
     * 按页面路径和系统范围查询文件，没有时为null
     */
    SysOperationFileVo getFilesByUrlAndType(SysOperationFileModel model);
}
