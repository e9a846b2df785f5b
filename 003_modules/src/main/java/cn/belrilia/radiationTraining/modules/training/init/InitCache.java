/*
 * Clears several Redis cache entries once at startup, because Spring Boot calls an
 * ApplicationRunner's run method after the application context is ready.
 */
package cn.belrilia.radiationTraining.modules.training.init;

import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.core.framework.bean.RedisUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.stereotype.Component;

@Component
public class InitCache implements ApplicationRunner {

    @Autowired
    private RedisUtil redisUtil;

    /**
     * 服务重启初始化做一些事情
     * <p>
     * 这里用来做清除缓存
     */
    @Override
    public void run(ApplicationArguments args) throws Exception {
        // The RedisKey builders are called with null arguments to get key text. Appending "*"
        // turns that text into a pattern, so deleteByPrex removes a whole key family, while each
        // plain delete call removes one key.
        redisUtil.deleteByPrex(RedisKey.getAtomEnrollOpt(null,null) + "*");
        redisUtil.delete(RedisKey.getTrainCourse(null));
        redisUtil.delete(RedisKey.getCatalogue(null));
        redisUtil.delete(RedisKey.getCourseItemVo(null));
        redisUtil.deleteByPrex(RedisKey.getTrainInfoVo(null) + "*");
        redisUtil.deleteByPrex(RedisKey.getTrainWorkType(null) + "*");
    }
}
