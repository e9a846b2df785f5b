/*
 * Declares reading the about view, which takes no id, and saving it from a SaveAboutParam.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.web;

import cn.belrilia.radiationTraining.modules.sys.param.web.SaveAboutParam;
import cn.belrilia.radiationTraining.modules.sys.vo.web.about.AboutVo;

public interface IAboutProviderService {
    AboutVo getAbout();

    void saveAbout(SaveAboutParam param);
}
