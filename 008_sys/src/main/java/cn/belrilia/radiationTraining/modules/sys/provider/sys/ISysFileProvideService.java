/*
 * Declares file metadata access: lookups by ID, content hash or URL, bulk fetches by an ID list or
 * an ID string, and two ways to register a new file for a user.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysFile;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFileModel;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFileVo;

import java.util.List;

public interface ISysFileProvideService {

    SysFileModel getFileById(Long fileId);

    SysFile getRawFileData(Long id);

    SysFileModel getFileByHash(String hash);

    String getFileUrl(Long fileId);

    SysFileModel getFileUrlModel(Long fileId);

    /**
     * Overloaded with a List<Long> form; this one takes the IDs packed into one String.
     */
    List<SysFileModel> getListByIds(String fileIds);

    List<SysFileModel> getListByIds(List<Long> fileIds);

    SysFileModel addSysFile(SysFileModel newFile, Long userId);

    SysFileModel addOnlySysFile(SysFileModel newFile, Long userId);

    SysFileModel getFileByUrl(String url);
    List<SysFileVo> getFileVoByIds(String fileIds);
}
