/*
 * Serves the About text over Dubbo, exposing getAbout and saveAbout. getAbout returns the valid
 * row with the lowest id as an AboutVo holding id and content, or null when no valid row exists.
 */
package cn.belrilia.radiationTraining.modules.sys.service.web.impl;

import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.modules.sys.dao.web.AboutMapper;
import cn.belrilia.radiationTraining.modules.sys.entity.web.About;
import cn.belrilia.radiationTraining.modules.sys.param.web.SaveAboutParam;
import cn.belrilia.radiationTraining.modules.sys.service.web.IAboutService;
import cn.belrilia.radiationTraining.modules.sys.vo.web.about.AboutVo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.apache.dubbo.config.annotation.Method;
import org.springframework.transaction.annotation.Transactional;

@AllArgsConstructor
@DubboService(methods = {
        @Method(name = "getAbout"),
        @Method(name = "saveAbout")
})
public class AboutServiceImpl extends ServiceImpl<AboutMapper, About> implements IAboutService {

    public AboutVo getAbout() {
        LambdaQueryWrapper<About> queryWrapper = Wrappers.<About>lambdaQuery()
                .eq(About::getIsValid, Constant.TRUE)
                .orderByAsc(About::getId)
                .last("limit 1");
        About about = getOne(queryWrapper);

        if (about == null) {
            return null;
        }

        AboutVo aboutVo = new AboutVo();

        aboutVo.setId(about.getId());
        aboutVo.setContent(about.getContent());

        return aboutVo;
    }

    // The lookup and the write run in one transaction.
    @Transactional
    public void saveAbout(SaveAboutParam param) {
        // An id that finds no row leads to a new About with only content set, which saveOrUpdate
        // inserts. No is_valid is set here, so getAbout returns that row only if it is stored as
        // valid and has the lowest valid id.
        About about = getById(param.getId());

        if (about == null) {
            about = new About();
        }

        about.setContent(param.getContent());
        this.saveOrUpdate(about);
    }
}
