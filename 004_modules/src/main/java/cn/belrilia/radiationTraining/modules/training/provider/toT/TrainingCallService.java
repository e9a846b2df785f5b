/*
 * Looks up issuing and supervising units for a training through remote Dubbo services. The
 * single-cid lookups log remote exceptions and rethrow them as ServiceException with a user-facing
 * message, and they pass a null result back as null. getSuperviseUnit chooses its source by
 * training target and rejects any result that lacks id and name.
 */
package cn.belrilia.radiationTraining.modules.training.provider.toT;

import cn.belrilia.modules.health.supervise.model.onlineTrain.IssuedModel;
import cn.belrilia.modules.health.supervise.service.trainPlan.ISyncTrainInfoService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserCropProviderService;
import cn.belrilia.radiationTraining.modules.training.enums.TrainTargetEnum;
import cn.belrilia.rho.modules.sys.provider.company.ICompanyProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;

/**
 * @Description: 培训接口调用服务,远程获取信息
 */

@Slf4j
@Service
public class TrainingCallService {

    /**
     * 注入 IUserCropProviderService 远程用户单位关联服务
     */
    @DubboReference()
    private IUserCropProviderService userCropProviderService;

    /**
     * Remote company service, used here only by getSuperviseUnit for Rho training targets; unlike
     * the other references it names no registry.
     */
    @DubboReference()
    ICompanyProvider rayCompanyProvider;

    /**
     * 注入 ISyncTrainInfoService 远程操作在线培训培训信息服务
     */
    @DubboReference(registry = "public_nacos")
    private ISyncTrainInfoService syncTrainInfoService;

    /**
     * 远程获取发证单位
     *
     * @param cidList
     * @return
     */
    public Map<Long, IssuedModel> getTrainUnitNames(List<Long> cidList) {
        // Exceptions from the remote call are not caught here, so unlike the single-cid methods
        // they reach the caller unwrapped.
        Map<Long, IssuedModel> issuedModelMap = syncTrainInfoService.issuedBy(cidList);
        if (issuedModelMap == null) {
            return null;
        }
        return issuedModelMap;
    }

    /**
     * 远程获取单个发证单位model
     *
     * @param cid
     * @return
     */
    public IssuedModel getSingleTrainUnitNameModel(Long cid) {
        // The single cid is wrapped in a one-element list so the batch lookup can be reused. If
        // the remote map has no entry for that cid, the method returns null.
        List<Long> cidList = new ArrayList<>();
        cidList.add(cid);
        Map<Long, IssuedModel> issuedModelMap = null;
        try {
            issuedModelMap = syncTrainInfoService.issuedBy(cidList);
        } catch (Exception e) {
            log.error("Exception：", e);
            throw new ServiceException("远程获取发证单位信息接口异常，请稍后尝试");
        }

        if (issuedModelMap == null) {
            return null;
        }
        return issuedModelMap.get(cid);
    }

    /**
     * 远程获取单个发证单位信息
     *
     * @param cid
     * @return
     */
    public Map<String, Object> getSingleTrainUnitNameModel2(Long cid) {
        Map<String, Object> map = null;
        try {
            // The single-cid overload of issuedBy returns a plain field map rather than an
            // IssuedModel, and getSuperviseUnit expects that map to hold id and name keys.
            map = syncTrainInfoService.issuedBy(cid);
            if (map == null) {
                return null;
            }
            return map;
        } catch (Exception e) {
            log.error("Exception：", e);
            throw new ServiceException("远程获取发证单位信息接口异常，请稍后尝试");
        }

    }

    /**
     * 获取监督单位（含发证单位）
     *
     * @param cid
     * @param trainTarget
     * @return
     */
    public Map<String, Object> getSuperviseUnit(Long cid, Integer trainTarget) {
        Map<String, Object> issueMap = null;

        //获取监督单位【含发证单位】hse
        if (TrainTargetEnum.isHseTraining(trainTarget)) {
            issueMap = getSingleTrainUnitNameModel2(cid);
        }
        //获取监督单位【含发证单位】ray
        if (TrainTargetEnum.isRhoTraining(trainTarget)) {
            // The two target checks are independent, so a target matching both takes the Rho
            // result. A target matching neither leaves the map null, and the check below then
            // throws.
            issueMap = rayCompanyProvider.getSuperviseUnit(cid);
        }

        // Only the presence of the keys is checked, so an id or name mapped to null still passes.
        if (issueMap == null || !issueMap.containsKey("id") || !issueMap.containsKey("name")) {
            throw new ServiceException("监督单位/发证单位数据不完整");
        }

        return issueMap;
    }

    /**
     * @param hseCid
     * @return 远程获取发证单位名称（发证单位名称）
     */
    public String getTrainUnitName(Long hseCid) {
        IssuedModel issuedModel = getSingleTrainUnitNameModel(hseCid);
        // A null lookup result becomes a null name rather than an exception.
        return issuedModel == null ? null : issuedModel.getIssueUnit();
    }

}
