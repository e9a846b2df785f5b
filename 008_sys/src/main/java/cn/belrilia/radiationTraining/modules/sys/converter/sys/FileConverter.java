/*
 * Declares file mappings between SysFile and SysFileModel in both directions, plus a list
 * conversion to SysFileVo that FileConverterImpl fills with a narrower set of fields.
 */
package cn.belrilia.radiationTraining.modules.sys.converter.sys;

import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysFile;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFileModel;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFileVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * @Description file转化器
 */
@Mapper(componentModel = "spring")
public interface FileConverter {
    FileConverter INSTANCE = Mappers.getMapper(FileConverter.class);

    SysFileModel file2FileModel(SysFile file);

    SysFile fileModel2File(SysFileModel sysFileModel);

    List<SysFileVo> file2FileVo(List<SysFile> list);
}
