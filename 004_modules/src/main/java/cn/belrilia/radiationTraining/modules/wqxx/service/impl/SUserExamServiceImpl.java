/*
 * Manages per-user exam records (SUserExam) on a MyBatis-Plus service. It pages weekly and special
 * exams for a user, finds or inserts the record a user takes an exam under, judges whether a user
 * has met the scoring bar for a weekly, special or challenge exam, and bulk-creates finished
 * weekly records. The search methods first look up an existing record through
 * getOneByUserIdAndExamId. They insert an INCOMPLETE one only when none is found, and flag it as
 * new. Entities become view objects through the injected converter, so any path that converts
 * needs that bean to be present.
 */
package cn.belrilia.radiationTraining.modules.wqxx.service.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.DateUtils;
import cn.belrilia.radiationTraining.modules.wqxx.converter.SUserExamConverter;
import cn.belrilia.radiationTraining.modules.wqxx.dao.SUserExamMapper;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserExam;
import cn.belrilia.radiationTraining.modules.wqxx.enums.UserExamStateEnum;
import cn.belrilia.radiationTraining.modules.wqxx.enums.UserExamTypeEnum;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.answerExercise.SUserExamVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.answerExercise.ObtainExamQuestionParam;
import cn.belrilia.radiationTraining.modules.wqxx.service.ISUserExamService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
public class SUserExamServiceImpl extends ServiceImpl<SUserExamMapper, SUserExam> implements ISUserExamService {

    /**
     * Injected with required=false, so it stays null when no converter bean exists; every method
     * that calls entity2Vo depends on it being present.
     */
    @Autowired(required = false)
    private SUserExamConverter userExamConverter;

    @Override
    public LayuiGridData<SUserExamVo> listWeekExam(ObtainExamQuestionParam param) {
        //分页查询
        PageHelper.startPage(param.getPage(), param.getLimit());
        // PageHelper pages only the next query run on this thread, so startPage must sit directly
        // before this mapper call; the list returned is a PageHelper Page, which is why the cast
        // on the next line works and carries the total count into LayuiGridData.
        List<SUserExamVo> rst = baseMapper.selectAllWeekExamToUser(param);
        return new LayuiGridData((Page) rst, param);
    }

    @Override
    public SUserExamVo searchWeekUserExam(ObtainExamQuestionParam param) {
        //先查询是否已经有了user-exam，如果有直接获得即可
        SUserExamVo userExamVo = this.getOneByUserIdAndExamId(param.getUserId(), param.getExamId(),
                UserExamTypeEnum.WEEKLY_EXAM.getValue());
        if (userExamVo != null) {
            return userExamVo;
        }

        //新建的user-exam信息
        SUserExam entity = new SUserExam();
        entity.setUserId(param.getUserId());  //用户ID
        entity.setCid(param.getCid());  //课程ID
        entity.setExamId(param.getExamId());  //考试ID
        entity.setType(UserExamTypeEnum.WEEKLY_EXAM.getValue());  //考试类型： 周考试
        entity.setBeginTime(new Date());  //考试开始时间
        entity.setObtainDate(new Date());  //获得考试的时间
        entity.setStatus(UserExamStateEnum.INCOMPLETE.getValue());  //考试状态： 未完成
        //保存新建的user-exam信息
        this.save(entity);

        // Only this newly inserted path sets isNewCreate; an existing record is returned as the
        // mapper built it, so callers can tell a resumed exam from a new one.
        SUserExamVo rst = userExamConverter.entity2Vo(entity);
        //新建的user-exam设置为true
        rst.setIsNewCreate(true);
        return rst;
    }

    /**
     * Same find-or-create flow as searchWeekUserExam but keyed on the SPECIAL_EXAM type, so a
     * user's weekly and special records for the same exam ID are looked up separately.
     */
    @Override
    public SUserExamVo searchSpecialUserExam(ObtainExamQuestionParam param) {
        //先查询是否已经有了user-exam，如果有直接获得即可
        SUserExamVo userExamVo = this.getOneByUserIdAndExamId(param.getUserId(), param.getExamId(),
                UserExamTypeEnum.SPECIAL_EXAM.getValue());
        if (userExamVo != null) {
            return userExamVo;
        }

        //新建的user-exam信息
        SUserExam entity = new SUserExam();
        entity.setUserId(param.getUserId());  //用户ID
        entity.setCid(param.getCid());  //课程ID
        entity.setExamId(param.getExamId());  //考试ID
        entity.setType(UserExamTypeEnum.SPECIAL_EXAM.getValue());  //考试类型： 专项测验
        entity.setBeginTime(new Date());  //考试开始时间
        entity.setObtainDate(new Date());  //获得考试的时间
        entity.setStatus(UserExamStateEnum.INCOMPLETE.getValue());  //考试状态： 未完成
        //保存新建的user-exam信息
        this.save(entity);

        SUserExamVo rst = userExamConverter.entity2Vo(entity);
        //新建的user-exam设置为true
        rst.setIsNewCreate(true);
        return rst;
    }

    @Override
    public LayuiGridData<SUserExamVo> listSpecialExam(ObtainExamQuestionParam param) {
        //分页查询
        PageHelper.startPage(param.getPage(), param.getLimit());
        // Same paging rule as listWeekExam: startPage must directly precede this query for the
        // Page cast to hold.
        List<SUserExamVo> rst = baseMapper.selectAllSpecialExamToUser(param);
        return new LayuiGridData((Page) rst, param);
    }

    @Override
    public SUserExamVo genUserExam(ObtainExamQuestionParam param) {
        //如果传了userExam-ID，就先去查询数据库
        if (param.getUserExamId() != null) {
            // With a userExamId the record is loaded and converted with no insert, and the other
            // fields of param are ignored.
            return userExamConverter.entity2Vo(this.getById(param.getUserExamId()));
        }

        //新建的user-exam信息
        SUserExam entity = new SUserExam();
        entity.setUserId(param.getUserId());  //用户ID
        entity.setCid(param.getCid());  //课程ID
        entity.setExamId(param.getExamId());  //考试ID
        entity.setType(param.getType());  //考试类型： 周考试\专项测验\排行榜答题
        entity.setBeginTime(new Date());  //考试开始时间
        entity.setObtainDate(new Date());  //获得考试的时间
        entity.setStatus(1);  //考试状态
        //保存新建的user-exam信息
        this.save(entity);

        return userExamConverter.entity2Vo(entity);
    }

    @Override
    public boolean judgeScoreStatusByExamType(Long userId, Long cid, Long examId, Integer examType) {
        //如果考试类型是 周考试
        if (examType == UserExamTypeEnum.WEEKLY_EXAM.getValue()) {
            // Limited to records between this week's Monday and Sunday as DateUtils computes them.
            List<SUserExamVo> userExamList = baseMapper.searchAllByDateAndType(userId, cid, examType, DateUtils.getMondayDateInThisWeek(), DateUtils.getSundayDateInThisWeek());
            if (CollectionUtils.isEmpty(userExamList)) {
                return false;
            }

            // When no record has score status 2 the loop ends without returning and, unless
            // examType also matches a later branch, the method reaches the closing false.
            for (SUserExamVo userExam : userExamList) {
                if (userExam.getScoreStatus() == 2) {  //本周内有一份打分状态为2的考试即可
                    return true;
                }
            }
        }

        //如果考试类型是 专项测验
        if (examType == UserExamTypeEnum.SPECIAL_EXAM.getValue()) {
            // Unlike the weekly branch this also matches the exact examId, and bounds obtainDate
            // to this week inclusively with ge and le, so a record obtained last Sunday is left
            // out.
            LambdaQueryWrapper<SUserExam> wrapper = new LambdaQueryWrapper<>();
            wrapper.eq(SUserExam::getUserId, userId)
                    .eq(SUserExam::getCid, cid)
                    .eq(SUserExam::getType, examType)
                    .eq(SUserExam::getExamId, examId)
                    .ge(SUserExam::getObtainDate, DateUtils.getMondayDateInThisWeek())
                    .le(SUserExam::getObtainDate, DateUtils.getSundayDateInThisWeek());
            List<SUserExam> userExamList = this.list(wrapper);
            if (CollectionUtils.isEmpty(userExamList)) {
                return false;
            }

            for (SUserExam userExam : userExamList) {
                if (userExam.getScoreStatus() == 2) {
                    return true;
                }
            }
        }

        //如果考试类型是 排行榜答题
        if (examType == UserExamTypeEnum.CHALLENGE_EXAM.getValue()) {
            List<SUserExamVo> userExamList = baseMapper.searchAllByDateAndType(userId, cid, examType, new Date(), null);
            if (CollectionUtils.isEmpty(userExamList)) {   //从来没有做过题，视为未达标
                return false;
            }

            // Only records with score status 2 add their total score: scores 2 and 3 give 5 and
            // pass, while 2 and 2 give 4 and fail; records in any other status add nothing.
            int score = 0;
            for (SUserExamVo userExam : userExamList) {
                if (userExam.getScoreStatus() == 2) {
                    score = score + userExam.getTotalScore();  //将每次答题所得的分数相加
                }
            }
            return score >= 5;  //判定标准：总分不小于5
        }

        //其他情况，默认返回 false
        return false;
    }

    /**
     * Takes user, course, exam and type from an existing record and applies no weekly window: the
     * weekly branch passes null for the course and both date arguments, and the special branch
     * matches only user, type and exam ID.
     */
    @Override
    public boolean judgeScoreStatusByExamType(SUserExam userExam) {
        Integer examType = userExam.getType();
        Long userId = userExam.getUserId();
        Long cid = userExam.getCid();
        Long examId = userExam.getExamId();

        //如果考试类型是 周考试
        if (examType == UserExamTypeEnum.WEEKLY_EXAM.getValue()) {
            List<SUserExamVo> userExamList = baseMapper.searchAllForWeeklyExam(userId, null, examId, null, null);
            if (CollectionUtils.isEmpty(userExamList)) {
                return false;
            }

            for (SUserExamVo vo : userExamList) {
                if (vo.getScoreStatus() == 2) {
                    return true;
                }
            }
        }

        //如果考试类型是 专项测验
        if (examType == UserExamTypeEnum.SPECIAL_EXAM.getValue()) {
            LambdaQueryWrapper<SUserExam> wrapper = new LambdaQueryWrapper<>();
            wrapper.eq(SUserExam::getUserId, userId)
                    .eq(SUserExam::getType, examType)
                    .eq(SUserExam::getExamId, examId);
            List<SUserExam> userExamList = this.list(wrapper);
            if (CollectionUtils.isEmpty(userExamList)) {
                return false;
            }

            for (SUserExam vo : userExamList) {
                if (vo.getScoreStatus() == 2) {
                    return true;
                }
            }
        }

        //如果考试类型是 排行榜答题
        if (examType == UserExamTypeEnum.CHALLENGE_EXAM.getValue()) {
            // The challenge total is summed as in the other overload, but through
            // searchAllForChallengeExam with the current time and no course.
            List<SUserExamVo> userExamList = baseMapper.searchAllForChallengeExam(userId, null, new Date());
            if (CollectionUtils.isEmpty(userExamList)) {  //从来没有做过题，视为未达标
                return false;
            }

            int score = 0;
            for (SUserExamVo vo : userExamList) {
                if (vo.getScoreStatus() == 2) {
                    score = score + vo.getTotalScore();  //将每次答题所得的分数相加
                }
            }
            return score >= 5;  //判定标准：总分不小于5
        }

        //其他情况，默认返回 false
        return false;
    }

    @Override
    public SUserExamVo getOneByUserIdAndExamId(Long userId, Long examId, Integer type) {
        // A null examId returns null without querying, which the search methods treat as no
        // existing record, so they insert a fresh one.
        if(examId == null) return null;
        return baseMapper.selectOneByUserIdAndExamId(userId, examId, type);
    }

    @Override
    public List<Long> listUserIdByWeeklyExamIdAndStatus(Long examId, Integer status) {
        // Passed straight to the mapper; this method adds no type filter of its own.
        return baseMapper.listUserIdByExamIdAndStatus(examId, status);
    }

    @Override
    public List<SUserExam> handleTestingUserExam(Long examId) {
        LambdaQueryWrapper<SUserExam> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(SUserExam::getExamId, examId)
                .eq(SUserExam::getStatus, UserExamStateEnum.INCOMPLETE.getValue());
        // Only reads: it returns every record of the exam still INCOMPLETE without changing any,
        // and an empty list when none match.
        List<SUserExam> userExamList = this.list(wrapper);
        return userExamList;
    }

    @Override
    public List<SUserExam> genUserExamForTask(Long examId, List<Long> userIdList) {
        // userIdList must be non-null; each ID gets one record already DONE with no right answers
        // and no course ID, and a repeated ID produces a repeated row.
        List<SUserExam> entityList = new ArrayList<>();
        userIdList.stream().forEach(
                userId -> {
                    //新建的user-exam信息
                    SUserExam entity = new SUserExam();
                    entity.setUserId(userId);  //用户ID
                    entity.setExamId(examId);  //考试ID
                    entity.setType(UserExamTypeEnum.WEEKLY_EXAM.getValue());  //考试类型： 周考试
                    entity.setBeginTime(new Date());  //考试开始时间
                    entity.setObtainDate(new Date());  //获得考试的时间
                    entity.setStatus(UserExamStateEnum.DONE.getValue());  //考试状态： 完成
                    entity.setDoneType(1);  //完成类型
                    entity.setScoreStatus(1);  //打分状态
                    entity.setRightNum(0);  //答对的个数： 0个

                    entityList.add(entity);
                }
        );

        // All records are inserted in one saveBatch call after the loop, and the same entity
        // objects are returned to the caller.
        this.saveBatch(entityList);
        return entityList;
    }
}
