/*
 * Besides base CRUD, declares a bulk validity update for all question rows of the given papers,
 * and a read of one paper's rows marked deleted.
 */
package cn.belrilia.radiationTraining.modules.question.dao;

import cn.belrilia.radiationTraining.modules.question.entity.TuPaperQuestion;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 学员试卷-题目表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface TuPaperQuestionMapper extends BaseMapper<TuPaperQuestion> {

    void setIsValidByTuPaperId(@Param("isValid") Boolean isValid, @Param("tuPaperIds") List<Long> tuPaperIds);

    List<TuPaperQuestion> getDeletedDataByTuPaperId(Long tuPaperId);
}
