/*
 * Lets an admin store an arbitrary JSON body in Redis under the single instructions key. Each call
 * replaces the previous value.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.cache;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.RedisKey;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/nosql")
public class NoSqlDataController extends ControllerSupport {

    @Autowired
    RedisTemplate<String, Object> redisTemplate;

    /**
     * The body is bound as a plain `Object`, so any JSON shape is accepted. It is written through
     * `RedisTemplate` as is, with no validation.
     */
    @PostMapping("/set/instructions")
    public ResponseData setInstructions(@RequestBody Object json) {

        redisTemplate.opsForValue().set(RedisKey.getInstructions(), json);

        return ResponseData.success("成功");
    }
}
