package cn.belrilia.radiationTraining.modules.question.service;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.question.entity.TuPaper;
import cn.belrilia.radiationTraining.modules.question.param.ExamRecordsSearchParam;
import cn.belrilia.radiationTraining.modules.question.param.StartExamParam;
import cn.belrilia.radiationTraining.modules.question.param.SubmitExamParam;
import cn.belrilia.radiationTraining.modules.question.vo.ExamPaperDataVo;
import cn.belrilia.radiationTraining.modules.question.vo.ExamPaperResultVo;
import cn.belrilia.radiationTraining.modules.question.vo.ExamRecordVo;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * 用户练习试卷 服务类
 * </p>
 *
 */
public interface ITuPaperService extends IService<TuPaper> {

    /**
     * 获取培训项目的考试进度
     * @param trainingId
     * @return
     */
    String getExamProgressByTrainingId(Long trainingId);

    /**
     * 获取我的考试记录
     * @param param
     * @return
     */
    LayuiGridData<ExamRecordVo> getExamRecords(ExamRecordsSearchParam param);

    /**
     * 获取我的课程考试结果详情
     * @param id
     * @return
     */
    ExamPaperResultVo getCourseExamDetail(Long id);

    /**
     * 获取考试题
     * @param param
     * @return
     */
    ExamPaperDataVo getExamQuestions(StartExamParam param);

    /**
     * 行政业务线的通用考试
     * @param param
     * @return
     */
    ExamPaperDataVo getExamQuestionsForOrig(StartExamParam param);

    /**
     * 重考
     * @param param
     * @return
     */
    ExamPaperDataVo getReExamQuestions(StartExamParam param);

    /**
     * 考试题训练算法校验
     * @param workTypes
     * @param paperStructId
     * @return
     */
    Integer checkForAdequacy(List<String> workTypes, Long paperStructId);

    /**
     * 提交考试
     * @param param
     * @return
     */
    ExamPaperResultVo submitExam(SubmitExamParam param);

    /**
     * 获取某个学员参加某一个培训项目的平均分
     * @param uid
     * @param enrollDetailId
     * @return
     */
    Integer getTrainingAverageScore(Long uid, Long enrollDetailId);

    /**
     * 不重复的及格数
     * @param enrollDetailId
     * @return
     */
    int getExamPassNumNoRepeat(Long enrollDetailId, Integer trainMode);

    /**
     * 考试成绩人数统计
     * @param courseId
     * @return
     */
    long getExamCoursePassCount(Long courseId);

    /**
     * 考试人数统计
     * @param tuCourseId
     * @return
     */
    long getExamCourseCount(Long tuCourseId);

    /**
     * 按课件重置部分考试记录
     * @param tuCourseIdList
     */
    void setResetByTuCourseId(List<Long> tuCourseIdList);

    /**
     * 按报名明细重置部分考试记录
     * @param tuEnrollDetailIdList
     */
    void setResetByDetailId(List<Long> tuEnrollDetailIdList);

    /**
     * Deletes the papers of one enrollment detail together with their question rows.
     */
    void delTuPaperAndQuestion(Long tuEnrollDetailId);

    /**
     * Batch form of delTuPaperAndQuestion, taking several enrollment detail ids in one call.
     */
    void delTuPaperAndQuestionBatch(List<Long> tuEnrollDetailIds);

    /**
     * Sets the validity flag on the given paper ids. The question rows of those papers have their
     * own flag, which ITuPaperQuestionService.setIsValidByTuPaperId sets.
     */
    void setIsValidById(Boolean isValid, List<Long> ids);

    /**
     * Returns the papers of one enrollment detail that are already marked deleted. Their ids are
     * the kind of tuPaperId that getDeletedDataByTuPaperId takes.
     */
    List<TuPaper> getDeletedDataByDetailId(Long enrollDetailId);
}
