/*
 * Takes personal training enrolments and returns enrolment order details. Both sign-up handlers
 * run the same steps in order. They require trainingId and companyName, and refuse if the Redis
 * enrol-operation flag for this training and user is set to anything but "0". They then overwrite
 * user id, source, email, phone, id card and name with session-user data. Finally they hold a
 * Redisson lock keyed by training id and cid while calling the remote enrol service. The lock is
 * released in a finally block, and failing to get it within 60 seconds ends in a RuntimeException.
 */
package cn.belrilia.radiationTraining.modules.wx.controller.trainingCenter;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.framework.redis.utils.RedisUtils;
import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.core.framework.model.IdParam;
import cn.belrilia.radiationTraining.core.framework.utils.FieldCheckUtils;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.user.PersonalUserVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserVo;
import cn.belrilia.radiationTraining.modules.training.enums.PersnoalEnrollSourceEnum;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonalEnrollParam;
import cn.belrilia.radiationTraining.modules.training.provider.enroll.ITuEnrollProviderService;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.EnrollResultVo;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.ShiroPrincipal;

import java.util.concurrent.TimeUnit;

import org.apache.dubbo.config.annotation.DubboReference;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/personal")
@Validated
public class SignUpController {

    @DubboReference
    private ITuEnrollProviderService enrollProviderService;
    @DubboReference
    private IUserProviderService userProviderService;
    @Autowired
    private RedissonClient redissonClient;

    /**
     * 个人报名
     */
    @PostMapping({"/sign/individual", "/sign/major/individual", "/sign/precise/individual", "/sign/org/individual"  })
    @RequestLimit(second = 5, maxCount = 1)
    public ResponseData<String> personalSignUpForMajorByIndividual(@RequestBody PersonalEnrollParam param) {
        // These two fields are checked before any Redis lookup or remote call.
        FieldCheckUtils.checkEmptyFields(param, new String[]{"trainingId", "companyName"});

        //前置检测
        if (!this.ifCanEnrollOpt(param.getTrainingId(), ShiroUtil.getLoginUserId())) {
            return ResponseData.fail("报名信息校验中，请勿重复提交");
        }

        // The user id and source are always set server-side, so body values for them are ignored.
        param.setUserId(ShiroUtil.getLoginUserId());
        param.setSource(PersnoalEnrollSourceEnum.PERSONAL.getValue());

        ShiroPrincipal shiroPrincipal = ShiroUtil.getShiroPrincipal();
        // Without a principal, the email, phone, id card and name keep whatever the body sent. The
        // phone is filled from the account username.
        if (shiroPrincipal != null) {
            UserVo userVo = userProviderService.getUserVo(shiroPrincipal.getUserId());
            PersonalUserVo personalUserVo = userProviderService.getPersonalUserInfo(shiroPrincipal.getUserId());
            if (userVo != null) {
                param.setEmail(userVo.getEmail());
                param.setPhone(userVo.getUsername());
            }
            if (personalUserVo != null) {
                param.setIdcard(personalUserVo.getIdcard());
                param.setName(personalUserVo.getName());
            }
        }
        // Training id 5 and cid 7 give the key "crop_enroll_5_7". Requests with the same pair are
        // serialized, and a null cid becomes the text "null" in the key.
        RLock lock = redissonClient.getLock("crop_enroll_" + param.getTrainingId() + "_" + param.getCid());
        //返回值resLock，为是否添加锁的信息
        boolean resLock = false;
        try {
            // The call waits up to 60 seconds for the lock and holds it for at most 60 seconds
            // before Redisson releases it on its own.
            resLock = lock.tryLock(60, 60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupted wait is rethrown unchecked, so the request fails without calling the
            // enrol service.
            throw new RuntimeException(e);
        }
        if (resLock) {
            try {
                // 该方法实际上就是个人报名
                enrollProviderService.personalSignUpByIndividual(param);
            } finally {
                lock.unlock();
            }
            return ResponseData.success("报名成功！");
        }
        // Reached only when the lock could not be obtained within the 60-second wait.
        throw new RuntimeException("加载缓存中请稍等");
    }

    /**
     * Same steps as the handler above, but the enrolment result from the provider is returned to
     * the client.
     */
    @PostMapping("/sign/individual/xh")
    @RequestLimit(second = 5, maxCount = 1)
    public ResponseData<EnrollResultVo> personalSignUpForMajorByIndividualXH(@RequestBody PersonalEnrollParam param) {
        FieldCheckUtils.checkEmptyFields(param, new String[]{"trainingId", "companyName"});
        if (!this.ifCanEnrollOpt(param.getTrainingId(), ShiroUtil.getLoginUserId())) {
            return ResponseData.fail("报名信息校验中，请勿重复提交");
        }
        param.setUserId(ShiroUtil.getLoginUserId());
        param.setSource(PersnoalEnrollSourceEnum.PERSONAL.getValue());

        ShiroPrincipal shiroPrincipal = ShiroUtil.getShiroPrincipal();
        if (shiroPrincipal != null) {
            UserVo userVo = userProviderService.getUserVo(shiroPrincipal.getUserId());
            PersonalUserVo personalUserVo = userProviderService.getPersonalUserInfo(shiroPrincipal.getUserId());
            if (userVo != null) {
                param.setEmail(userVo.getEmail());
                param.setPhone(userVo.getUsername());
            }
            if (personalUserVo != null) {
                param.setIdcard(personalUserVo.getIdcard());
                param.setName(personalUserVo.getName());
            }
        }

        RLock lock = redissonClient.getLock("crop_enroll_" + param.getTrainingId() + "_" + param.getCid());
        //返回值resLock，为是否添加锁的信息
        boolean resLock = false;
        EnrollResultVo enrollResultVo = null;
        try {
            resLock = lock.tryLock(60, 60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (resLock) {
            try {
                // 该方法实际上就是个人报名
                enrollResultVo = enrollProviderService.personalSignUpByIndividual(param);
            } finally {
                lock.unlock();
            }
            // The message is a single space, and the result is the EnrollResultVo from the
            // provider.
            return ResponseData.success(" ", enrollResultVo);
        }
        throw new RuntimeException("加载缓存中请稍等");
    }

    /**
     * Returns true when nothing is cached for the training and user, or when the cached value is
     * the string "0". For example, "1" returns false. The cached object is cast to String.
     */
    private boolean ifCanEnrollOpt(Long tid, Long targetId) {
        Object hashCache = RedisUtils.getCacheObject(RedisKey.getAtomEnrollOpt(tid, targetId));
        if (hashCache == null) {
            return true;
        }
        String code = (String) hashCache;
        return code.equals("0");
    }

    //获取报名订单详情
    @GetMapping("/getSignUpOrderDetails")
    public ResponseData<EnrollResultVo> getSignUpOrderDetails(IdParam param) {
        // The order id and the session user id are both passed to the provider.
        EnrollResultVo orderModel = enrollProviderService.getSignUpOrderDetails(param.getId(), ShiroUtil.getLoginUserId());
        return ResponseData.success(orderModel);
    }



}
