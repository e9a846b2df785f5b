/*
 * Manages the links between a staff user and a company (cid) in the company-staff table, using
 * MyBatis-Plus ServiceImpl and its mapper. A link is switched off by setting is_valid to 0 instead
 * of being deleted. Both save methods first look a link up by cid and staff id, so an existing row
 * is reused rather than duplicated. Source records how a link was made: save always writes 1,
 * saveWithSource takes it from the caller, and the password-guarded bulk removal deletes valid
 * rows with source 1.
 */
package cn.belrilia.radiationTraining.modules.sys.service.user.info.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.radiationTraining.modules.sys.dao.user.info.SysCompanyStaffMapper;
import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysCompanyStaff;
import cn.belrilia.radiationTraining.modules.sys.service.user.info.ISysCompanyStaffService;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyListVo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Date;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class SysCompanyStaffServiceImpl extends ServiceImpl<SysCompanyStaffMapper, SysCompanyStaff> implements ISysCompanyStaffService {

    @Override
    public Long getCidBySysUserInfoId(Long userInfoId) {
        QueryWrapper<SysCompanyStaff> wrapper = new QueryWrapper<>();
        // Only valid links count, so a staff id whose links were all cleared by
        // deleteBySysUserInfoId yields null.
        wrapper.eq("staff_id", userInfoId).eq("is_valid", 1);

        // getOne does not throw when more than one valid row exists for this staff id; null means
        // no valid company link.
        return getOne(wrapper, false) == null ? null : getOne(wrapper, false).getCid();
    }

    @Override
    public boolean deleteBySysUserInfoId(Long userInfoId) {
        UpdateWrapper<SysCompanyStaff> updateWrapper = new UpdateWrapper<>();
        // Clears every link of this staff id across all companies at once. update returns true
        // when at least one row changed, so a user with no links gives false.
        updateWrapper.eq("staff_id", userInfoId).set("is_valid", 0);

        return update(updateWrapper);
    }

    @Override
    public void save(Long cid, Long uid, Long loginUserId) {
        // The check ignores is_valid, so an invalidated link blocks a new insert and is made
        // valid again instead.
        SysCompanyStaff byCidAndUid = getByCidAndUid(cid, uid);
        if (byCidAndUid != null) {
            // Matches only an invalid row. If the found link is already valid, no row changes and
            // the method still returns without inserting.
            update(new LambdaUpdateWrapper<SysCompanyStaff>()
                    .eq(SysCompanyStaff::getCid, cid)
                    .eq(SysCompanyStaff::getStaffId, uid)
                    .eq(SysCompanyStaff::getIsValid, false)
                    .set(SysCompanyStaff::getIsValid, true)
                    .set(SysCompanyStaff::getUpdateBy, loginUserId)
                    .set(SysCompanyStaff::getUpdateDate, new Date()));
            return;
        }
        SysCompanyStaff sysCompanyStaff = new SysCompanyStaff();
        // Source is fixed at 1 here, which makes these the links that removeAllEnrollRelationship
        // deletes.
        sysCompanyStaff.setStaffId(uid)
                .setCid(cid)
                .setSource(1)
                .setCreateBy(loginUserId)
                .setUpdateBy(loginUserId)
                .setCreateDate(new Date())
                .setUpdateDate(new Date());
        baseMapper.insert(sysCompanyStaff);
    }

    @Override
    public void saveWithSource(Long cid, Long uid, Long loginUserId, Integer source) {
        LambdaQueryWrapper<SysCompanyStaff> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(SysCompanyStaff::getCid, cid)
                .eq(SysCompanyStaff::getStaffId, uid)
                .last("limit 1");

        SysCompanyStaff oneSaved = getOne(wrapper);
        // Unlike save, the row is found regardless of is_valid and only its update date is
        // refreshed. An invalid link therefore stays invalid and keeps its old source.
        if (oneSaved != null) {
            oneSaved.setUpdateDate(new Date());
            updateById(oneSaved);
            return;
        }

        SysCompanyStaff entity = new SysCompanyStaff();
        entity.setStaffId(uid)
                .setCid(cid)
                .setSource(source)
                .setCreateBy(loginUserId)
                .setUpdateBy(loginUserId)
                .setCreateDate(new Date())
                .setUpdateDate(new Date());
        // This call has one argument, so it is the inherited IService save of the entity, not the
        // three-argument save above.
        save(entity);
    }

    @Override
    public SysCompanyStaff getByCidAndUid(Long cid, Long uid) {
        QueryWrapper<SysCompanyStaff> wrapper = new QueryWrapper<>();
        wrapper.lambda().eq(SysCompanyStaff::getCid, cid).eq(SysCompanyStaff::getStaffId, uid);

        List<SysCompanyStaff> sysCompanyStaffs = baseMapper.selectList(wrapper);
        // No ordering is given, so when several rows share the pair, the one returned is whichever
        // the database lists first.
        return CollectionUtil.isEmpty(sysCompanyStaffs) ? null : sysCompanyStaffs.get(0);
    }

    // 需要操作密码，删除所有有效且来源为1的企业人员关系
    @Override
    public void removeAllEnrollRelationship(String pwd) {
        if (!pwd.equals("CHANGE_ME_OPERATION_PASSWORD")) {
            throw new ServiceException("操作错误");
        }
        QueryWrapper<SysCompanyStaff> wrapper = new QueryWrapper<>();
        wrapper.lambda().eq(SysCompanyStaff::getIsValid, true)
                .eq(SysCompanyStaff::getSource, 1);

        // Deletes through remove rather than clearing is_valid, and only rows that are valid with
        // source 1. Invalid links and links of other sources stay.
        remove(wrapper);
    }

    @Override
    public List<SysCompanyStaff> getInfoByUID(Long uid) {
        QueryWrapper<SysCompanyStaff> wrapper = new QueryWrapper<>();
        wrapper.lambda().eq(SysCompanyStaff::getStaffId, uid);
        return baseMapper.selectList(wrapper);
    }

    @Override
    public List<CompanyListVo> getInfoByUidAndSource(Long uid, Integer source) {
        return baseMapper.searchAllByUidAndSource(uid, source);
    }

    @Override
    public List<CompanyListVo> getByUidForSelfEnroll(Long uid, Integer source) {
        return baseMapper.searchAllByUidForSelfEnroll(uid, source);
    }

    @Override
    public CompanyListVo getNewestByUidAndSource(Long uid, Integer source) {
        // Takes the first row of the mapper query, so it is the newest only as far as that query's
        // ordering makes it so.
        List<CompanyListVo> companyListVos = getInfoByUidAndSource(uid, source);
        return !CollectionUtil.isEmpty(companyListVos) ? companyListVos.get(0) : null;
    }
}
