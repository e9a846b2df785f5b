/*
 * Sets up Shiro for stateless token sign-in. Four realms are given to a custom authenticator, and
 * the subject is not kept in a session. A filter chain decides per path whether JwtFilter must
 * authenticate the request from its token header. The password and code realms each get a SHA-256
 * matcher built the same way, and the order of the chain decides which rule applies to a path.
 */
package cn.belrilia.radiationTraining.modules.www.bootstrap;

import cn.belrilia.radiationTraining.core.framework.bootstrap.BaseConfiguration;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.filter.JwtFilter;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.realms.CasRealm;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.realms.CodeRealm;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.realms.CustomModularRealmAuthenticator;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.realms.JwtRealm;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.realms.PasswordRealm;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.Filter;

import org.apache.shiro.authc.credential.HashedCredentialsMatcher;
import org.apache.shiro.crypto.hash.Sha256Hash;
import org.apache.shiro.mgt.DefaultSessionStorageEvaluator;
import org.apache.shiro.mgt.DefaultSubjectDAO;
import org.apache.shiro.spring.LifecycleBeanPostProcessor;
import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Shiro配置：四个登录域（jwt、账号密码、手机验证码、单点登录）由 CustomModularRealmAuthenticator
 * 按 token 类型分派；不建会话，每个请求由 JwtFilter 凭请求头 token 认证。
 */
@Configuration
public class ShiroConfig extends BaseConfiguration {

    /**
     * Declared static so this bean post-processor can be created early, before the configuration
     * class itself is instantiated.
     */
    @Bean(name = "lifecycleBeanPostProcessor")
    public static LifecycleBeanPostProcessor lifecycleBeanPostProcessor() {
        return new LifecycleBeanPostProcessor();
    }

    /**
     * 密码与验证码均按 CommonsUtils.encryptPassword 存储：SHA-256，以盐迭代1024次，十六进制。
     */
    private HashedCredentialsMatcher sha256Matcher() {
        HashedCredentialsMatcher matcher = new HashedCredentialsMatcher(Sha256Hash.ALGORITHM_NAME);
        // If the iteration count or the hex encoding drift from how credentials were stored, every
        // password and code check fails; each realm gets its own matcher instance from this
        // method.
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
        realm.setCredentialsMatcher(sha256Matcher());
        return realm;
    }

    @Bean
    public CodeRealm codeRealm() {
        CodeRealm realm = new CodeRealm();
        realm.setCredentialsMatcher(sha256Matcher());
        return realm;
    }

    @Bean
    public CasRealm casRealm() {
        return new CasRealm();
    }

    @Bean
    public DefaultWebSecurityManager securityManager(JwtRealm jwtRealm, PasswordRealm passwordRealm,
                                                     CodeRealm codeRealm, CasRealm casRealm) {
        DefaultWebSecurityManager securityManager = new DefaultWebSecurityManager();
        CustomModularRealmAuthenticator authenticator = new CustomModularRealmAuthenticator();
        // The authenticator is set before the realms because Shiro hands the realm list to the
        // authenticator present when setRealms is called, so reversing these lines would leave the
        // custom authenticator without realms.
        securityManager.setAuthenticator(authenticator);
        securityManager.setRealms(Arrays.asList(jwtRealm, passwordRealm, codeRealm, casRealm));

        // 无状态：不把登录主体存入会话
        DefaultSubjectDAO subjectDAO = new DefaultSubjectDAO();
        DefaultSessionStorageEvaluator evaluator = new DefaultSessionStorageEvaluator();
        // With storage off, nothing of the subject survives between requests, so JwtFilter must
        // authenticate every protected request anew.
        evaluator.setSessionStorageEnabled(false);
        subjectDAO.setSessionStorageEvaluator(evaluator);
        securityManager.setSubjectDAO(subjectDAO);
        return securityManager;
    }

    /**
     * The active profiles, an empty string when none is set, go to JwtFilter along with Redis
     * access.
     */
    @Bean("shiroFilterFactoryBean")
    public ShiroFilterFactoryBean shiroFilterFactoryBean(DefaultWebSecurityManager securityManager,
                                                         StringRedisTemplate stringRedisTemplate,
                                                         @Value("${spring.profiles.active:}") String profiles) {
        ShiroFilterFactoryBean factoryBean = new ShiroFilterFactoryBean();
        factoryBean.setSecurityManager(securityManager);

        Map<String, Filter> filters = new HashMap<>();
        // JwtFilter is created here rather than as a bean, so it only runs inside the Shiro chain
        // and is not also registered as a servlet filter of its own.
        filters.put("jwt", new JwtFilter(stringRedisTemplate, profiles));
        factoryBean.setFilters(filters);

        // 先匹配者生效
        Map<String, String> chain = new LinkedHashMap<>();
        // 上传记录上传人，需登录
        chain.put("/api/file/upload", "jwt");
        // 登录、注册、微信登录、公共数据：免登录（修改密码、压力测试、数据接口自行读取请求头token）
        chain.put("/login/**", "anon");
        chain.put("/register/**", "anon");
        chain.put("/wx/**", "anon");
        chain.put("/api/**", "anon");
        chain.put("/sys/pressureTerst/**", "anon");
        chain.put("/sys/operation/file/**", "anon");
        chain.put("/oss/**", "anon");
        chain.put("/doc.html", "anon");
        chain.put("/swagger-resources/**", "anon");
        chain.put("/v2/api-docs/**", "anon");
        chain.put("/webjars/**", "anon");
        chain.put("/favicon.ico", "anon");
        chain.put("/error", "anon");
        // 个人中心、单位中心、消息、脱敏查看等：需登录
        chain.put("/**", "jwt");
        factoryBean.setFilterChainDefinitionMap(chain);
        return factoryBean;
    }
}
