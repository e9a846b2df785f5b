/*
 * Declares queries over learners' papers on top of MyBatis-Plus base CRUD. They cover exam
 * progress, record lists, a single result, average scores and pass counts, bulk updates that reset
 * papers or set their validity, and a read of rows marked deleted.
 */
package cn.belrilia.radiationTraining.modules.question.dao;

import cn.belrilia.radiationTraining.modules.question.entity.TuPaper;
import cn.belrilia.radiationTraining.modules.question.param.ExamRecordsSearchParam;
import cn.belrilia.radiationTraining.modules.question.vo.ExamPaperResultVo;
import cn.belrilia.radiationTraining.modules.question.vo.ExamRecordVo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 学员试卷表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface TuPaperMapper extends BaseMapper<TuPaper> {

    String getExamProgressByTrainingId(@Param("trainingId") Long trainingId);

    List<ExamRecordVo> getExamRecordsList(ExamRecordsSearchParam param);

    ExamPaperResultVo getExamPaperResultVoById(@Param("id") Long userPaperId);

    /**
     * Returns a boxed Integer, so callers must allow for null when no score comes back.
     */
    Integer getTrainingAverageScore(@Param("uid") Long uid, @Param("enrollDetailId") Long enrollDetailId);

    /**
     * 查询考试合格人数（去重）
     *
     * @param enrollDetailId
     * @param trainMode
     * @return
     */
    int getExamPassNumNoRepeat(@Param("enrollDetailId") Long enrollDetailId, @Param("trainMode") Integer trainMode);

    void setResetByTuCourseId(@Param("tuCourseIdList") List<Long> tuCourseIdList);

    void setResetByDetailId(List<Long> detailIds);

    /**
     * Takes the flag and the id list together, so one call marks many papers valid or invalid.
     */
    void setIsValidById(@Param("isValid") Boolean isValid, @Param("ids") List<Long> ids);

    List<TuPaper> getDeletedDataByDetailId(Long enrollDetailId);
}
