/*
 * Builds a SysParamVo from a SysParam by copying nine same-named fields one by one, with no
 * conversion.
 */
package cn.belrilia.radiationTraining.modules.sys.converter.sys;

import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysParam;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysParamVo;

import org.springframework.stereotype.Component;

@Component
public class SysParamConverterImpl implements SysParamConverter {

    @Override
    public SysParamVo SysParam2SysParamVo(SysParam file) {
        // A null SysParam gives null; otherwise each field set below comes straight from the
        // entity.
        if ( file == null ) {
            return null;
        }

        SysParamVo sysParamVo = new SysParamVo();

        // Only these nine values reach the VO; any other SysParam data stays behind.
        sysParamVo.setId( file.getId() );
        sysParamVo.setPid( file.getPid() );
        sysParamVo.setName( file.getName() );
        sysParamVo.setPcode( file.getPcode() );
        sysParamVo.setCode( file.getCode() );
        sysParamVo.setUpdator( file.getUpdator() );
        sysParamVo.setIsForbidden( file.getIsForbidden() );
        sysParamVo.setUpdateDate( file.getUpdateDate() );
        sysParamVo.setIsDefault( file.getIsDefault() );

        return sysParamVo;
    }
}
