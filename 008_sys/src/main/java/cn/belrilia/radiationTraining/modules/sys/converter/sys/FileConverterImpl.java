/*
 * file2FileModel and fileModel2File copy the same eight fields in opposite directions, so a round
 * trip keeps id, ossUrl, fullOssUrl, fileName, fileSize, fileExt, fileHash and creatorIp.
 * file2FileVo maps a list through the protected sysFileToSysFileVo helper, which keeps only five
 * of those fields.
 */
package cn.belrilia.radiationTraining.modules.sys.converter.sys;

import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysFile;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFileModel;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFileVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class FileConverterImpl implements FileConverter {

    @Override
    public SysFileModel file2FileModel(SysFile file) {
        if ( file == null ) {
            return null;
        }

        SysFileModel sysFileModel = new SysFileModel();

        sysFileModel.setId( file.getId() );
        sysFileModel.setOssUrl( file.getOssUrl() );
        sysFileModel.setFileName( file.getFileName() );
        sysFileModel.setFileSize( file.getFileSize() );
        sysFileModel.setFileExt( file.getFileExt() );
        sysFileModel.setFileHash( file.getFileHash() );
        sysFileModel.setCreatorIp( file.getCreatorIp() );
        sysFileModel.setFullOssUrl( file.getFullOssUrl() );

        return sysFileModel;
    }

    @Override
    public SysFile fileModel2File(SysFileModel sysFileModel) {
        if ( sysFileModel == null ) {
            return null;
        }

        SysFile sysFile = new SysFile();

        // This mirrors file2FileModel with the same eight setters, so converting a model back
        // gives the same values it was built from.
        sysFile.setId( sysFileModel.getId() );
        sysFile.setOssUrl( sysFileModel.getOssUrl() );
        sysFile.setFileName( sysFileModel.getFileName() );
        sysFile.setFileSize( sysFileModel.getFileSize() );
        sysFile.setFileExt( sysFileModel.getFileExt() );
        sysFile.setFileHash( sysFileModel.getFileHash() );
        sysFile.setCreatorIp( sysFileModel.getCreatorIp() );
        sysFile.setFullOssUrl( sysFileModel.getFullOssUrl() );

        return sysFile;
    }

    @Override
    public List<SysFileVo> file2FileVo(List<SysFile> list) {
        if ( list == null ) {
            return null;
        }

        // list is the input and list1 is the output. A null input gives null and an empty one
        // gives an empty list; order and null entries are kept.
        List<SysFileVo> list1 = new ArrayList<SysFileVo>( list.size() );
        for ( SysFile sysFile : list ) {
            list1.add( sysFileToSysFileVo( sysFile ) );
        }

        return list1;
    }

    /**
     * Copies id, fileName, fileSize, fileExt and fullOssUrl, and leaves ossUrl, fileHash and
     * creatorIp out of the VO.
     */
    protected SysFileVo sysFileToSysFileVo(SysFile sysFile) {
        if ( sysFile == null ) {
            return null;
        }

        SysFileVo sysFileVo = new SysFileVo();

        sysFileVo.setId( sysFile.getId() );
        sysFileVo.setFileName( sysFile.getFileName() );
        sysFileVo.setFileSize( sysFile.getFileSize() );
        sysFileVo.setFileExt( sysFile.getFileExt() );
        sysFileVo.setFullOssUrl( sysFile.getFullOssUrl() );

        return sysFileVo;
    }
}
