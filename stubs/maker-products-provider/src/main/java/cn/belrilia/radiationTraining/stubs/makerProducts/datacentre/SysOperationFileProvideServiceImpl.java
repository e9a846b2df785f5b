package cn.belrilia.radiationTraining.stubs.makerProducts.datacentre;

import cn.belrilia.modules.datacentre.model.system.SysOperationFileModel;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileVo;
import cn.belrilia.modules.datacentre.provider.system.ISysOperationFileProvideService;
import cn.belrilia.radiationTraining.stubs.makerProducts.config.MakerProperties;
import cn.belrilia.radiationTraining.stubs.makerProducts.store.MakerStore;
import cn.hutool.core.util.StrUtil;

import java.util.Objects;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * Stand-in for the maker's data-centre service of the files attached to pages: the files seeded in
 * maker.operation-files, each for a page url and the system scopes (comma separated, blank for
 * all) that may see it.
 */
@RequiredArgsConstructor
@DubboService(registry = "public_nacos", version = "1.0.0")
public class SysOperationFileProvideServiceImpl implements ISysOperationFileProvideService {

    private final MakerStore store;

    @Override
    public SysOperationFileVo getFilesByUrlAndType(SysOperationFileModel model) {
        return store.getProperties().getOperationFiles().stream()
                .filter(f -> Objects.equals(f.getUrl(), model.getUrl()))
                .filter(f -> StrUtil.isBlank(f.getPermissions()) || StrUtil.split(model.getPermissions(), ',').stream()
                        .anyMatch(p -> StrUtil.split(f.getPermissions(), ',').contains(p)))
                .findFirst().map(SysOperationFileProvideServiceImpl::toVo).orElse(null);
    }

    private static SysOperationFileVo toVo(MakerProperties.OperationFileSeed seed) {
        SysOperationFileVo vo = new SysOperationFileVo();
        vo.setId(seed.getId());
        vo.setUrl(seed.getUrl());
        vo.setFileName(seed.getFileName());
        vo.setFileUrl(seed.getFileUrl());
        vo.setPermissions(seed.getPermissions());
        return vo;
    }
}
