/*
 * Exposes the About page's content over Dubbo for reading and saving. Both methods go straight to
 * IAboutService and return its result unchanged.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.web;

import cn.belrilia.radiationTraining.modules.sys.param.web.SaveAboutParam;
import cn.belrilia.radiationTraining.modules.sys.service.web.IAboutService;
import cn.belrilia.radiationTraining.modules.sys.vo.web.about.AboutVo;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * 关于我们Dubbo服务实现类
 */
@DubboService
@AllArgsConstructor
public class AboutProviderServiceImpl implements IAboutProviderService {

    private final IAboutService aboutService;

    @Override
    public AboutVo getAbout() {
        return aboutService.getAbout();
    }

    @Override
    public void saveAbout(SaveAboutParam param) {
        aboutService.saveAbout(param);
    }
}
