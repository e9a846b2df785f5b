/*
 * MyBatis mapper for per-user exam records. Its queries return SUserExamVo rows filtered by user,
 * exam, type, cid and date windows, and it can also list the user ids recorded against an exam
 * with a given status. Multi-argument methods use @Param so that their statements can refer to
 * each value by name.
 */
package cn.belrilia.radiationTraining.modules.wqxx.dao;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserExam;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.answerExercise.SUserExamVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.answerExercise.ObtainExamQuestionParam;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SUserExamMapper extends BaseMapper<SUserExam> {
    /**
     * It returns a single object, so the statement must match at most one record for the userId,
     * examId and type triple; more rows would make MyBatis throw TooManyResultsException.
     */
    SUserExamVo selectOneByUserIdAndExamId(
            @Param("userId") Long userId,
            @Param("examId") Long examId,
            @Param("type") Integer type);

    List<SUserExamVo> selectAllWeekExamToUser(ObtainExamQuestionParam obtainExamQuestionParam);

    List<SUserExamVo> selectAllSpecialExamToUser(ObtainExamQuestionParam obtainExamQuestionParam);


    /**
     * The Java argument type reaches the statement as examType, not type.
     */
    List<SUserExamVo> searchAllByDateAndType(@Param("userId") Long userId,
                                             @Param("cid") Long cid,
                                             @Param("examType") Integer type,
                                             @Param("beginDate") Date beginDate,
                                             @Param("endDate") Date endDate);

    List<SUserExamVo> searchAllForWeeklyExam(@Param("userId") Long userId,
                                             @Param("cid") Long cid,
                                             @Param("examId") Long examId,
                                             @Param("beginDate") Date beginDate,
                                             @Param("endDate") Date endDate);

    /**
     * It takes a single obtainDate rather than a begin and end window.
     */
    List<SUserExamVo> searchAllForChallengeExam(@Param("userId") Long userId,
                                                @Param("cid") Long cid,
                                                @Param("obtainDate") Date obtainDate);

    List<Long> listUserIdByExamIdAndStatus(@Param("examId") Long examId,
                                           @Param("status") Integer status);
}
