package cn.belrilia.radiationTraining.modules.training.service.redis;

/**
 * A marker per tid and targetId. While it is set, ifCanEnrollOpt returns false and start sets
 * nothing and returns false.
 */
public interface IEnrollLockRedisService {
    boolean ifCanEnrollOpt(Long tid, Long targetId);

    void puase(Long tid, Long targetId);

    boolean start(Long tid, Long targetId);
}
