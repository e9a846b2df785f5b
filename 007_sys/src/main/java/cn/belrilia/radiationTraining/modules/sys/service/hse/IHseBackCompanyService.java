/*
 * Declares a MyBatis-Plus service for HseBackCompany records. Beyond the inherited methods, it
 * adds a batch save-or-update and an id lookup documented as ignoring logical deletion, three
 * parameterless update operations, and lookups by one or more ids.
 */
package cn.belrilia.radiationTraining.modules.sys.service.hse;

import cn.belrilia.radiationTraining.modules.sys.entity.hse.HseBackCompany;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.Collection;
import java.util.List;

/**
 * @pojoName: IHseBackCompanyService
 **/
public interface IHseBackCompanyService extends IService<HseBackCompany> {

    /**
     * 无逻辑删除保存或更新
     *
     * @param entityList
     * @param batchSize
     */
    boolean saveOrUpdateBatchNoLogic(Collection<HseBackCompany> entityList, int batchSize);

    /**
     * Pairs with saveOrUpdateBatchNoLogic, which is documented as working without logical
     * deletion.
     */
    HseBackCompany getByIdNoLogic(Long id);

    void updateNewestUnitInfoFromSourceById();
    void updateNewestRayUnitInfoFromSourceById();
    void updateNewestORGInfoFromSourceById();

    HseBackCompany getNewHseCompanyById(Long sourceId);

    List<HseBackCompany> listBackCompanyById(List<Long> ids);

    HseBackCompany getNewRayCompanyById(Long id);

    HseBackCompany getNewHseOrgById(Long id);
}
