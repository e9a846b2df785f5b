/*
 * Admin endpoints that clear Redis cache entries. `cleanByKey` removes one key or one hash field
 * named by the caller. `clean` removes a fixed set of course and training keys built by
 * `RedisKey`. `cleanStudiedRecord` hands the clearing of studied records to the remote course
 * service.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.cache;

import cn.hutool.core.util.ArrayUtil;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.redis.utils.RedisUtils;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.training.provider.course.ITuCourseProviderService;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 缓存清理
 */
@RestController
@RequestMapping("/cache")
public class CacheController extends ControllerSupport {

    /**
     * Remote course service reached through Dubbo; only `cleanStudiedRecord` uses it.
     */
    @DubboReference
    private ITuCourseProviderService courseProviderService;

    /**
     * 按 key 清理缓存：type 1 删除整个 key，type 2 删除 map 中的一项（key 格式为 "mapKey,hashKey"）
     */
    @GetMapping("/cleanByKey")
    public ResponseData cleanByKey(String key, Integer type) {
        // An empty key or a missing type returns a failure response before any Redis call.
        if (StringUtils.isEmpty(key) || type == null) {
            return ResponseData.fail("参数数不得为空");
        } else {
            if (type == 1) {
                RedisUtils.deleteObject(key);
            } else if (type == 2) {
                // For type 2 the key must split into exactly two parts, map key then hash key.
                // "courseMap,42" removes field "42" from "courseMap". "a,b,c" is rejected, and so
                // is "a,", because `String.split` drops the trailing empty part and leaves one
                // element.
                String[] split = key.split(",");
                if (ArrayUtil.isEmpty(split) || split.length != 2) {
                    return ResponseData.fail("key 错误");
                }
                RedisUtils.delCacheMapValue(split[0], split[1]);
            } else {
                // A type other than 1 or 2 throws rather than returning a failure response, so the
                // framework's exception handling produces the reply.
                throw new ServiceException("未执行");
            }
        }
        return ResponseData.success();
    }

    @GetMapping("/clean")
    public ResponseData clean() {
        // These keys come from `RedisKey` builders called with null arguments, so each call
        // deletes a single fixed key.
        RedisUtils.deleteObject(RedisKey.getTuCourse(null));
        RedisUtils.deleteObject(RedisKey.getTuCourseId(null, null));
        RedisUtils.deleteObject(RedisKey.getTrainCourse(null));
        RedisUtils.deleteObject(RedisKey.getCatalogue(null));

        RedisUtils.deleteObject(RedisKey.getCourseItemVo(null));
        // A trailing "*" turns these two into prefix patterns, so every key that starts with the
        // built prefix is removed, not just one key.
        RedisUtils.deleteKeys(RedisKey.getTrainInfoVo(null) + "*");
        RedisUtils.deleteKeys(RedisKey.getTrainWorkType(null) + "*");

        return ResponseData.success();
    }

    @GetMapping("/cleanStudiedRecord")
    public ResponseData cleanStudiedRecord() {
        courseProviderService.cleanStuiedRecord();
        return ResponseData.success();
    }

}
