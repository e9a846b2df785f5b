/*
 * Declares the handling of SysCompanyStaff records that link a user to a company: saving a link
 * with or without an enroll source, removing links given as one ID string, and reading a user's
 * companies, filtered by source where one is passed.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysCompanyStaff;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyListVo;

import java.util.List;

public interface ISysCompanyStaffProviderService {

    void save(Long companyId, Long userId, Long id);

    void removeAll(String ids);

    List<SysCompanyStaff> getByUID(Long id);

    void saveWithSource(Long createDeptId, Long userId, Long sysUserId, Integer enrollSource);

    List<CompanyListVo> getByUidAndSource(Long id,Integer source);

    List<CompanyListVo> getByUidForSelfEnroll(Long id,Integer source);

    CompanyListVo getNewestByUidAndSource(Long id,Integer source);
}
