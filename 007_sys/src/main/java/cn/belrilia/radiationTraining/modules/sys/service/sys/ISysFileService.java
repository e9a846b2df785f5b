/*
 * Declares file-record lookups on top of MyBatis-Plus IService for SysFile: one record by hash,
 * lists by an id or url, and view objects for an ids string.
 */
package cn.belrilia.radiationTraining.modules.sys.service.sys;

import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysFile;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFileVo;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * <p>
 * Description:文件上传接口
 * </p>
 *
 */
public interface ISysFileService extends IService<SysFile> {

    SysFile getByHash(String fileHash);

    List<SysFile> getFileById(String id);

    List<SysFile>  getFileByUrl(String url);

    List<SysFileVo> getFileVoByIds(String ids);
}
