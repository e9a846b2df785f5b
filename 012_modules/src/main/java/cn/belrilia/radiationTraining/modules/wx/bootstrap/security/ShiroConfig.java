/*
 * Builds the Shiro setup: four realms (token, password, registration, phone code) sit behind one
 * custom authenticator, and the security manager keeps no login state in sessions. The filter
 * factory lets a fixed list of public paths through and sends every other path through the jwt
 * filter. The password and code realms each get a matcher with the same hashing settings, and the
 * jwt filter gets Redis and the active profile string. Spring passes the realm beans into
 * securityManager, and that manager into shiroFilter.
 */
package cn.belrilia.radiationTraining.modules.wx.bootstrap.security;

import cn.belrilia.radiationTraining.core.framework.bootstrap.BaseConfiguration;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.filter.JwtFilter;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.realms.CodeRealm;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.realms.CustomModularRealmAuthenticator;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.realms.JwtRealm;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.realms.PasswordRealm;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.realms.RegisterRealm;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.Filter;

import org.apache.shiro.authc.credential.HashedCredentialsMatcher;
import org.apache.shiro.crypto.hash.Sha256Hash;
import org.apache.shiro.mgt.DefaultSessionStorageEvaluator;
import org.apache.shiro.mgt.DefaultSubjectDAO;
import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * shiro配置：密码、验证码、注册与 token 四个认证域，无会话，除公开接口外均经 jwt 过滤器鉴权
 */
@Configuration
public class ShiroConfig extends BaseConfiguration {

    /**
     * 密码与验证码按 CommonsUtils.encryptPassword 的方式比对：SHA-256，加盐，1024 次
     */
    private HashedCredentialsMatcher hashedCredentialsMatcher() {
        // Each call makes a new matcher with identical settings. The stored credential is read as
        // hex, and the submitted value is salted and hashed before the comparison, so the stored
        // value must have been made with the same algorithm, iteration count and salt.
        HashedCredentialsMatcher matcher = new HashedCredentialsMatcher(Sha256Hash.ALGORITHM_NAME);
        matcher.setHashIterations(1024);
        matcher.setStoredCredentialsHexEncoded(true);
        return matcher;
    }

    @Bean
    public JwtRealm jwtRealm() {
        return new JwtRealm();
    }

    @Bean
    public PasswordRealm passwordRealm() {
        PasswordRealm realm = new PasswordRealm();
        realm.setCredentialsMatcher(hashedCredentialsMatcher());
        return realm;
    }

    @Bean
    public RegisterRealm registerRealm() {
        return new RegisterRealm();
    }

    @Bean
    public CodeRealm codeRealm() {
        CodeRealm realm = new CodeRealm();
        realm.setCredentialsMatcher(hashedCredentialsMatcher());
        return realm;
    }

    @Bean
    public DefaultWebSecurityManager securityManager(JwtRealm jwtRealm, PasswordRealm passwordRealm,
                                                     RegisterRealm registerRealm, CodeRealm codeRealm) {
        DefaultWebSecurityManager securityManager = new DefaultWebSecurityManager();
        // The same four realms go to the custom authenticator, which performs the login, and to
        // the manager. The manager's setRealms also hands them on to its authorizer.
        CustomModularRealmAuthenticator authenticator = new CustomModularRealmAuthenticator();
        authenticator.setRealms(Arrays.asList(jwtRealm, passwordRealm, registerRealm, codeRealm));
        securityManager.setAuthenticator(authenticator);
        securityManager.setRealms(Arrays.asList(jwtRealm, passwordRealm, registerRealm, codeRealm));

        // token 鉴权，每次请求重新认证，不在会话中保存登录状态
        DefaultSessionStorageEvaluator sessionStorageEvaluator = new DefaultSessionStorageEvaluator();
        sessionStorageEvaluator.setSessionStorageEnabled(false);
        DefaultSubjectDAO subjectDAO = new DefaultSubjectDAO();
        subjectDAO.setSessionStorageEvaluator(sessionStorageEvaluator);
        securityManager.setSubjectDAO(subjectDAO);
        return securityManager;
    }

    @Bean
    public ShiroFilterFactoryBean shiroFilter(DefaultWebSecurityManager securityManager,
                                              StringRedisTemplate stringRedisTemplate,
                                              @Value("${spring.profiles.active:}") String profiles) {
        ShiroFilterFactoryBean factoryBean = new ShiroFilterFactoryBean();
        factoryBean.setSecurityManager(securityManager);

        Map<String, Filter> filters = new HashMap<>();
        // The filter is registered under the name jwt, which is the name the chain below refers
        // to. The profile string defaults to empty when no profile is set.
        filters.put("jwt", new JwtFilter(stringRedisTemplate, profiles));
        factoryBean.setFilters(filters);

        Map<String, String> chain = new LinkedHashMap<>();
        // 登录、注册、忘记密码（未登录）与公开接口
        chain.put("/login/**", "anon");
        chain.put("/register/**", "anon");
        chain.put("/uno/**", "anon");
        chain.put("/api/**", "anon");
        chain.put("/oss/**", "anon");
        chain.put("/error", "anon");
        chain.put("/doc.html", "anon");
        chain.put("/webjars/**", "anon");
        chain.put("/swagger-resources/**", "anon");
        chain.put("/v2/api-docs", "anon");
        chain.put("/**", "jwt");
        factoryBean.setFilterChainDefinitionMap(chain);
        return factoryBean;
    }
}
