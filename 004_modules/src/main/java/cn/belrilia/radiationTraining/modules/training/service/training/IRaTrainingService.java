/*
 * Declares a service over RaTraining records on top of the shared IService base. It adds a paged
 * listing, creation that hands back an entity, submission and deletion by Long id. Both the
 * listing and submission take the same RaTuCertificateParam type, so one parameter shape carries
 * both filters and submitted data.
 */
package cn.belrilia.radiationTraining.modules.training.service.training;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.training.entity.training.RaTraining;
import cn.belrilia.radiationTraining.modules.training.param.training.RaTuCertificateParam;

/**
 * <p>
 * ra_training 服务类
 * </p>
 *
 */
public interface IRaTrainingService extends IService<RaTraining> {

    /**
     * Returns a LayuiGridData page of RaTraining rather than a plain list.
     */
    LayuiGridData<RaTraining> getList(RaTuCertificateParam param);
    /**
     * 放射监督员申请
     * @param rt
     */
    RaTraining addRaTraining(RaTraining rt);

    /**
     * 提交
     * @param param
     */
    void submit(RaTuCertificateParam param);

    /**
     * Returns nothing, so the result cannot tell callers whether a row with that id existed.
     */
    void delTraining(Long id);

}
