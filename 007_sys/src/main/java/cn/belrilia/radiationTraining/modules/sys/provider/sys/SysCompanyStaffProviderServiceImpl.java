/*
 * Manages links between users and companies for remote callers, passing each call to
 * ISysCompanyStaffService. Several Dubbo-facing names differ from the service methods they call,
 * such as removeAll, getByUID and the getBy...AndSource lookups, so the mapping below matters when
 * tracing a call.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysCompanyStaff;
import cn.belrilia.radiationTraining.modules.sys.service.user.info.ISysCompanyStaffService;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyListVo;

import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * @Description 公司雇员
 */
@DubboService
@AllArgsConstructor
public class SysCompanyStaffProviderServiceImpl implements ISysCompanyStaffProviderService {
    private final ISysCompanyStaffService sysCompanyStaffService;

    @Override
    public void save(Long cid, Long uid, Long loginUserId) {
        // cid, uid and loginUserId keep their order when passed on; saveWithSource is the same
        // call with a source value added.
        sysCompanyStaffService.save(cid, uid, loginUserId);
    }

    @Override
    public void removeAll(String pwd) {
        // Maps to removeAllEnrollRelationship; the pwd string is handed over unchanged and is not
        // checked here.
        sysCompanyStaffService.removeAllEnrollRelationship(pwd);
    }

    @Override
    public List<SysCompanyStaff> getByUID(Long uid) {
        return sysCompanyStaffService.getInfoByUID(uid);
    }

    @Override
    public void saveWithSource(Long cid, Long uid, Long loginUserId, Integer source) {
        sysCompanyStaffService.saveWithSource(cid, uid, loginUserId, source);
    }

    @Override
    public List<CompanyListVo> getByUidAndSource(Long uid, Integer source) {
        return sysCompanyStaffService.getInfoByUidAndSource(uid, source);
    }

    @Override
    public List<CompanyListVo> getByUidForSelfEnroll(Long uid, Integer source) {
        return sysCompanyStaffService.getByUidForSelfEnroll(uid, source);
    }

    @Override
    public CompanyListVo getNewestByUidAndSource(Long uid, Integer source) {
        return sysCompanyStaffService.getNewestByUidAndSource(uid, source);
    }
}
