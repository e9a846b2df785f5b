/*
 * Builds a SysCompanyRisk from the add parameters by copying five fields; a null parameter gives
 * null.
 */
package cn.belrilia.radiationTraining.modules.sys.converter.user;

import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysCompanyRisk;
import cn.belrilia.radiationTraining.modules.sys.param.sys.AddSysCompanyRiskParam;

import org.springframework.stereotype.Component;

@Component
public class SysCompanyRiskConverterImpl implements SysCompanyRiskConverter {

    @Override
    public SysCompanyRisk addParam2entity(AddSysCompanyRiskParam param) {
        if ( param == null ) {
            return null;
        }

        // Only level, type, code, name and cid are copied, so the entity's id and any other fields
        // keep their constructor defaults.
        SysCompanyRisk sysCompanyRisk = new SysCompanyRisk();

        sysCompanyRisk.setLevel( param.getLevel() );
        sysCompanyRisk.setType( param.getType() );
        sysCompanyRisk.setCode( param.getCode() );
        sysCompanyRisk.setName( param.getName() );
        sysCompanyRisk.setCid( param.getCid() );

        return sysCompanyRisk;
    }
}
