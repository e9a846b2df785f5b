/*
 * Moves app-version data from parameter to entity and from entity to VO by copying the same eleven
 * fields at each step. A value set on the save parameter therefore reaches the VO unchanged when
 * both methods are applied in turn. Neither method derives or checks any value.
 */
package cn.belrilia.radiationTraining.modules.sys.converter.sys;

import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysAppVersion;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveAppVersionParam;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysAppVersionVo;

import org.springframework.stereotype.Component;

@Component
public class AppVersionConverterImpl implements AppVersionConverter {

    @Override
    public SysAppVersion upParamToEntity(SaveAppVersionParam saveAppVersionParam) {
        // A null parameter gives null rather than an empty entity.
        if ( saveAppVersionParam == null ) {
            return null;
        }

        SysAppVersion sysAppVersion = new SysAppVersion();

        // The id is taken from the parameter too, so whatever id the caller sends, null included,
        // ends up on the entity.
        sysAppVersion.setId( saveAppVersionParam.getId() );
        // version and versionX, versionY and versionZ are copied separately, and nothing here
        // keeps them consistent with one another.
        sysAppVersion.setVersion( saveAppVersionParam.getVersion() );
        sysAppVersion.setVersionX( saveAppVersionParam.getVersionX() );
        sysAppVersion.setVersionY( saveAppVersionParam.getVersionY() );
        sysAppVersion.setVersionZ( saveAppVersionParam.getVersionZ() );
        sysAppVersion.setType( saveAppVersionParam.getType() );
        sysAppVersion.setContent( saveAppVersionParam.getContent() );
        sysAppVersion.setIfShow( saveAppVersionParam.getIfShow() );
        sysAppVersion.setUpdateType( saveAppVersionParam.getUpdateType() );
        sysAppVersion.setReleaseTime( saveAppVersionParam.getReleaseTime() );
        sysAppVersion.setUrl( saveAppVersionParam.getUrl() );

        return sysAppVersion;
    }

    @Override
    public SysAppVersionVo entityToVo(SysAppVersion sysAppVersion) {
        // A null entity gives a null VO.
        if ( sysAppVersion == null ) {
            return null;
        }

        SysAppVersionVo sysAppVersionVo = new SysAppVersionVo();

        // The VO carries exactly the eleven fields set on the entity, nothing more.
        sysAppVersionVo.setId( sysAppVersion.getId() );
        sysAppVersionVo.setVersion( sysAppVersion.getVersion() );
        sysAppVersionVo.setVersionX( sysAppVersion.getVersionX() );
        sysAppVersionVo.setVersionY( sysAppVersion.getVersionY() );
        sysAppVersionVo.setVersionZ( sysAppVersion.getVersionZ() );
        sysAppVersionVo.setType( sysAppVersion.getType() );
        sysAppVersionVo.setContent( sysAppVersion.getContent() );
        sysAppVersionVo.setIfShow( sysAppVersion.getIfShow() );
        sysAppVersionVo.setUpdateType( sysAppVersion.getUpdateType() );
        sysAppVersionVo.setReleaseTime( sysAppVersion.getReleaseTime() );
        sysAppVersionVo.setUrl( sysAppVersion.getUrl() );

        return sysAppVersionVo;
    }
}
