/*
 * Exposes a single GET endpoint that starts a training-information sync over Dubbo for one
 * training id. The sync is gated by a fixed key passed as a query parameter, and the key is
 * checked before any remote call is made.
 */
package cn.belrilia.radiationTraining.modules.wx.controller.api;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingProviderService;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.TuCertQrVo;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 手动同步培训信息
 **/
@RestController
@RequestMapping("/api/training")
public class ApiTrainingController {

    @DubboReference
    private ITrainingProviderService trainingProviderService;

    /**
     * 校验key后手动触发培训信息同步
     */
    @GetMapping("/manuallySyncTrainInfo")
    public ResponseData<TuCertQrVo> manuallySyncTrainInfo(@RequestParam("tid") Long tid, @RequestParam("key") String key) {
        // Any key other than this exact string aborts with a RuntimeException, so a wrong key
        // never reaches the provider.
        if(!"CHANGE_ME_SYNC_KEY".equals(key)) {
            throw new RuntimeException("失败");
        }

        trainingProviderService.manuallySyncTrainInfo(tid);
        return ResponseData.success("成功");
    }
}
