package cn.belrilia.radiationTraining.modules.training.service.redis.impl;

import cn.belrilia.framework.redis.utils.RedisUtils;
import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.modules.training.service.redis.IEnrollLockRedisService;

import java.time.Duration;

import org.springframework.stereotype.Service;

/**
 * The marker lives under its own plain key rather than in a hash, so it can carry its own expiry.
 */
@Service
public class EnrollLockRedisServiceImpl implements IEnrollLockRedisService {

    @Override
    public boolean ifCanEnrollOpt(Long tid, Long targetId) {
        Object hashCache = RedisUtils.getCacheObject(RedisKey.getAtomEnrollOpt(tid, targetId));
        return hashCache == null;
    }

    @Override
    public void puase(Long tid, Long targetId) {
        RedisUtils.deleteObject(RedisKey.getAtomEnrollOpt(tid, targetId));
    }

    @Override
    public boolean start(Long tid, Long targetId) {
        // Set only when absent, in one step. Expires after 30 minutes, so a start without a
        // matching puase blocks operations for at most that long.
        return RedisUtils.setObjectIfAbsent(RedisKey.getAtomEnrollOpt(tid, targetId), "1", Duration.ofMinutes(30));
    }
}
