/*
 * Declares app version management: paged search, add-or-update and delete for stored versions,
 * plus checks that compare a caller's version with the stored ones. Every lookup except search and
 * delete takes or returns data scoped by an Integer type.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.param.sys.CheckAppVersionParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.QueryAppVersionParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveAppVersionParam;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.CheckAppVersionVo;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysAppVersionVo;

public interface ISysAppVersionProviderService {

    LayuiGridData<SysAppVersionVo> search(QueryAppVersionParam queryParam);

    void addOrUpVersion(SaveAppVersionParam saveParam);

    void deleteVersion(Long appVersionId);

    CheckAppVersionVo checkUserAppVersion(CheckAppVersionParam checkParam);

    /**
     * Finds the stored version for a given version code within an Integer type. The two
     * newest-version lookups below use the same type argument.
     */
    SysAppVersionVo getCurrVersion(String versionCode, Integer type);

    SysAppVersionVo getNewestOfForcedUpdatingVersion(Integer type);

    SysAppVersionVo getNewest(Integer type);
}
