/*
 * Copies changed unit, radiation-hospital and organization records from source queries in the
 * mapper into the HseBackCompany table, and reports outcomes by HTML email. Each public sync entry
 * point takes a Redis-backed lock under its own key and then calls its WithKey worker, so only one
 * run of each kind of sync happens at a time among instances sharing that Redis. A worker reads
 * its last-sync timestamp from a system setting and asks the mapper for ids updated since then. It
 * cuts them into batches of 1000, fetches each batch's rows and upserts them one by one through
 * saveOrUpdateBatchNoLogic. The stored timestamp moves forward to the run's start time only when
 * no ids were found or every batch succeeded, so a failed run is repeated from the same point next
 * time.
 */
package cn.belrilia.radiationTraining.modules.sys.service.hse.impl;

import cn.hutool.core.collection.ListUtil;
import cn.belrilia.radiationTraining.modules.sys.dao.hse.HseBackCompanyMapper;
import cn.belrilia.radiationTraining.modules.sys.entity.hse.HseBackCompany;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveSysSettingParam;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IEmailProviderService;
import cn.belrilia.radiationTraining.modules.sys.service.hse.IHseBackCompanyService;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysSettingService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysSettingVo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.integration.redis.util.RedisLockRegistry;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * HSE后台-单位库 服务实现类
 * </p>
 *
 */
@Slf4j
@Service
public class HseBackCompanyServiceImpl extends ServiceImpl<HseBackCompanyMapper, HseBackCompany> implements IHseBackCompanyService {

    /**
     * Registry of distributed locks; each sync obtains its own named lock from it, so two
     * instances sharing the Redis store don't run the same sync at once.
     */
    @Autowired
    private RedisLockRegistry lockRegistry;

    /**
     * Remote service used for every status and alert email in this class; every message goes to
     * one fixed recipient as a hand-built HTML string.
     */
    @DubboReference
    private IEmailProviderService emailProviderService;

    /**
     * Remote settings service holding each sync's last-sync timestamp under its own code (20001,
     * 20002, 20003) and receiving the new value after a successful run.
     */
    @DubboReference
    private ISysSettingService sysSettingService;

    /**
     * Upserts each entity in turn: it looks the id up with getByIdNoLogic, inserts through save
     * when nothing is found, and otherwise writes through updateByIdNoLogic. An empty collection
     * does nothing and returns true.
     */
    @Override
    public boolean saveOrUpdateBatchNoLogic(Collection<HseBackCompany> entityList, int batchSize) {
        for (HseBackCompany source : entityList) {
            try {
                HseBackCompany byIdNoLogic = getByIdNoLogic(source.getId());

                if (byIdNoLogic == null) {
                    save(source);
                } else {
                    updateByIdNoLogic(source);
                }

            } catch (Exception e) {
                // Any failure is rethrown as a RuntimeException, which ends the loop, so entities
                // after the failing one are not processed.
                throw new RuntimeException(e);
            }
        }

        // Reached only when no entity failed, so the result is true whenever the method returns
        // normally.
        return true;
    }

    /**
     * Delegates to the mapper's own query rather than the inherited getById; a null result is what
     * makes the upsert above insert instead of update.
     */
    @Override
    public HseBackCompany getByIdNoLogic(Long id) {
        return baseMapper.getByIdNoLogic(id);
    }

    /**
     * Delegates to the mapper's own update-by-id statement; the upsert uses it only for ids that
     * getByIdNoLogic found.
     */
    public void updateByIdNoLogic(HseBackCompany hseBackCompany) {
        baseMapper.updateByIdNoLogic(hseBackCompany);
    }

    @Override
    public void updateNewestUnitInfoFromSourceById() {
        // The key is specific to the unit sync, so holding it does not block the
        // radiation-hospital or organization syncs.
        Lock lock = lockRegistry.obtain("updateNewestUnitInfoFromSourceById_key");
        boolean locked = false;

        try {
            // Waits up to 30 minutes for a run already holding the lock; if the lock is still
            // taken, the method returns without syncing and without any email. An interrupt while
            // waiting ends up in the catch below and is only logged.
            locked = lock.tryLock(30, TimeUnit.MINUTES);
            if (locked) {
                updateNewestUnitInfoFromSourceByIdWithKey();
            }
            //使用后需手动释放锁
        } catch (Exception e) {
            // Worker exceptions that escape its own handlers, such as from the id query, are
            // logged here and not rethrown, so the caller never sees a failure.
            log.error("exception ：{}", e.toString());
        } finally {
            // Unlock only when tryLock succeeded; releasing a lock this thread does not hold would
            // fail inside the finally block.
            if (locked) {
                lock.unlock();
            }
        }

    }

    /**
     * Unit sync worker with no locking of its own; the lock is taken by
     * updateNewestUnitInfoFromSourceById. current is read before any query and becomes the next
     * stored timestamp, so the next run starts from this run's start time, not its end.
     */
    public void updateNewestUnitInfoFromSourceByIdWithKey() {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; the same pattern
        // both parses the stored value and formats the new one, so the two must stay identical.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String email = "sync-alerts@mail.example";
        Date before = null;
        Date current = new Date();
        SysSettingVo settingFromDB = sysSettingService.getSettingFromDB("20001");
        //缓存的上次更新时间
        String s = settingFromDB == null ? null : settingFromDB.getValue();
        // A missing setting or a null value falls to the else branch at the end, which aborts with
        // an email.
        if (s != null) {
            try {
                // A stored value not matching yyyy-MM-dd HH:mm:ss aborts with an email and leaves
                // the setting unchanged, so every later run aborts the same way until the value is
                // corrected.
                before = dateFormat.parse(s);
            } catch (ParseException e) {
                e.printStackTrace();
                log.warn("单位：更新时间格式错误，中断更新");
                String html = "<html><body><p>" + "单位：更新时间格式错误，中断更新" + "</p></body></html>";
                emailProviderService.sendHtmlEmail(email, html);
                return;
            }
            //判断缓存时间
            if (Math.abs(System.currentTimeMillis() - before.getTime()) > 1000L * 3600 * 24 * 30) {
                // The check above uses 1000L so the product is a long: 1000*3600*24*30 is
                // 2,592,000,000 ms, more than Integer.MAX_VALUE, and would overflow as int.
                // Math.abs makes a timestamp more than 30 days in the future abort as well.
                log.warn("单位：更新时间与当前时间相差30天，中断更新");
                String html = "<html><body><p>" + "单位：更新时间与当前时间相差30天，中断更新" + "</p></body></html>";
                emailProviderService.sendHtmlEmail(email, html);
                return;
            }
            // Batch size and alert limits for the unit sync: more than 180,000 ids aborts, and
            // more than 3,000 but fewer than 180,000 only warns. Exactly 180,000 neither aborts
            // nor warns, and exactly 3,000 does not warn.
            int pageSize = 1000;
            int max = 18_0000;
            int min = 3000;
            // Set by any failed batch; it stops the timestamp from advancing, so the same window
            // is queried again on the next run.
            boolean ifException = false;
            //时间段查询所有更新Id
            List<Long> sourceCompanyIdList = baseMapper.getSourceCompanyIdList(before);
            //池为空,设置缓存的时间
            if (sourceCompanyIdList.size() == 0) {
                // No changes found, yet the timestamp still advances to current. settingFromDB
                // cannot be null here because its value was non-null.
                SaveSysSettingParam param = new SaveSysSettingParam();
                param.setId(settingFromDB.getId());
                param.setCode(settingFromDB.getCode());
                param.setValue(dateFormat.format(current));
                sysSettingService.saveSetting(param);
                String html = "<html><body><p>" + "单位无数据更新" + "</p></body></html>";
                emailProviderService.sendHtmlEmail(email, html);
                return;
            }
            //单位同步X异常检测
            if (sourceCompanyIdList.size() > max) {
                // Nothing is written and the timestamp is left as it was.
                log.warn("单位更新数据一共" + sourceCompanyIdList.size() + "条，已中断更新，请查看是否异常");
                String html = "<html><body><p>" + "单位更新数据一共" + sourceCompanyIdList.size() + "条，已中断更新，请查看是否异常" + "</p></body></html>";
                emailProviderService.sendHtmlEmail(email, html);
                return;
            }
            // Only a warning; processing continues below.
            if (sourceCompanyIdList.size() > min && sourceCompanyIdList.size() < max) {
                log.warn("单位更新数据一共" + sourceCompanyIdList.size() + "条，请查看是否异常");
                String html = "<html><body><p>" + "单位更新数据一共" + sourceCompanyIdList.size() + "条，请查看是否异常" + "</p></body></html>";
                emailProviderService.sendHtmlEmail(email, html);
            }
            //执行分批更新
            try {
                //先对所有id进行分批
                List<List<Long>> split = ListUtil.split(sourceCompanyIdList, pageSize);
                // ListUtil.split cuts the ids into consecutive groups of pageSize; for example,
                // 2,500 ids give 3 groups of 1000, 1000 and 500.
                Integer pages = split.size();
                for (int i = 0; i < pages; i++) {
                    //结果容器
                    List<HseBackCompany> temp = null;
                    // Each batch has its own try, so a failing batch is reported and the loop
                    // still runs the remaining batches.
                    try {
                        List<Long> idList = split.get(i);
                        //更新
                        temp = baseMapper.getSourceCompanyInfoByIds(idList);
                        saveOrUpdateBatchNoLogic(temp, pageSize);
                    } catch (Exception e) {
                        // The failure is recorded instead of rethrown; the flag is checked once
                        // the loop ends.
                        ifException = true;
                        e.printStackTrace();
                        log.warn(e.getMessage());
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("<html><body>");
                        stringBuilder.append("<p>" + "单位数据源更新异常" + "</p>");
                        // temp stays null when getSourceCompanyInfoByIds threw, so the id range
                        // appears only for failures inside the upsert; it shows the first and last
                        // id in the order the rows were fetched.
                        if (!CollectionUtils.isEmpty(temp))
                            stringBuilder.append("<p>" + "单位id范围:" + temp.get(0).getId() + "-" + temp.get(temp.size() - 1).getId() + "</p>");
                        stringBuilder.append("<p>" + "时间参数:" + before + "</p>");
                        stringBuilder.append("<p>" + e.getMessage() + "</p>");
                        stringBuilder.append("</body></html>");
                        emailProviderService.sendHtmlEmail(email, stringBuilder.toString());
                    }
                }
                // After any failed batch the run ends here, without the completion email and
                // without moving the timestamp; because the upsert looks each id up before
                // writing, rows retried next time are updated rather than inserted again.
                if (ifException) return;
                //循环同步完成，更新缓存时间
                SaveSysSettingParam param = new SaveSysSettingParam();
                // Passes the existing setting's id and code with this run's start time as the new
                // value.
                param.setId(settingFromDB.getId());
                param.setCode(settingFromDB.getCode());
                param.setValue(dateFormat.format(current));
                sysSettingService.saveSetting(param);

            } catch (Exception e) {
                // Catches failures outside a single batch's handler, such as in saveSetting; it
                // emails the error and skips the completion email.
                e.printStackTrace();
                log.warn(e.getMessage());
                String html = "<html><body><p>" + "单位数据源更新异常" + "</p><p>" + e.getMessage() + "</p></body></html>";
                emailProviderService.sendHtmlEmail(email, html);
                return;
            }
            //发送邮件
            String html = "<html><body><p>" + "单位数据源更新完成" + "</p>" + "<p>所用时间：" + (System.currentTimeMillis() - current.getTime()) / 1000 + "秒</p>"
                    + "<p>一共更新：" + sourceCompanyIdList.size() + "条</p>" + "</body></html>";
            // Elapsed time is whole seconds by integer division, and the count is the number of
            // ids found, not the number of rows the batch queries returned.
            emailProviderService.sendHtmlEmail(email, html);
        } else {
            //未缓存更新时间
            log.warn("单位：无更新时间缓存，中断更新");
            // Without a stored timestamp there is no window to query, so the unit sync never
            // starts until the setting holds a value.
            String html = "<html><body><p>" + "单位：无更新时间缓存，中断更新" + "</p></body></html>";
            emailProviderService.sendHtmlEmail(email, html);
        }
    }

    @Override
    public void updateNewestRayUnitInfoFromSourceById() {
        // Same locking pattern as the unit sync, with a separate key so the two syncs can overlap.
        Lock lock = lockRegistry.obtain("updateNewestRayUnitInfoFromSourceById_key");
        boolean locked = false;
        try {
            // Waits up to 30 minutes; if the lock is still taken, the call ends without syncing or
            // email.
            locked = lock.tryLock(30, TimeUnit.MINUTES);
            if (locked) {
                updateNewestRayUnitInfoFromSourceByIdWithKey();
            }
            //使用后需手动释放锁
        } catch (Exception e) {
            log.error("exception ：{}", e.toString());
        } finally {
            if (locked) {
                lock.unlock();
            }
        }
    }

    /**
     * Radiation-hospital sync worker: it follows the unit sync's steps but reads setting 20003,
     * leaves the timestamp checks to getDateForRay and uses its own mapper queries.
     */
    public void updateNewestRayUnitInfoFromSourceByIdWithKey() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String email = "sync-alerts@mail.example";
        Date before = null;
        Date current = new Date();
        SysSettingVo settingFromDB = sysSettingService.getSettingFromDB("20003");
        // A null result means getDateForRay has already logged and emailed the reason, so the
        // method just stops.
        before = getDateForRay(settingFromDB, dateFormat, email);
        if (before == null) return;

        int pageSize = 1000;
        // Above 160,000 ids aborts; more than 3,000 and fewer than 160,000 only warns.
        int max = 16_0000;
        int min = 3000;
        boolean ifException = false;

        //获取更新的HseId
        List<Long> sourceIdList = baseMapper.getSourceRayUnitId(before);

        //池为空情况
        if (sourceIdList.size() == 0) {
            // A non-null before implies settingFromDB was non-null, so its id and code are
            // available here.
            SaveSysSettingParam param = new SaveSysSettingParam();
            param.setId(settingFromDB.getId());
            param.setCode(settingFromDB.getCode());
            param.setValue(dateFormat.format(current));
            sysSettingService.saveSetting(param);
            String html = "<html><body><p>" + "放射医院无数据更新" + "</p></body></html>";
            emailProviderService.sendHtmlEmail(email, html);
            return;
        }

        //单位同步X异常检测
        if (sourceIdList.size() > max) {
            log.warn("放射医院更新数据一共" + sourceIdList.size() + "条，已中断更新，请查看是否异常");
            String html = "<html><body><p>" + "放射医院更新数据一共" + sourceIdList.size() + "条，已中断更新，请查看是否异常" + "</p></body></html>";
            emailProviderService.sendHtmlEmail(email, html);
            return;
        }
        if (sourceIdList.size() > min && sourceIdList.size() < max) {
            log.warn("放射医院更新数据一共" + sourceIdList.size() + "条，请查看是否异常");
            String html = "<html><body><p>" + "放射医院更新数据一共" + sourceIdList.size() + "条，请查看是否异常" + "</p></body></html>";
            emailProviderService.sendHtmlEmail(email, html);
        }
        try {
            //id集合分批
            List<List<Long>> split = (ListUtil.split(sourceIdList, pageSize));
            // Groups of 1000 ids, whose rows are fetched with getSourceRayInfoByIds and upserted
            // batch by batch.
            Integer pages = split.size();
            for (int i = 0; i < pages; i++) {
                //结果容器
                List<HseBackCompany> temp = null;
                try {
                    List<Long> idList = split.get(i);
                    temp = baseMapper.getSourceRayInfoByIds(idList);
                    saveOrUpdateBatchNoLogic(temp, pageSize);
                } catch (Exception e) {
                    // A failed batch is flagged and emailed, with its id range when rows were
                    // fetched, and the loop moves on.
                    ifException = true;
                    e.printStackTrace();
                    log.warn(e.getMessage());
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("<html><body>");
                    stringBuilder.append("<p>" + "放射医院数据源更新异常" + "</p>");
                    if (!CollectionUtils.isEmpty(temp))
                        stringBuilder.append("<p>" + "放射医院id范围:" + temp.get(0).getId() + "-" + temp.get(temp.size() - 1).getId() + "</p>");
                    stringBuilder.append("<p>" + "时间参数:" + before + "</p>");
                    stringBuilder.append("<p>" + e.getMessage() + "</p>");
                    stringBuilder.append("</body></html>");
                    emailProviderService.sendHtmlEmail(email, stringBuilder.toString());
                }
            }
            //如果存在异常则中断更新并结束
            if (ifException) return;
            //更新缓存
            SaveSysSettingParam param = new SaveSysSettingParam();
            // Reached only when every batch succeeded, as the check above ensures.
            param.setId(settingFromDB.getId());
            param.setCode(settingFromDB.getCode());
            param.setValue(dateFormat.format(current));
            sysSettingService.saveSetting(param);
        } catch (Exception e) {
            // Catches failures outside the per-batch handler, such as in saveSetting; the
            // completion email is skipped.
            e.printStackTrace();
            log.warn(e.getMessage());
            String html = "<html><body><p>" + "放射医院数据源更新异常" + "</p><p>" + e.getMessage() + "</p></body></html>";
            emailProviderService.sendHtmlEmail(email, html);
            return;
        }
        // Reports the number of ids from the source query and the whole seconds elapsed since
        // current was taken.
        String html = "<html><body><p>" + "放射医院数据源更新完成" + "</p>" + "<p>所用时间：" + (System.currentTimeMillis() - current.getTime()) / 1000 + "秒</p>"
                + "<p>一共更新：" + sourceIdList.size() + "条</p>" + "</body></html>";
        emailProviderService.sendHtmlEmail(email, html);
    }

    /**
     * Returns the parsed last-sync time, or null after logging and emailing when the setting or
     * its value is missing, the value does not parse, or it lies more than 30 days from now in
     * either direction. A non-null result guarantees sysSettingVo was non-null.
     */
    private Date getDateForRay(SysSettingVo sysSettingVo, DateFormat dateFormat, String email) {
        String s = sysSettingVo == null ? null : sysSettingVo.getValue();
        Date before = null;
        if (s != null) {
            try {
                before = dateFormat.parse(s);
            } catch (ParseException e) {
                e.printStackTrace();
                log.warn("放射医院：更新时间格式错误，中断更新");
                String html = "<html><body><p>" + "放射医院：更新时间格式错误，中断更新" + "</p></body></html>";
                emailProviderService.sendHtmlEmail(email, html);
                return null;
            }
            //判断缓存时间
            if (Math.abs(System.currentTimeMillis() - before.getTime()) > 1000L * 3600 * 24 * 30) {
                //中断更新
                log.warn("放射医院：更新时间与当前时间相差30天，中断更新");
                // Same 30-day limit as the unit sync, computed in long milliseconds
                // (2,592,000,000).
                String html = "<html><body><p>" + "放射医院：更新时间与当前时间相差30天，中断更新" + "</p></body></html>";
                emailProviderService.sendHtmlEmail(email, html);
                return null;
            }
        } else {
            log.warn("放射医院：无更新时间缓存，中断更新");
            String html = "<html><body><p>" + "放射医院：无更新时间缓存，中断更新" + "</p></body></html>";
            emailProviderService.sendHtmlEmail(email, html);
            return null;
        }
        return before;
    }

    @Override
    public void updateNewestORGInfoFromSourceById() {
        // Key used only by the organization sync, so it does not block the other two syncs.
        Lock lock = lockRegistry.obtain("updateNewestORGInfoFromSourceByIdWithKey_key");
        boolean locked = false;
        try {
            // Waits at most 20 minutes, less than the other two syncs; on timeout the call returns
            // without syncing.
            locked = lock.tryLock(20, TimeUnit.MINUTES);
            if (locked) {
                updateNewestORGInfoFromSourceByIdWithKey();
            }
            //使用后需手动释放锁
        } catch (Exception e) {
            log.error("exception ：{}", e.toString());
        } finally {
            if (locked) {
                lock.unlock();
            }
        }
    }

    /**
     * Organization sync worker: the same steps as the unit sync, using setting 20002, its own
     * mapper queries and a lower abort limit.
     */
    public void updateNewestORGInfoFromSourceByIdWithKey() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String email = "sync-alerts@mail.example";
        Date before = null;
        Date current = new Date();
        SysSettingVo settingFromDB = sysSettingService.getSettingFromDB("20002");
        //缓存的上次更新时间
        String s = settingFromDB == null ? null : settingFromDB.getValue();
        if (s != null) {
            try {
                before = dateFormat.parse(s);
            } catch (ParseException e) {
                e.printStackTrace();
                log.warn("机构：更新时间格式错误，中断更新");
                String html = "<html><body><p>" + "机构：更新时间格式错误，中断更新" + "</p></body></html>";
                emailProviderService.sendHtmlEmail(email, html);
                return;
            }
            //判断缓存时间
            if (Math.abs(System.currentTimeMillis() - before.getTime()) > 1000L * 3600 * 24 * 30) {
                log.warn("机构：更新时间与当前时间相差30天，中断更新");
                String html = "<html><body><p>" + "机构：更新时间与当前时间相差30天，中断更新" + "</p></body></html>";
                emailProviderService.sendHtmlEmail(email, html);
                return;
            }
            // Above 50,000 ids aborts; more than 3,000 and fewer than 50,000 only warns.
            int pageSize = 1000;
            int max = 5_0000;
            int min = 3000;
            boolean ifException = false;
            //时间段查询所有更新Id
            List<Long> sourceOrgIdList = baseMapper.getSourceOrgId(before);
            //池为空,设置缓存的时间
            if (sourceOrgIdList.size() == 0) {
                // An empty result still advances the timestamp to this run's start.
                SaveSysSettingParam param = new SaveSysSettingParam();
                param.setId(settingFromDB.getId());
                param.setCode(settingFromDB.getCode());
                param.setValue(dateFormat.format(current));
                sysSettingService.saveSetting(param);
                String html = "<html><body><p>" + "机构无数据更新" + "</p></body></html>";
                emailProviderService.sendHtmlEmail(email, html);
                return;
            }
            //机构同步X异常检测
            if (sourceOrgIdList.size() > max) {
                log.warn("机构更新数据一共" + sourceOrgIdList.size() + "条，已中断更新，请查看是否异常");
                String html = "<html><body><p>" + "机构更新数据一共" + sourceOrgIdList.size() + "条，已中断更新，请查看是否异常" + "</p></body></html>";
                emailProviderService.sendHtmlEmail(email, html);
                return;
            }
            if (sourceOrgIdList.size() > min && sourceOrgIdList.size() < max) {
                log.warn("机构更新数据一共" + sourceOrgIdList.size() + "条，请查看是否异常");
                String html = "<html><body><p>" + "机构更新数据一共" + sourceOrgIdList.size() + "条，请查看是否异常" + "</p></body></html>";
                emailProviderService.sendHtmlEmail(email, html);
            }
            //执行分批更新
            try {
                //先对所有id进行分批
                List<List<Long>> split = ListUtil.split(sourceOrgIdList, pageSize);
                // Groups of 1000 ids; for example, 4,200 ids give 5 groups, the last holding 200.
                int pages = split.size();
                for (int i = 0; i < pages; i++) {
                    //结果容器
                    List<HseBackCompany> temp = null;
                    try {
                        List<Long> idList = split.get(i);
                        //更新
                        temp = baseMapper.getSourceOrgInfoByIds(idList);
                        saveOrUpdateBatchNoLogic(temp, pageSize);
                    } catch (Exception e) {
                        // A failed batch is flagged and emailed, and the loop continues, so later
                        // batches are still written.
                        ifException = true;
                        e.printStackTrace();
                        log.warn(e.getMessage());
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("<html><body>");
                        stringBuilder.append("<p>" + "机构数据源更新异常" + "</p>");
                        if (!CollectionUtils.isEmpty(temp))
                            stringBuilder.append("<p>" + "机构id范围:" + temp.get(0).getId() + "-" + temp.get(temp.size() - 1).getId() + "</p>");
                        stringBuilder.append("<p>" + "时间参数:" + before + "</p>");
                        stringBuilder.append("<p>" + e.getMessage() + "</p>");
                        stringBuilder.append("</body></html>");
                        emailProviderService.sendHtmlEmail(email, stringBuilder.toString());
                    }
                }
                // Any failed batch leaves setting 20002 unchanged, so the whole window is read
                // again on the next run.
                if (ifException) return;
                SaveSysSettingParam param = new SaveSysSettingParam();
                param.setId(settingFromDB.getId());
                param.setCode(settingFromDB.getCode());
                param.setValue(dateFormat.format(current));
                sysSettingService.saveSetting(param);

            } catch (Exception e) {
                // Failures outside the per-batch handler, such as in saveSetting, skip the
                // completion email.
                e.printStackTrace();
                log.warn(e.getMessage());
                String html = "<html><body><p>" + "机构数据源更新异常" + "</p><p>" + e.getMessage() + "</p></body></html>";
                emailProviderService.sendHtmlEmail(email, html);
                return;
            }
            //发送邮件
            String html = "<html><body><p>" + "机构数据源更新完成" + "</p>" + "<p>所用时间：" + (System.currentTimeMillis() - current.getTime()) / 1000 + "秒</p>"
                    + "<p>一共更新：" + sourceOrgIdList.size() + "条</p>" + "</body></html>";
            emailProviderService.sendHtmlEmail(email, html);
        } else {
            //未缓存更新时间
            log.warn("机构：无更新时间缓存，中断更新");
            // Without a stored timestamp the organization sync only reports and writes nothing.
            String html = "<html><body><p>" + "机构：无更新时间缓存，中断更新" + "</p></body></html>";
            emailProviderService.sendHtmlEmail(email, html);
        }
    }


    /**
     * Single-row lookup answered entirely by the mapper query of the same name.
     */
    @Override
    public HseBackCompany getNewHseCompanyById(Long id) {
        return baseMapper.getNewHseCompanyById(id);
    }

    /**
     * Builds an IN condition on id and returns matching rows through the inherited list; ids with
     * no row are simply absent, and SQL IN does not promise results in idList's order.
     */
    @Override
    public List<HseBackCompany> listBackCompanyById(List<Long> idList) {
        LambdaQueryWrapper<HseBackCompany> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.in(HseBackCompany::getId, idList);
        return list(queryWrapper);
    }

    /**
     * Single-row lookup answered entirely by the mapper query of the same name.
     */
    @Override
    public HseBackCompany getNewRayCompanyById(Long id) {
        return baseMapper.getNewRayCompanyById(id);
    }

    /**
     * Single-row lookup answered entirely by the mapper query of the same name.
     */
    @Override
    public HseBackCompany getNewHseOrgById(Long id) {
        return baseMapper.getNewHseOrgById(id);
    }
}
