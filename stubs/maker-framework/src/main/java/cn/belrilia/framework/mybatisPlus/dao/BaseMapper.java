package cn.belrilia.framework.mybatisPlus.dao;

/**
 * Stand-in for the maker's mapper base (not served by any registry): MyBatis-Plus's BaseMapper.
 */
public interface BaseMapper<T> extends com.baomidou.mybatisplus.core.mapper.BaseMapper<T> {
}
