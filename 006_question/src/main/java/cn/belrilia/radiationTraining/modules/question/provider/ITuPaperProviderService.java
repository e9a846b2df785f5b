package cn.belrilia.radiationTraining.modules.question.provider;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.question.entity.TuPaper;
import cn.belrilia.radiationTraining.modules.question.param.ExamRecordsSearchParam;
import cn.belrilia.radiationTraining.modules.question.param.StartExamParam;
import cn.belrilia.radiationTraining.modules.question.param.SubmitExamParam;
import cn.belrilia.radiationTraining.modules.question.vo.ExamPaperDataVo;
import cn.belrilia.radiationTraining.modules.question.vo.ExamPaperResultVo;
import cn.belrilia.radiationTraining.modules.question.vo.ExamRecordVo;

import java.util.List;

/**
 * 试卷表 服务类
 *
 */
public interface ITuPaperProviderService {
    /**
     * 根据报名表id获取该报名的考试进度
     * @param enrollId 培训报名表id
     * @return data.code的值为0表示获取到的data内容为考试记录动态渲染表格的数据，1表示获取到的是培训完成后显示的考试记录
     */
    String getExamProgressByTrainingId(Long enrollId);

    /**
     * 接收前台的筛选参数并返回要展示的某个教学计划的考试记录
     * @param param
     * @return
     */
    LayuiGridData<ExamRecordVo> getExamRecords(ExamRecordsSearchParam param);

    /**
     * 根据已完成课程(答过一次题)id获取课程考试详情
     * @param courseId 课程id
     * @return
     */
    ExamPaperResultVo getCourseExamDetail(Long courseId);

    /**
     * 根据当前登录用户、课程（第一次答该题）、难度、试题数量获取考试试卷题目
     * @param param 试卷信息
     * @return
     */
    ExamPaperDataVo getExamQuestions(StartExamParam param);

    /**
     * 统计该试卷记录下答过的课程本数
     * @param tuPaperId
     * @return
     */
    long getExamCoursePassCount(Long tuPaperId);

    /**
     * 统计该试卷记录下的答的课程本数
     * @param tuPaperId
     * @return
     */
    long getExamCourseCount(Long tuPaperId);

    /**
     * 根据试卷结构id，重新生成试题内容。
     * @param param
     * @return
     */
    public ExamPaperDataVo getReExamQuestions(StartExamParam param);

    /**
     * 保存考试结果
     * @param param
     * @return
     */
    ExamPaperResultVo submitExam(SubmitExamParam param);

    /**
     * 查询培训平均分
     * @param enrollId 报名表id
     * @return
     */
    public Integer getTrainingAverageScore(Long enrollId, Long trainingDataId);

    /**
     * Returns a primitive int, so callers always get a number, never null. getTrainingAverageScore
     * returns a boxed Integer instead; unboxing a null from it into an int throws
     * NullPointerException.
     */
    int getExamPassNumNoRepeat(Long id, Integer status);

    /**
     * 上传试卷充足性校验
     * @param questionNumArr 3个数字，分别为flag、分类[N101]、题型[1]
     * @param courseClassifyId
     * @return
     */
    Integer checkForAdequacy(List<String> questionNumArr, Long courseClassifyId);

    /**
     * 根据课程id，重设考试重考状态
     * @param courseId
     */
    void setResetByTuCourseId(List<Long> courseId);

    /**
     * Reads TuPaper records for a detail id, the same kind of id setResetByDetailId takes. Logical
     * deletion through setIsValidById only changes a flag, so those records stay readable here.
     */
    List<TuPaper> getDeletedDataByDetailId(Long detailId);

    /**
     * 根据教学计划id，重设考试重考状态
     * @param detailId
     */
    public void setResetByDetailId(List<Long> detailId);

    /**
     * 根据前台传入的testId，删除试卷
     * @param id
     */
    public void delTuPaperAndQuestion(Long id);
    /**
     * List form of delTuPaperAndQuestion, taking several paper ids in one call instead of one
     * testId.
     */
    public void delTuPaperAndQuestionBatch(List<Long> ids);

    /**
     * 通过tuPaper逻辑删除
     * @param isValid
     * @param ids TuPaper ids
     */
    void setIsValidById(Boolean isValid, List<Long> ids);
}
