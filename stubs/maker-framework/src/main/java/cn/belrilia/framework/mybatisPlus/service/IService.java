package cn.belrilia.framework.mybatisPlus.service;

/**
 * Stand-in for the maker's service base (not served by any registry): MyBatis-Plus's IService.
 */
public interface IService<T> extends com.baomidou.mybatisplus.extension.service.IService<T> {
}
