/*
 * MyBatis-Plus mapper that gives inherited CRUD operations on SysChangeLog rows and declares no
 * methods of its own.
 */
package cn.belrilia.radiationTraining.core.framework.mybatis;

import cn.belrilia.radiationTraining.core.framework.mybatis.entity.SysChangeLog;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DataChangeRecordMapper extends BaseMapper<SysChangeLog> {

}
