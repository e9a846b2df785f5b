package cn.belrilia.radiationTraining.modules.training.service.redis;

/**
 * A marker per tid and targetId. While it is set, ifCanEnrollOpt returns false.
 */
public interface IEnrollLockRedisService {
    boolean ifCanEnrollOpt(Long tid, Long targetId);

    void puase(Long tid, Long targetId);

    void start(Long tid, Long targetId);
}
