package cn.belrilia.radiationTraining.modules.sys.dao.web;

import cn.belrilia.radiationTraining.modules.sys.entity.web.About;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * @Description : 关于
 */
public interface AboutMapper extends BaseMapper<About> {

}
