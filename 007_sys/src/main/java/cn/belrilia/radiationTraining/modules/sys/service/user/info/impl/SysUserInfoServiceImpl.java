/*
 * Reads and updates the per-user profile row in sys_user_info, keyed by user id. getSysUserInfo
 * fetches the user's valid row and, when there is none, inserts a new one holding just the user
 * id. Because of that, getUserInfo and updateByUserId always get an object to work with.
 * updateByUserId binds an ID-card number to a user only when getOneByIdcard finds no row for it,
 * and fails when the row it finds belongs to another user.
 */
package cn.belrilia.radiationTraining.modules.sys.service.user.info.impl;

import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.modules.sys.converter.user.SysUserInfoConverter;
import cn.belrilia.radiationTraining.modules.sys.dao.user.info.SysUserInfoMapper;
import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysUserInfo;
import cn.belrilia.radiationTraining.modules.sys.param.user.SaveUserParam;
import cn.belrilia.radiationTraining.modules.sys.service.user.info.ISysUserInfoService;
import cn.belrilia.radiationTraining.modules.sys.shiro.UserInfo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.time.LocalDateTime;

import javax.smarthse.framework.exception.ServiceException;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class SysUserInfoServiceImpl extends ServiceImpl<SysUserInfoMapper, SysUserInfo> implements ISysUserInfoService {

    @Override
    public UserInfo getUserInfo(Long userId) {
        return sysUserInfoConverter.sysUserInfo2UserInfo(getSysUserInfo(userId));
    }

    @Override
    public SysUserInfo getSysUserInfo(Long userId) {
        LambdaQueryWrapper<SysUserInfo> queryWrapper = Wrappers.<SysUserInfo>lambdaQuery()
                .eq(SysUserInfo::getUserId, userId)
                .eq(SysUserInfo::getIsValid, Constant.YES)
                .last("limit 1");
        SysUserInfo userInfo = getOne(queryWrapper);

        // The new row is saved with only userId set. A later call finds it only if the stored
        // is_valid matches Constant.YES.
        if (null == userInfo) {
            userInfo = new SysUserInfo();
            userInfo.setUserId(userId);

            this.save(userInfo);
        }

        return userInfo;
    }

    @Override
    public void updateByUserId(SaveUserParam param) {
        // 查询sys_user_info表里该身份证是否已存在
        SysUserInfo info = baseMapper.getOneByIdcard(param.getIdcard());
        SysUserInfo oldInfo = null;

        if (info == null) {
            // 身份证未被绑定，更新当前用户的身份证
            oldInfo = getSysUserInfo(param.getId());
            oldInfo.setIdcard(param.getIdcard());
            oldInfo.setUpdateBy(param.getLoginUserId());
            oldInfo.setUpdateDate(LocalDateTime.now());
            this.updateById(oldInfo);
            return;
        }

        // 身份证已绑定在当前账号上，无需处理
        if (info.getUserId().equals(param.getId())) {
            return;
        }
        throw new ServiceException(String.format("该身份证（%s）已被其它账号绑定！", param.getIdcard()));
    }

    /**
     * Set through the Lombok all-args constructor, which Spring uses for injection.
     */
    private final SysUserInfoConverter sysUserInfoConverter;
}
