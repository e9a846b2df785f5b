/*
 * Service contract for the about page's About entity, adding a read and a save to MyBatis-Plus's
 * inherited CRUD methods.
 */
package cn.belrilia.radiationTraining.modules.sys.service.web;

import cn.belrilia.radiationTraining.modules.sys.entity.web.About;
import cn.belrilia.radiationTraining.modules.sys.param.web.SaveAboutParam;
import cn.belrilia.radiationTraining.modules.sys.vo.web.about.AboutVo;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 关于我们 服务类
 * </p>
 *
 */
public interface IAboutService extends IService<About> {

    /**
     * Returns the about data shaped as an AboutVo.
     */
    AboutVo getAbout();

    /**
     * Saves about content taken from SaveAboutParam.
     */
    void saveAbout(SaveAboutParam param);
}
