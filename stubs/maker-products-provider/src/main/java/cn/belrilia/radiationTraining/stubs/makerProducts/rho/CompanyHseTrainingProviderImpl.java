package cn.belrilia.radiationTraining.stubs.makerProducts.rho;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.stubs.makerProducts.store.MakerStore;
import cn.belrilia.rho.modules.sys.model.b.param.hse.training.RhoCompanyUserPageParam;
import cn.belrilia.rho.modules.sys.model.b.vo.hse.training.RhoCompanyHseTrainingVo;
import cn.belrilia.rho.modules.sys.provider.company.ICompanyHseTrainingProvider;
import cn.hutool.core.util.StrUtil;

import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * Stand-in for the maker's radiation-health service of hospitals for the training admin: the
 * hospitals seeded in maker.rho-companies, filtered by keyword, area and the admin's own area.
 */
@RequiredArgsConstructor
@DubboService
public class CompanyHseTrainingProviderImpl implements ICompanyHseTrainingProvider {

    private final MakerStore store;

    @Override
    public LayuiGridData<RhoCompanyHseTrainingVo> getRhoUserListForHseTrainingAdmin(RhoCompanyUserPageParam param) {
        List<RhoCompanyHseTrainingVo> list = store.getProperties().getRhoCompanies().stream()
                .filter(c -> StrUtil.isBlank(param.getKeyword()) || StrUtil.contains(c.getName(), param.getKeyword())
                        || StrUtil.contains(c.getUsername(), param.getKeyword()))
                .filter(c -> param.getAreaId() == null || MakerStore.inArea(c.getAreaId(), param.getAreaId()))
                .filter(c -> param.getUserAreaId() == null || MakerStore.inArea(c.getAreaId(), param.getUserAreaId()))
                .map(c -> {
                    RhoCompanyHseTrainingVo vo = new RhoCompanyHseTrainingVo();
                    vo.setId(c.getId());
                    vo.setName(c.getName());
                    vo.setCreditCode(c.getCreditCode());
                    vo.setAreaId(c.getAreaId());
                    vo.setUserId(c.getUserId());
                    vo.setUsername(c.getUsername());
                    return vo;
                }).collect(Collectors.toList());
        return new LayuiGridData<>(list, param.getPage(), param.getLimit());
    }
}
