/*
 * Stores admin accounts through MyBatis-Plus and finds them by the third-party token saved on
 * registration. Registration never fails on a taken username: it swaps in a generated name, then
 * salts and hashes the configured default password before saving. Both lookups consider only rows
 * whose isValid is YES and add limit 1. getByThirdToken also fills the admin's level from the area
 * service, based on its area id.
 */
package cn.belrilia.radiationTraining.modules.sys.service.admin.impl;

import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.core.framework.model.BaseBean;
import cn.belrilia.radiationTraining.core.framework.utils.CommonsUtils;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.dao.admin.AdminMapper;
import cn.belrilia.radiationTraining.modules.sys.entity.admin.Admin;
import cn.belrilia.radiationTraining.modules.sys.service.admin.IAdminService;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysAreaService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @pojoName: AdminServiceImpl
 **/
@Service
@RequiredArgsConstructor
public class AdminServiceImpl extends ServiceImpl<AdminMapper, Admin> implements IAdminService {

    /**
     * Every newly registered admin starts with this configured password; only the salt and hash
     * differ per account.
     */
    @Value(Constant.DEFAULT_SUPERVISE_PASSWORD)
    private String defaultSupervisePassword;

    private final ISysAreaService sysAreaService;

    /**
     * 通过用户名注册用户 默认登录密码：Zjs@2022
     * @param username
     */
    @Override
    @Transactional
    public Admin registerByUsername(String username, String name, Long areaId, String token) {
        //判断用户名是否已存在
        Admin db = getUserByUsername(username);
        //如果已经存在自动生成用户名
        if(ObjectUtil.isNotNull(db)){
            // A username clash among valid rows leads to a generated admin-prefixed name instead
            // of an error.
            username = StringUtils.generateUsername("admin");
        }
        Admin user = new Admin();
        // Each account gets a new UUID salt, so the shared default password still hashes
        // differently for each account.
        String salt = IdUtil.simpleUUID();
        String encryptPassword = CommonsUtils.encryptPassword(defaultSupervisePassword, salt);
        user.setPassword(encryptPassword);
        // The salt is stored beside the hash because checking the password later needs both.
        user.setSalt(salt);
        user.setUsername(username);
        user.setName(name);
        user.setAreaId(areaId);
        // New accounts start as not forbidden.
        user.setIsForbidden(Constant.NO);
        // Storing the token here is what lets getByThirdToken find this account later.
        user.setToken(token);
        save(user);
        return user;
    }

    /**
     * 通过第三方主体id获取信息
     * @param token
     * @return
     */
    @Override
    public Admin getByThirdToken(String token) {
        // limit 1 means getOne sees at most one row, so duplicate valid rows for a token return
        // one of them instead of making getOne fail.
        LambdaQueryWrapper<Admin> queryWrapper = Wrappers.<Admin>lambdaQuery()
                .eq(Admin::getToken, token)
                .eq(BaseBean::getIsValid, Constant.YES)
                .last("limit 1");
        Admin rst = getOne(queryWrapper);
        if(rst!=null){
            // The level is filled from the area service using the admin's area id each time the
            // admin is looked up; no match skips this and returns null.
            rst.setLevel(sysAreaService.getLevel(rst.getAreaId()));
        }
        return rst;
    }

    /**
     * Uses the same valid-row filter and limit 1 as the token lookup; it serves only to detect a
     * username clash during registration.
     */
    private Admin getUserByUsername(String username) {
        LambdaQueryWrapper<Admin> queryWrapper = Wrappers.<Admin>lambdaQuery()
                .eq(Admin::getUsername, username)
                .eq(BaseBean::getIsValid, Constant.YES)
                .last("limit 1");
        return getOne(queryWrapper);
    }
}
