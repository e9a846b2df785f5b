package cn.belrilia.radiationTraining.stubs.makerProducts.store;

import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.stubs.makerProducts.config.MakerProperties;
import cn.hutool.core.util.IdUtil;
import cn.hutool.crypto.SecureUtil;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.Getter;

import org.springframework.stereotype.Component;

/**
 * Stand-in store of the maker's products: the seeds from the maker.* settings and, in memory, what
 * the programs save or sync through the stand-in services. It is lost when the program stops.
 */
@Getter
@Component
public class MakerStore {

    private static final long[] LEVEL_UNIT = {0L, 10_000_000_000L, 100_000_000L, 1_000_000L, 1_000L, 1L};

    private final MakerProperties properties;

    private final Map<Long, MakerProperties.AreaSeed> areas = new ConcurrentHashMap<>();

    /**
     * 企业，键为企业id
     */
    private final Map<Long, Company> companies = new ConcurrentHashMap<>();

    /**
     * 企业账号，键为账号id
     */
    private final Map<Long, Account> accounts = new ConcurrentHashMap<>();

    /**
     * 放射卫生医院账号的密码摘要，键为账号id
     */
    private final Map<Long, String> rhoPasswords = new ConcurrentHashMap<>();

    private final List<Object> logs = new CopyOnWriteArrayList<>();

    public MakerStore(MakerProperties properties) {
        this.properties = properties;
        properties.getAreas().forEach(a -> areas.put(a.getId(), a));
        properties.getRhoCompanies().forEach(c -> rhoPasswords.put(c.getUserId(), hash(properties.getDefaultPassword())));
    }

    public static long nextId() {
        return IdUtil.getSnowflakeNextId();
    }

    public static String hash(String password) {
        return password == null ? null : SecureUtil.sha256(password);
    }

    // ------------------------------------------------------------------ areas

    /**
     * 区域级别：1省 2市 3县区 4街道 5村社区，由12位代码推出
     */
    public static int level(Long areaId) {
        return StringUtils.getAreaLevel(areaId);
    }

    /**
     * 区域在某一级别上的上级（含自身），级别高于区域本身时为null
     */
    public static Long ancestorId(Long areaId, int level) {
        if (areaId == null || level < 1 || level > 5 || level(areaId) < level) {
            return null;
        }
        return areaId / LEVEL_UNIT[level] * LEVEL_UNIT[level];
    }

    public static Long parentId(Long areaId) {
        int level = level(areaId);
        return level <= 1 ? 0L : ancestorId(areaId, level - 1);
    }

    /**
     * 区域 areaId 是否在区域 scopeId 之内（含相等）
     */
    public static boolean inArea(Long areaId, Long scopeId) {
        return scopeId != null && Objects.equals(ancestorId(areaId, level(scopeId)), scopeId);
    }

    public MakerProperties.AreaSeed area(Long areaId) {
        return areaId == null ? null : areas.get(areaId);
    }

    /**
     * 从省到本级的名称，以 separator 相连；未知的上级略去
     */
    public String fullAreaName(Long areaId, String separator) {
        List<String> names = new ArrayList<>();
        for (int level = 1; level <= level(areaId); level++) {
            MakerProperties.AreaSeed area = area(ancestorId(areaId, level));
            if (area != null) {
                names.add(area.getName());
            }
        }
        return String.join(separator == null ? "" : separator, names);
    }

    // ------------------------------------------------------------------ organisations

    public MakerProperties.OrganizationSeed organization(Long id) {
        return properties.getOrganizations().stream().filter(o -> Objects.equals(o.getId(), id)).findFirst().orElse(null);
    }

    public MakerProperties.OrgUserSeed orgUser(Long id) {
        return properties.getOrgUsers().stream().filter(u -> Objects.equals(u.getId(), id)).findFirst().orElse(null);
    }

    public List<MakerProperties.RoleSeed> rolesOf(Long orgUserId) {
        MakerProperties.OrgUserSeed user = orgUser(orgUserId);
        if (user == null) {
            return new ArrayList<>();
        }
        return properties.getRoles().stream().filter(r -> user.getRoleIds().contains(r.getId())).collect(Collectors.toList());
    }

    /**
     * 用户的角色在一个系统范围内可用的菜单
     */
    public List<MakerProperties.MenuSeed> menusOf(Long orgUserId, Integer systemWide) {
        List<Long> menuIds = rolesOf(orgUserId).stream().flatMap(r -> r.getMenuIds().stream()).collect(Collectors.toList());
        return properties.getMenus().stream()
                .filter(m -> menuIds.contains(m.getId()))
                .filter(m -> m.getSystemWide() == null || Objects.equals(m.getSystemWide(), systemWide))
                .collect(Collectors.toList());
    }

    // ------------------------------------------------------------------ companies

    /**
     * 按直管类型确定的监管区域：市直管取所在市，省直管取所在省，其他取所在县区
     */
    public static Long supervisionAreaId(Long areaDetailId, Integer belongType) {
        if (Objects.equals(belongType, 2)) {
            return ancestorId(areaDetailId, 2);
        }
        if (Objects.equals(belongType, 1)) {
            return ancestorId(areaDetailId, 1);
        }
        return ancestorId(areaDetailId, 3);
    }

    /**
     * 区域中指定类型的组织机构（类型为null时任一类型），没有时为null
     */
    public MakerProperties.OrganizationSeed organizationOfArea(Long areaId, Integer type) {
        return properties.getOrganizations().stream()
                .filter(o -> Objects.equals(o.getAreaId(), areaId))
                .filter(o -> type == null || Objects.equals(o.getType(), type))
                .findFirst().orElse(null);
    }

    public Company liveCompany(Long cid) {
        Company company = cid == null ? null : companies.get(cid);
        return company == null || company.isDeleted() ? null : company;
    }

    public Account accountOfCompany(Long cid) {
        return accounts.values().stream().filter(a -> Objects.equals(a.getCid(), cid)).findFirst().orElse(null);
    }

    /**
     * 为企业建账号；已有账号时返回已有的
     */
    public Account createAccount(Long cid, String username, String password, Long createBy) {
        synchronized (accounts) {
            Account account = accountOfCompany(cid);
            if (account != null) {
                return account;
            }
            account = new Account();
            account.setId(nextId());
            account.setCid(cid);
            account.setUsername(username);
            account.setPasswordHash(hash(password));
            account.setIsForbidden(0);
            account.setCreateBy(createBy);
            account.setCreateTime(new Date());
            accounts.put(account.getId(), account);
            return account;
        }
    }

    /**
     * 一页数据，与 PageHelper 查询的结果同形：count 为 false 时不计总条数（total 为 -1）。
     * 数据放在普通 ArrayList 中：Dubbo 的序列化白名单只含接口上出现的 PageInfo，不含 Page。
     */
    public static <T> PageInfo<T> page(List<T> all, Integer pageNum, Integer pageSize, boolean count) {
        int num = pageNum == null || pageNum < 1 ? 1 : pageNum;
        int size = pageSize == null || pageSize < 1 ? 10 : pageSize;
        Page<T> page = new Page<>(num, size, count);
        int from = Math.min((num - 1) * size, all.size());
        page.addAll(all.subList(from, Math.min(from + size, all.size())));
        if (count) {
            page.setTotal(all.size());
        }
        PageInfo<T> info = new PageInfo<>(page);
        info.setList(new ArrayList<>(page));
        return info;
    }

    /**
     * 企业
     */
    @Data
    public static class Company {
        private Long cid;
        private String name;
        private String unifiedSocialCc;
        private Long areaId;
        private Long areaDetailId;
        private Long industryCategory;
        private Integer dataSource;
        private Integer belongType;
        private Long supervisionAreaId;
        private Long supervisionUnit;
        private Byte businessState;
        private Integer isRegulationVisible = 0;
        private Integer systemDeploymentSource;
        private boolean deleted;
        private Long createBy;
        private Date createTime;
        private Long updateBy;
    }

    /**
     * 企业账号
     */
    @Data
    public static class Account {
        private Long id;
        private Long cid;
        private String username;
        private String passwordHash;
        private Integer isForbidden;
        private Long createBy;
        private Date createTime;
        private Long updateBy;
    }
}
