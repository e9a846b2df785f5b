/*
 * Exposes a Dubbo service that receives company records, copies each into an HseBackCompany entity
 * and hands the whole batch to a remote company provider service in one call. All conversion
 * finishes before that single save call is made.
 */
package cn.belrilia.radiationTraining.modules.third.provider.company;

import cn.belrilia.radiationTraining.modules.sys.entity.hse.HseBackCompany;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseCompanyProviderService;
import cn.belrilia.radiationTraining.modules.third.dto.RhoComanySyncInfoDto;

import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;

@DubboService
public class RhoCompanySynProviderServiceImpl implements IRhoCompanySynProviderService {

    /**
     * Injected as a remote Dubbo proxy; every save of synced companies goes through it.
     */
    @DubboReference
    private IHseCompanyProviderService companyProviderService;

    /**
     * 同步企业基础信息
     * @param companyList 同步的企业信息
     */
    @Override
    public void syncCompanyInfo(List<RhoComanySyncInfoDto> companyList){
        List<HseBackCompany>  entityList = SyncInfoDto2Entity(companyList);

        companyProviderService.saveOrUpdateNoLogic(entityList);
    }


    private List<HseBackCompany> SyncInfoDto2Entity(List<RhoComanySyncInfoDto> companyList){
        List<HseBackCompany> entityList = new ArrayList<>();
        // A null list throws NullPointerException here; an empty list yields an empty batch that
        // is still passed on to the save call.
        for (RhoComanySyncInfoDto dto :companyList) {
            HseBackCompany entity = new HseBackCompany();
            entity.setId(dto.getId());
            entity.setName(dto.getName());
            entity.setIsTest(dto.getIsTest());
            entity.setUnifiedSocialCc(dto.getUnifiedSocialCc());
            entity.setAreaId(dto.getAreaId());
            entity.setSupervisionUnit(dto.getSupervisionUnit());
            // Fixed value stamped on every entity, independent of the incoming DTO.
            entity.setSyncSourceType(3);
            entityList.add(entity);
        }
        return entityList;
    }

    @Override
    public void test(){
        System.out.println("aaaaaa");
    }
}
