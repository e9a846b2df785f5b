package cn.belrilia.radiationTraining.modules.wqxx.service;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserExam;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.answerExercise.SUserExamVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.answerExercise.ObtainExamQuestionParam;

import java.util.List;

/**
 * <p>
 * 答题试卷主表 服务类
 * </p>
 *
 */
public interface ISUserExamService extends IService<SUserExam> {

    /**
     * 分页 列出周考
     * @param param 入参
     * @return 返回值 周考列表
     */
    LayuiGridData<SUserExamVo> listWeekExam(ObtainExamQuestionParam param);

    /**
     * 查询用户周考试卷
     *
     * @param param 入参
     * @return 用户周考试卷
     */
    SUserExamVo searchWeekUserExam(ObtainExamQuestionParam param);

    /**
     * 查询用户专项考试试卷
     * @param param
     * @return
     */
    SUserExamVo searchSpecialUserExam(ObtainExamQuestionParam param);

    /**
     * 分页，列出专项考试列表
     * @param param
     * @return
     */
    LayuiGridData<SUserExamVo> listSpecialExam(ObtainExamQuestionParam param);

    /**
     * 获取用户答题试卷信息
     * @param param 获取试题参数
     * @return 返回用户答题试卷信息
     */
    SUserExamVo genUserExam(ObtainExamQuestionParam param);

    /**
     * 根据考试类型判断是否能查看成绩
     *
     * @param userExamId 答题试卷表id
     * @param examType   考试类型
     * @return true,可查看分数
     * 备注： 1、用户进行考试若未交卷，此时分数状态直接为false
     * 2、 自由练习 或 随机抽题，都将返回true
     * 3、若为专项考试，当该专项考试未到 统一开放分数的日期时，分数状态为false；反之，为true
     * 4、若为周考试，当该专项考试 是否已开考时，分数状态为false；反之，为true
     **/
    @Deprecated
    boolean judgeScoreStatusByExamType(Long userId, Long examId, Long userExamId, Integer examType);

    /**
     * 根据考试类型判断是否能查看成绩
     *
     * @param userExam 用户答题试卷信息
     * @return true,可查看分数
     * 备注： 1、用户进行考试若未交卷，此时分数状态直接为false
     * 2、 自由练习 或 随机抽题，都将返回true
     * 3、若为专项考试，当该专项考试未到 统一开放分数的日期时，分数状态为false；反之，为true
     * 4、若为周考试，当该专项考试 是否已开考时，分数状态为false；反之，为true
     **/
    boolean judgeScoreStatusByExamType(SUserExam userExam);

    /**
     * 根据用户id 和 考试id 获取考试信息
     *
     * @param userId   用户id
     * @param examId   考试id
     * @param examType 考试类型
     * @return
     **/
    SUserExamVo getOneByUserIdAndExamId(Long userId, Long examId, Integer examType);

    /**
     *
     * @param weeklyExamId 周考Id
     * @param status 完成状态
     * @return 考试用户 已开放查看分数的用户id
     * */
    List<Long> listUserIdByWeeklyExamIdAndStatus(Long weeklyExamId, Integer status);

    /**
     * 重置用户考试
     * @param weeklyExamId  周考id
     **/
    List<SUserExam> handleTestingUserExam(Long weeklyExamId);

    /**
     * 为定时任务 生成用户周考记录
     * @param weeklyExamId 周考数据
     * @param userIds 用户id
     * @return
     **/
    List<SUserExam> genUserExamForTask(Long weeklyExamId, List<Long> userIds);
}
