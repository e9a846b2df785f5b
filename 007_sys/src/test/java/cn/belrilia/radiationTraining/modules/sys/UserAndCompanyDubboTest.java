/*
 * Calls the user and company providers through remote Dubbo references in the test group. Each
 * call is therefore serialised and sent over the protocol, as from a separate program. The tests
 * register users and check the salted password hash before and after a change. They also edit
 * personal data and read it back, and save companies and look them up, checking the refusals at
 * each step.
 */
package cn.belrilia.radiationTraining.modules.sys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.CommonsUtils;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.enums.user.SysUserTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.param.user.RegisterUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.info.QueryCompanyParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.info.SaveCompanyParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.uc.EditUserParam;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.info.ICompanyProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.user.PersonalUserVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyVo;

import org.apache.dubbo.config.annotation.DubboReference;
import org.junit.jupiter.api.Test;

/**
 * Users and companies through Dubbo from outside the providers: the references are remote (found in
 * the ZooKeeper registry, called over the Dubbo protocol), as the web back ends call them.
 */
class UserAndCompanyDubboTest extends SysServiceTestSupport {

    /**
     * scope remote forces a network call even though the provider runs in the same context. check
     * false lets the context start before the providers are registered.
     */
    @DubboReference(scope = "remote", group = GROUP, check = false)
    private IUserProviderService userProviderService;

    @DubboReference(scope = "remote", group = GROUP, check = false)
    private ICompanyProviderService companyProviderService;

    @Test
    void registerThenLogInByPasswordAndChangeIt() {
        // The "u" + unique() name keeps registrations from clashing with earlier runs.
        String username = "u" + unique();
        RegisterUserParam param = new RegisterUserParam();
        param.setUsername(username);
        param.setPassword("Secret#1");
        param.setName("张三");
        param.setPhone(mobile());
        // The ID number is a fixed 14-digit prefix plus four characters of unique(), so it changes
        // with each run.
        param.setIdcard("33010219900101" + unique().substring(0, 4));
        param.setIdcardType(1);
        param.setSex(1);
        SysUser registered = userProviderService.personalUserRegister(param);

        // The password log-in reads the user by name and compares the salted hash, as the realms do.
        SysUser user = userProviderService.getUserByUsername(username, SysUserTypeEnum.USER.getValue());
        assertEquals(registered.getId(), user.getId());
        // The stored hash must equal the plain password hashed with this user's own salt.
        assertEquals(user.getPassword(), CommonsUtils.encryptPassword("Secret#1", user.getSalt()));

        // A wrong old password is refused, and the correct one is then accepted.
        assertFailsWith("旧密码错误", () -> userProviderService.modifyPasswordByOldPwd(user.getId(), "wrong", "Secret#2"));
        userProviderService.modifyPasswordByOldPwd(user.getId(), "Secret#1", "Secret#2");
        SysUser changed = userProviderService.getUserById(user.getId());
        // The user is re-read by id, so the check uses the new hash and salt as stored.
        assertEquals(changed.getPassword(), CommonsUtils.encryptPassword("Secret#2", changed.getSalt()));

        // The same user name (or phone) cannot register twice.
        assertFailsWith("已存在", () -> userProviderService.personalUserRegister(param));
    }

    @Test
    void personalInfoIsEditedAndReadBack() {
        RegisterUserParam param = new RegisterUserParam();
        param.setUsername("u" + unique());
        param.setPassword("Secret#1");
        param.setName("李四");
        // The user is registered with only a user name, a password and a name.
        SysUser user = userProviderService.personalUserRegister(param);

        EditUserParam edit = new EditUserParam();
        edit.setId(user.getId());
        edit.setName("李四四");
        edit.setIdcard("33010219900202" + unique().substring(0, 4));
        edit.setIdcardType(1);
        edit.setSex(2);
        edit.setEmail(unique() + "@example.org");
        // Edits the name, ID number and type, sex and email.
        userProviderService.editPersonal(edit);

        PersonalUserVo info = userProviderService.getPersonalUserInfo(user.getId());
        assertEquals("李四四", info.getName());
        assertEquals(edit.getIdcard(), info.getIdcard());
        assertEquals(2, info.getSex());
        // A newly registered user has no unread messages.
        assertEquals(0, info.getUnreadMsgNum());

        // An identity card type without a number of that type is refused.
        EditUserParam bad = new EditUserParam();
        bad.setId(user.getId());
        // An ID number given without an ID type is refused for the missing type.
        bad.setIdcard("x");
        assertFailsWith("证件类型为空", () -> userProviderService.editPersonal(bad));
    }

    @Test
    void companyIsSavedThenReadBack() {
        String name = "单位" + unique();
        SaveCompanyParam param = new SaveCompanyParam();
        param.setName(name);
        // The credit code is a fixed prefix plus ten upper-cased characters of unique().
        param.setCreditCode("91330100" + unique().substring(0, 10).toUpperCase());
        param.setContact("王五");
        param.setContactTel("0571-88888888");
        param.setLoginUserId(1L);
        companyProviderService.saveUser(param);

        QueryCompanyParam query = new QueryCompanyParam();
        query.setKeyword(name);
        LayuiGridData<CompanyListVo> page = companyProviderService.getCompanyList(query);
        // The unique name matches one company, whose credit code and full record are then checked.
        assertEquals(1, page.getTotal());
        CompanyListVo listed = page.getData().get(0);
        assertEquals(param.getCreditCode(), listed.getCreditCode());

        CompanyVo company = companyProviderService.getCompany(listed.getId());
        assertNotNull(company);
        assertEquals(name, company.getName());

        // Another company of the same name, or a company id that does not exist, is refused.
        param.setCreditCode("91330100" + unique().substring(0, 10).toUpperCase());
        // Only the credit code changed, so the name clash alone must cause the refusal.
        assertFailsWith("已存在", () -> companyProviderService.saveUser(param));
        // Id -1 matches no company.
        assertFailsWith("查无改企业底库", () -> companyProviderService.getCompany(-1L));
        // A query with no filters must return at least the company saved here.
        assertTrue(companyProviderService.getCompanyList(new QueryCompanyParam()).getTotal() >= 1);
    }
}
