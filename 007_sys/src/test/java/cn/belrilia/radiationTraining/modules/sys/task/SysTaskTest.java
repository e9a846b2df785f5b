package cn.belrilia.radiationTraining.modules.sys.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.belrilia.radiationTraining.modules.sys.SysServiceTestSupport;

import com.xxl.job.core.context.XxlJobContext;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The sys-service jobs as the scheduler runs them (the handler beans exist only with the executor
 * on, so each is made here from the context, and its parameter set as the executor sets it):
 * caches are evicted, passwords fall due and ID cards are rebound, the company sources are copied
 * and enrolled companies get their accounts.
 */
class SysTaskTest extends SysServiceTestSupport {

    @Autowired
    private AutowireCapableBeanFactory beans;
    @Autowired
    private RedisTemplate<String, Object> redisTemplate;
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void cachesAreEvictedByKeyAndByPrefix() {
        String prefix = "sysTaskTest:" + unique() + ":";
        for (String key : new String[]{"a", "b", "c"}) {
            redisTemplate.opsForValue().set(prefix + key, key);
        }
        CacheTask task = beans.createBean(CacheTask.class);
        run(task::cacheEvict, prefix + "a");
        assertFalse(redisTemplate.hasKey(prefix + "a"));
        assertTrue(redisTemplate.hasKey(prefix + "b"));
        run(task::cacheEvictByPrefix, prefix);
        assertFalse(redisTemplate.hasKey(prefix + "b"));
        assertFalse(redisTemplate.hasKey(prefix + "c"));
    }

    @Test
    void passwordsFallDueAndIdCardsAreRebound() {
        long id = System.nanoTime();
        jdbc.update("INSERT INTO sys_user (id, username, name, user_type, is_change_pwd, pwd_update_time, zlb_user_id, is_valid)"
                + " VALUES (?, ?, '张三', 1, 1, DATE_SUB(NOW(), INTERVAL 91 DAY), ?, 1)", id, "task" + id, "zlb" + id);

        run(beans.createBean(ChangePasswordTask.class)::changePasswordRegularly, null);
        run(beans.createBean(SysUserTask.class)::updateIdcard, id + "-李四-330106199001011234");

        Map<String, Object> user = jdbc.queryForMap("SELECT * FROM sys_user WHERE id = ?", id);
        assertEquals(0, ((Number) user.get("is_change_pwd")).intValue());
        assertNull(user.get("zlb_user_id"));
        assertEquals("李四", user.get("name"));
        assertEquals("330106199001011234", jdbc.queryForObject("SELECT idcard FROM sys_user_info WHERE user_id = ?", String.class, id));
    }

    @Test
    void companySourcesAreCopiedAndEnrolledCompaniesGetAccounts() {
        long id = System.nanoTime();
        // the last copy was an hour ago; a company, an organisation and a hospital changed since
        for (String code : new String[]{"20001", "20002", "20003"}) {
            String since = "DATE_FORMAT(DATE_SUB(NOW(), INTERVAL 1 HOUR), '%Y-%m-%d %H:%i:%s')";
            if (jdbc.update("UPDATE sys_setting SET value = " + since + " WHERE code = ?", code) == 0) {
                jdbc.update("INSERT INTO sys_setting (id, code, name, value, is_valid) VALUES (?, ?, '同步时间', " + since + ", 1)", id + Long.parseLong(code), code);
            }
        }
        for (int type = 1; type <= 3; type++) {
            jdbc.update("INSERT INTO hse_company (id, name, is_test, area_id, sync_source_type, update_date, is_valid) VALUES (?, ?, 0, 330106000000, ?, NOW(), 1)",
                    id + type, "西湖区单位" + id + "-" + type, type);
        }
        run(beans.createBean(HseBackCompanySyncTask.class)::configureTasks, null);
        assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM back_company WHERE id BETWEEN ? AND ?", Integer.class, id + 1, id + 3));

        jdbc.update("INSERT INTO tu_enroll_detail (id, tid, uid, hse_cid, is_valid) VALUES (?, ?, ?, ?, 1)", id, id, id, id + 1);
        run(beans.createBean(GenUnitAccountTask.class)::genUnitAccount, null);
        Map<String, Object> account = jdbc.queryForMap("SELECT * FROM sys_user WHERE token = ?", id + 1);
        assertEquals("西湖区单位" + id + "-1", account.get("name"));
        assertEquals(2, ((Number) account.get("user_type")).intValue());
    }

    /** Runs a handler as the executor does: with the job parameter in its context. */
    private static void run(Runnable handler, String param) {
        XxlJobContext.setXxlJobContext(new XxlJobContext(1L, param, null, 0, 1));
        handler.run();
    }
}
