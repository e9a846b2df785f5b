package cn.belrilia.framework.mybatisPlus.service.impl;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.framework.mybatisPlus.service.IService;

/**
 * Stand-in for the maker's service implementation base (not served by any registry): MyBatis-Plus's
 * ServiceImpl over the maker's mapper base.
 */
public class ServiceImpl<M extends BaseMapper<T>, T> extends com.baomidou.mybatisplus.extension.service.impl.ServiceImpl<M, T>
        implements IService<T> {
}
