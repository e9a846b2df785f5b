/*
 * Sets up Shiro without sessions. Four realms are registered on one web security manager, and its
 * authenticator is CustomModularRealmAuthenticator. The same manager is installed globally through
 * SecurityUtils, used by the filter factory and used by the advisor that enforces permission
 * annotations. The filter chain lets the login, token-refresh, file, API-doc, icon and error paths
 * through anonymously and sends every other path through a JwtFilter, which gets the Redis
 * template and the active profile names. Beans receive the authenticator and security manager as
 * method parameters, so Spring creates them in the order they depend on each other.
 */
package cn.belrilia.radiationTraining.modules.admin.bootstrap.security;

import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.filter.JwtFilter;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.realms.CasRealm;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.realms.CodeRealm;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.realms.CustomModularRealmAuthenticator;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.realms.JwtRealm;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.realms.PasswordRealm;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.Filter;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.credential.HashedCredentialsMatcher;
import org.apache.shiro.authc.pam.ModularRealmAuthenticator;
import org.apache.shiro.crypto.hash.Sha256Hash;
import org.apache.shiro.mgt.DefaultSessionStorageEvaluator;
import org.apache.shiro.mgt.DefaultSubjectDAO;
import org.apache.shiro.spring.security.interceptor.AuthorizationAttributeSourceAdvisor;
import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Shiro 配置：单点登录(CasRealm)、JWT(JwtRealm)、密码(PasswordRealm)、验证码(CodeRealm)四个 Realm，
 * 由 CustomModularRealmAuthenticator 选出支持该 token 的 Realm 认证；无状态，不存会话，
 * 除登录与文档外的请求都要经 JwtFilter 携带 token 登录。
 */
@Configuration
public class ShiroConfig {

    @Bean
    public CasRealm casRealm() {
        return new CasRealm();
    }

    @Bean
    public JwtRealm jwtRealm() {
        return new JwtRealm();
    }

    /**
     * 密码与 CommonsUtils.encryptPassword 一致：SHA-256，账号的盐，1024 次，十六进制
     */
    @Bean
    public PasswordRealm passwordRealm() {
        PasswordRealm realm = new PasswordRealm();
        // The matcher hashes the submitted password with SHA-256 for 1024 rounds and compares the
        // result with the stored credentials; with any other count it would no longer match hashes
        // made with 1024 rounds.
        HashedCredentialsMatcher matcher = new HashedCredentialsMatcher(Sha256Hash.ALGORITHM_NAME);
        matcher.setHashIterations(1024);
        realm.setCredentialsMatcher(matcher);
        return realm;
    }

    @Bean
    public CodeRealm codeRealm() {
        return new CodeRealm();
    }

    @Bean
    public ModularRealmAuthenticator authenticator() {
        return new CustomModularRealmAuthenticator();
    }

    @Bean
    public DefaultWebSecurityManager securityManager(ModularRealmAuthenticator authenticator) {
        DefaultWebSecurityManager securityManager = new DefaultWebSecurityManager();
        securityManager.setAuthenticator(authenticator);
        // Because @Configuration methods are proxied, these calls return the realm beans the
        // container holds; the list order is the order in which the authenticator receives the
        // realms.
        securityManager.setRealms(Arrays.asList(casRealm(), jwtRealm(), passwordRealm(), codeRealm()));
        // 无状态：登录信息不存入会话
        DefaultSessionStorageEvaluator sessionStorageEvaluator = new DefaultSessionStorageEvaluator();
        sessionStorageEvaluator.setSessionStorageEnabled(false);
        ((DefaultSubjectDAO) securityManager.getSubjectDAO()).setSessionStorageEvaluator(sessionStorageEvaluator);
        // Dubbo 调用也发生在请求线程之外（如异步写日志），RhoDubbo3ConsumerFilter 在那里也要取得（匿名的）Subject
        SecurityUtils.setSecurityManager(securityManager);
        return securityManager;
    }

    @Bean
    public ShiroFilterFactoryBean shiroFilterFactoryBean(DefaultWebSecurityManager securityManager,
            StringRedisTemplate stringRedisTemplate, @Value("${spring.profiles.active:}") String profiles) {
        ShiroFilterFactoryBean factoryBean = new ShiroFilterFactoryBean();
        factoryBean.setSecurityManager(securityManager);

        // Custom filters are registered by name, and the value "jwt" in the chain map below refers
        // to this entry.
        Map<String, Filter> filters = new HashMap<>();
        // profiles is an empty string when spring.profiles.active is unset, because of the ":"
        // default in the @Value expression.
        filters.put("jwt", new JwtFilter(stringRedisTemplate, profiles));
        factoryBean.setFilters(filters);

        Map<String, String> chain = new LinkedHashMap<>();
        chain.put("/login/cas", "anon");
        chain.put("/login/token/refresh", "anon");
        chain.put("/oss/**", "anon");
        chain.put("/doc.html", "anon");
        chain.put("/webjars/**", "anon");
        chain.put("/swagger-resources/**", "anon");
        chain.put("/v2/api-docs/**", "anon");
        chain.put("/favicon.ico", "anon");
        chain.put("/error", "anon");
        chain.put("/**", "jwt");
        factoryBean.setFilterChainDefinitionMap(chain);
        return factoryBean;
    }

    /**
     * 使 @RequiresPermissions 等注解生效（由 spring-boot-starter-aop 的自动代理应用）
     */
    @Bean
    public AuthorizationAttributeSourceAdvisor authorizationAttributeSourceAdvisor(DefaultWebSecurityManager securityManager) {
        // The advisor needs the security manager to evaluate @RequiresPermissions and similar
        // annotations on proxied beans.
        AuthorizationAttributeSourceAdvisor advisor = new AuthorizationAttributeSourceAdvisor();
        advisor.setSecurityManager(securityManager);
        return advisor;
    }
}
