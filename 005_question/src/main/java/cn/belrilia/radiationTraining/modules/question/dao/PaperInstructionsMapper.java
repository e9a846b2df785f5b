package cn.belrilia.radiationTraining.modules.question.dao;

import cn.belrilia.radiationTraining.modules.question.entity.PaperInstructions;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 考试说明 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface PaperInstructionsMapper extends BaseMapper<PaperInstructions> {

}
