package cn.belrilia.radiationTraining.stubs.makerProducts.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Stand-in seed data of the maker's products (maker.* settings): areas, organisations, their users
 * with roles and menus, industries, page files, masked fields and radiation-health hospitals. What
 * the programs save through the stand-in is kept beside it in memory.
 */
@Data
@ConfigurationProperties(prefix = "maker")
public class MakerProperties {

    /**
     * 重置、新建账号时的默认密码
     */
    private String defaultPassword;

    /**
     * 区域：12位行政区划代码和名称，上级与级别由代码推出
     */
    private List<AreaSeed> areas = new ArrayList<>();

    private List<OrganizationSeed> organizations = new ArrayList<>();

    /**
     * 组织用户：admin 的单点登录以其 id 作为 token
     */
    private List<OrgUserSeed> orgUsers = new ArrayList<>();

    private List<RoleSeed> roles = new ArrayList<>();

    private List<MenuSeed> menus = new ArrayList<>();

    private List<IndustrySeed> industries = new ArrayList<>();

    private List<OperationFileSeed> operationFiles = new ArrayList<>();

    private List<DesensitizationFieldSeed> desensitizationFields = new ArrayList<>();

    private List<RhoCompanySeed> rhoCompanies = new ArrayList<>();

    @Data
    public static class AreaSeed {
        private Long id;
        private String name;
    }

    @Data
    public static class OrganizationSeed {
        private Long id;
        private String name;
        private Long areaId;
        private Integer type;
    }

    @Data
    public static class OrgUserSeed {
        private Long id;
        private Long oid;
        private String username;
        private String tel;
        private Integer isTest = 0;
        private Set<Integer> systemWideList;
        private List<Long> roleIds = new ArrayList<>();
    }

    @Data
    public static class RoleSeed {
        private Long id;
        private String name;
        private String code;
        private List<Long> menuIds = new ArrayList<>();
    }

    @Data
    public static class MenuSeed {
        private Long id;
        private Long parentId = 0L;
        private String name;
        private String path;
        private String perms;
        private Integer systemWide;
        private Integer sort = 0;
    }

    @Data
    public static class IndustrySeed {
        private Long id;
        private String name;
    }

    @Data
    public static class OperationFileSeed {
        private Long id;
        private String url;
        private String fileName;
        private String fileUrl;
        private String permissions;
    }

    /**
     * 脱敏字段：编码对应的表和列（本机数据库），encrypted 为 true 时按 encrypt.key 解密
     */
    @Data
    public static class DesensitizationFieldSeed {
        private String code;
        private String name;
        private String table;
        private String column;
        private boolean encrypted;
    }

    @Data
    public static class RhoCompanySeed {
        private Long id;
        private String name;
        private String creditCode;
        private Long areaId;
        private Long supervisionUnit;
        private Long userId;
        private String username;
    }
}
