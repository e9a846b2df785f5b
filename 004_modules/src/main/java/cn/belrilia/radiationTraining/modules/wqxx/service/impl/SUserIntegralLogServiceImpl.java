/*
 * Records and reports user points: it writes point log rows for article and video study, exams,
 * answer challenges and daily login, and reads study archives, rankings and today's or this year's
 * totals through the mapper's queries. Each paged method calls PageHelper.startPage just before a
 * mapper list query and then casts the returned list to Page for LayuiGridData, so nothing that
 * queries may run in between. The ranking readers fetch the main rows first and then copy a
 * ranking from a separate province ranking query into each row by matching ids. The point writers
 * cap awards by summing rows already stored before saving a new one.
 */
package cn.belrilia.radiationTraining.modules.wqxx.service.impl;

import cn.hutool.core.date.DateUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.DateUtils;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysCompanyStaffProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyListVo;
import cn.belrilia.radiationTraining.modules.wqxx.dao.SUserIntegralLogMapper;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserExam;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserIntegralLog;
import cn.belrilia.radiationTraining.modules.wqxx.enums.UserExamTypeEnum;
import cn.belrilia.radiationTraining.modules.wqxx.enums.UserIntegralTypeEnum;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffStudyArchivesVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffStudyIntegralVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffTodayIntegralVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.UnitStudyArchivesVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.answerExercise.SubmitAnswerQuestionParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.integraLog.StudyArchivesSearchParam;
import cn.belrilia.radiationTraining.modules.wqxx.service.ISUserIntegralLogService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;

@Service
public class SUserIntegralLogServiceImpl extends ServiceImpl<SUserIntegralLogMapper, SUserIntegralLog> implements ISUserIntegralLogService {

    /**
     * Remote staff service, used only by getStaffStudyDetailsPageData to find the company the user
     * is most recently bound to.
     */
    @DubboReference
    ISysCompanyStaffProviderService sysCompanyStaffProviderService;

    @Override
    public LayuiGridData<StaffStudyArchivesVo> getStaffStudyArchivesPageData(StudyArchivesSearchParam param) {
        // PageHelper pages only the next query on this thread, which is the first mapper call
        // inside getStaffStudyArchivesListData; the province ranking query after it runs unpaged.
        PageHelper.startPage(param.getPage(), param.getLimit());

        List<StaffStudyArchivesVo> list = getStaffStudyArchivesListData(param);

        // The cast holds because getStaffStudyArchivesListData returns the same list object the
        // paged query produced, only with rankings set on its items.
        return new LayuiGridData<>((Page<StaffStudyArchivesVo>) list, param);
    }

    /**
     * 展示个人学习档案信息，并补充省排名
     *
     * @return
     */
    @Override
    public List<StaffStudyArchivesVo> getStaffStudyArchivesListData(StudyArchivesSearchParam param) {
        List<StaffStudyArchivesVo> list = baseMapper.getStaffStudyArchives(param);

        if (CollectionUtils.isNotEmpty(list)) {
            // Each archive row takes the ranking of the first ranking row with the same userId and
            // cid; a row with a null id or no match gets null, e.g. row (user 7, company 3) finds
            // ranking row (7, 3) but gets null if only (7, 4) exists.
            List<StaffStudyArchivesVo> provinceRankList = baseMapper.getStaffProvinceRanking(param);

            if (CollectionUtils.isNotEmpty(provinceRankList)) {
                list.forEach(item -> {
                    StaffStudyArchivesVo provinceRank = provinceRankList.stream()
                            .filter(f -> f.getUserId() != null && item.getUserId() != null && f.getCid() != null && item.getCid() != null && f.getUserId().equals(item.getUserId()) && f.getCid().equals(item.getCid()))
                            .findFirst().orElse(null);
                    item.setProvinceRanking(provinceRank == null ? null : provinceRank.getProvinceRanking());
                });
            }
        }

        return list;
    }

    @Override
    public StaffStudyIntegralVo getStaffStudyIntegralVo(StudyArchivesSearchParam param) {
        // With no ranked row for this user and company, the result comes from a query by user id
        // alone and returns with no ranking fields filled.
        StaffStudyIntegralVo integralVo = baseMapper.getStaffStudyIntegralVo(param.getUserId(), param.getCid());
        if (integralVo == null) {
            return baseMapper.getStaffStudyIntegralVoWithoutRank(param.getUserId());
        }

        // 设置排名字段
        StaffStudyArchivesVo provinceRank = getStaffProvinceRank(param);
        // The province total replaces the stored integral total, and a total of 0 leaves the
        // province ranking null so a user without points shows no rank.
        if (integralVo != null && provinceRank != null) {
            integralVo.setIntegralTotal(provinceRank.getIntegralTotal());
            integralVo.setProvinceRanking(provinceRank.getIntegralTotal() == 0 ? null : provinceRank.getProvinceRanking());
        }

        StaffStudyArchivesVo provinceChallengeRank = getStaffChallengeProvinceRank(param);
        if (integralVo != null && provinceChallengeRank != null) {
            // Challenge ranking follows the same rule, keyed on the challenge total being 0.
            integralVo.setChallengeRanking(provinceChallengeRank.getChallengeIntegralTotal() == 0 ? null : provinceChallengeRank.getChallengeRanking());
        }

        StaffStudyArchivesVo unitRank = getStaffUnitRank(param);
        if (integralVo != null && unitRank != null) {
            // The unit ranking is read from the first row of the archive query that
            // getStaffUnitRank runs.
            integralVo.setUnitRanking(unitRank.getIntegralTotal() == 0 ? null : unitRank.getUnitRanking());
        }

        return integralVo;
    }

    /**
     * 获取学员个人积分省排名
     *
     * @param param
     * @return
     */
    public StaffStudyArchivesVo getStaffProvinceRank(StudyArchivesSearchParam param) {
        // Without a user id no query runs; otherwise the first row returned for this param is
        // taken as the user's rank, or null when no row comes back.
        if (param.getUserId() == null) {
            return null;
        }

        List<StaffStudyArchivesVo> list = baseMapper.getStaffProvinceRanking(param);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }

        return null;
    }

    /**
     * 根据UserId和CompanyId获取学员答题闯关省排名
     *
     * @param param
     * @return
     */
    public StaffStudyArchivesVo getStaffChallengeProvinceRank(StudyArchivesSearchParam param) {
        // Same lookup as getStaffProvinceRank, but against the answer challenge ranking query.
        if (param.getUserId() == null) {
            return null;
        }

        List<StaffStudyArchivesVo> list = baseMapper.getStaffChallengeProvinceRanking(param);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }

        return null;
    }

    /**
     * 获取学员单位内排名
     *
     * @param param
     * @return
     */
    public StaffStudyArchivesVo getStaffUnitRank(StudyArchivesSearchParam param) {
        if (param.getUserId() == null) {
            return null;
        }

        // Reuses the archive query rather than a dedicated one, so its first row supplies the unit
        // ranking.
        List<StaffStudyArchivesVo> list = baseMapper.getStaffStudyArchives(param);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }

        return null;
    }

    /**
     * 根据绑定所属公司获取个人学习所有详细信息
     *
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<StaffStudyArchivesVo> getStaffStudyDetailsPageData(StudyArchivesSearchParam param) {
        // When a company id is given it must equal the id of the user's newest bound company
        // (looked up with a null source); a missing binding or a different id switches to the
        // query without rankings. With no company id the ranked query is used.
        boolean isSameBindComp = true;
        if (param.getCid() != null) {
            CompanyListVo newest = sysCompanyStaffProviderService.getNewestByUidAndSource(param.getUserId(), null);
            if (newest == null || !Objects.equals(newest.getId(), param.getCid())) {
                isSameBindComp = false;
            }
        }

        // Set after the remote company check so the paging applies to whichever list query runs
        // next.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<StaffStudyArchivesVo> list = new ArrayList<>();

        if (isSameBindComp) {
            list = getStaffStudyDetailsListData(param);
        } else {
            list = baseMapper.getStaffStudyDetailsWithoutRankListData(param);
        }

        return new LayuiGridData<>((Page<StaffStudyArchivesVo>) list, param);
    }

    @Override
    public List<StaffStudyArchivesVo> getStaffStudyDetailsListData(StudyArchivesSearchParam param) {
        List<StaffStudyArchivesVo> list = baseMapper.getStaffStudyDetailsPageData(param);

        if (CollectionUtils.isNotEmpty(list)) {
            // Detail rows are matched to ranking rows on userId and years, so each year of a
            // user's record gets that year's province ranking, and rows without a match get null.
            List<StaffStudyArchivesVo> provinceRankList = baseMapper.getStaffStudyDetailsProvinceRank(param);

            if (CollectionUtils.isNotEmpty(provinceRankList)) {
                list.forEach(item -> {
                    StaffStudyArchivesVo provinceRank = provinceRankList.stream()
                            .filter(f -> f.getUserId().equals(item.getUserId()) && f.getYears().equals(item.getYears()))
                            .findFirst().orElse(null);
                    item.setProvinceRanking(provinceRank == null ? null : provinceRank.getProvinceRanking());
                });
            }
        }

        return list;
    }

    /**
     * 在分页查询单位信息
     *
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<UnitStudyArchivesVo> getUnitStudyArchivesPageData(StudyArchivesSearchParam param) {
        // Paged list of per-unit study archives; no ranking merge is done here.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<UnitStudyArchivesVo> list = baseMapper.getUnitStudyArchives(param);

        return new LayuiGridData<>((Page<UnitStudyArchivesVo>) list, param);
    }

    /**
     * 根据获取是否获得积分
     *
     * @param userId
     * @return
     */
    @Override
    public boolean judgeObtainIntegralForStudy(Long userId, Integer type) {
        // Type 2 selects video learning; any other value selects article learning.
        Integer integralType = UserIntegralTypeEnum.ARTICLE_LEARN.getValue();
        if (type == 2) {
            integralType = UserIntegralTypeEnum.VIDEO_LEARN.getValue();
        }

        // True when at least one point row of that type exists between the Monday and Sunday dates
        // DateUtils gives for the current week.
        List<SUserIntegralLog> integralLogList = baseMapper.selectAllForStudy(userId, integralType, DateUtils.getMondayDateInThisWeek(), DateUtils.getSundayDateInThisWeek());
        if (CollectionUtils.isNotEmpty(integralLogList)) {
            return true;
        }

        return false;
    }

    @Override
    public LayuiGridData<UnitStudyArchivesVo> getUnitStudyDetailsPageData(StudyArchivesSearchParam param) {
        // Paged list of per-unit study details, built the same way as
        // getUnitStudyArchivesPageData.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<UnitStudyArchivesVo> list = baseMapper.getUnitStudyDetailsPageData(param);

        return new LayuiGridData<>((Page<UnitStudyArchivesVo>) list, param);
    }

    /**
     * 因为用户学习获取积分
     *
     * @param entity
     */
    @Override
    public void addIntegralByStudy(SUserIntegralLog entity) {
        // A null entity is ignored; types other than article and video learning are never saved.
        if (null != entity) {
            // Article points: the entity is saved only while today's valid article rows for this
            // user sum to less than 1, so once 1 point is stored later requests that day are
            // dropped.
            if (entity.getType() == UserIntegralTypeEnum.ARTICLE_LEARN.getValue()) {
                LambdaQueryWrapper<SUserIntegralLog> wrapper = new LambdaQueryWrapper<>();

                wrapper.eq(SUserIntegralLog::getUserId, entity.getUserId())
                        .eq(SUserIntegralLog::getType, UserIntegralTypeEnum.ARTICLE_LEARN.getValue())
                        .eq(SUserIntegralLog::getObtainDate, LocalDate.now())
                        .eq(SUserIntegralLog::getIsValid, 1);

                List<SUserIntegralLog> integralLogList = this.list(wrapper);
                int integralSum = integralLogList.stream().mapToInt(SUserIntegralLog::getIntegral).sum();

                if (integralSum < 1) {
                    this.save(entity);
                }
            }

            if (entity.getType() == UserIntegralTypeEnum.VIDEO_LEARN.getValue()) {
                LambdaQueryWrapper<SUserIntegralLog> wrapper = new LambdaQueryWrapper<>();

                wrapper.eq(SUserIntegralLog::getUserId, entity.getUserId())
                        .eq(SUserIntegralLog::getType, UserIntegralTypeEnum.VIDEO_LEARN.getValue())
                        .eq(SUserIntegralLog::getObtainDate, LocalDate.now())
                        .eq(SUserIntegralLog::getIsValid, 1);

                List<SUserIntegralLog> integralLogList = this.list(wrapper);
                int integralSum = integralLogList.stream().mapToInt(SUserIntegralLog::getIntegral).sum();

                // The cap checks the sum before saving and does not trim the new integral, e.g. a
                // stored sum of 4 plus a 2-point entity saves and leaves 6 for the day.
                if (integralSum < 5) {
                    this.save(entity);
                }
            }
        }
    }

    /**
     * 因为用户考试获取积分
     *
     * @param userExam
     */
    @Override
    public Integer addIntegralByExam(SUserExam userExam, SubmitAnswerQuestionParam param) {
        // Returns the points actually saved, 0 when nothing is saved.
        Integer rst = 0;

        SUserIntegralLog entity = new SUserIntegralLog();
        entity.setName(param.getUserName());
        entity.setUserName(param.getUserLoginName());
        entity.setPhone(param.getUserPhone());
        entity.setCid(param.getCid());
        entity.setUserId(userExam.getUserId());
        entity.setBusinessId(userExam.getId());
        // Obtain and create dates both come from the caller's operation date, not the clock.
        entity.setObtainDate(param.getOptDate());
        entity.setCreateDate(param.getOptDate());

        // 周考试
        if (userExam.getType() == UserExamTypeEnum.WEEKLY_EXAM.getValue()) {
            // Weekly exam: if any row already exists for this user, company, exam type and exam
            // id, nothing is awarded; otherwise the exam's total score is saved once.
            List<SUserIntegralLog> userIntegralList = baseMapper.searchAllByUserIdAndType(userExam.getUserId(), userExam.getCid(), userExam.getType(), userExam.getId(), null, null);
            if (CollectionUtils.isNotEmpty(userIntegralList)) {
                return rst;
            }

            entity.setType(UserIntegralTypeEnum.WEEKLY_EXAM.getValue());
            entity.setIntegral(userExam.getTotalScore());
            this.save(entity);
            rst = userExam.getTotalScore();
        }

        // 专项考试
        if (userExam.getType() == UserExamTypeEnum.SPECIAL_EXAM.getValue()) {
            // Special exam uses the same once-per-exam check as the weekly exam.
            List<SUserIntegralLog> userIntegralList = baseMapper.searchAllByUserIdAndType(userExam.getUserId(), userExam.getCid(), userExam.getType(), userExam.getId(), null, null);
            if (CollectionUtils.isNotEmpty(userIntegralList)) {
                return rst;
            }

            entity.setType(UserIntegralTypeEnum.SPECIAL_EXAM.getValue());
            entity.setIntegral(userExam.getTotalScore());
            this.save(entity);
            rst = userExam.getTotalScore();
        }

        // 答题闯关
        if (userExam.getType() == UserExamTypeEnum.CHALLENGE_EXAM.getValue()) {
            entity.setType(UserIntegralTypeEnum.CHALLENGE_EXAM.getValue());

            // Rows for this user, company and type are fetched for the current date, and their
            // integrals are summed as points already earned.
            List<SUserIntegralLog> userIntegralList = baseMapper.searchAllByUserIdAndType(userExam.getUserId(), userExam.getCid(), userExam.getType(), null, new Date(), null);

            int obtainedScore = 0;
            for (SUserIntegralLog userInt : userIntegralList) {
                obtainedScore += userInt.getIntegral();
            }

            // 获取总成绩
            int scoreSum = obtainedScore + userExam.getTotalScore();
            // Challenge points are capped at 5 for the rows fetched: earned 3 and a score of 4
            // give 7, so 2 is saved; earned 1 and a score of 3 give 4, so 3 is saved; earned 5 or
            // more saves nothing and returns 0.
            if (obtainedScore < 5) {
                if (scoreSum > 5) {
                    entity.setIntegral(5 - obtainedScore);
                    rst = 5 - obtainedScore;
                } else {
                    entity.setIntegral(userExam.getTotalScore());
                    rst = userExam.getTotalScore();
                }

                this.save(entity);
            }
        }

        return rst;
    }

    /**
     * 获取学员个人和单位排名表 ==》获取前20位
     *
     * @param param
     * @return
     */
    @Override
    public List<StaffStudyArchivesVo> getStaffIntegralRankList(StudyArchivesSearchParam param) {
        // Without a company id the result is an empty list and no query runs.
        if (param.getCid() == null)
            return Collections.emptyList();
        List<StaffStudyArchivesVo> resultList = baseMapper.getStaffStudyArchives(param);
        if (CollectionUtils.isNotEmpty(resultList)) {
            // The whole archive list is fetched and only its first 20 rows in query order are
            // kept.
            resultList = resultList.stream().limit(20).collect(Collectors.toList());
        }

        return resultList;
    }

    /**
     * 获取本人积分明细
     *
     * @param param
     * @return
     */
    @Override
    public StaffStudyIntegralVo getStaffIntegral(StudyArchivesSearchParam param) {
        // Builds on getStaffStudyIntegralVo, then sets the caller's param to the current year
        // before asking for the year total.
        StaffStudyIntegralVo studyIntegralVo = getStaffStudyIntegralVo(param);
        param.setYear(DateUtil.thisYear());

        Integer yearIntegralTotal = baseMapper.getStaffYearIntegralTotal(param);
        // The year total is set only when both the summary and the total exist, so a missing total
        // leaves the field as the summary query returned it.
        if (studyIntegralVo != null && yearIntegralTotal != null) {
            studyIntegralVo.setYearIntegralTotal(yearIntegralTotal);
        }

        return studyIntegralVo;
    }

    /**
     * 获取当日积分，当日未获得登录积分时先记录登录积分
     *
     * @param param
     * @return
     */
    @Override
    public StaffTodayIntegralVo getStaffTodayIntegral(StudyArchivesSearchParam param) {
        // A missing login point for today is saved as a 1-point daily login row dated now, but
        // only when a company id is given. It is saved before the read, so the returned total
        // already includes it.
        if (!hasDailyLoginIntegral(param.getUserId()) && param.getCid() != null) {
            SUserIntegralLog log = new SUserIntegralLog()
                    .setUserId(param.getUserId())
                    .setCid(param.getCid())
                    .setUserName(param.getUserLoginName())
                    .setPhone(param.getUserLoginName())
                    .setName(param.getUserName())
                    .setType(UserIntegralTypeEnum.DAILY_LOGIN.getValue())
                    .setIntegral(1)
                    .setObtainDate(new Date());

            this.save(log);
        }

        // Clearing the company id makes today's total cover all companies, and this also changes
        // the caller's param object.
        param.setCid(null);

        return baseMapper.getStaffTodayIntegral(param);
    }

    /**
     * 判断用户当天是否获得登录积分
     *
     * @param userId
     * @return
     */
    @Override
    public boolean hasDailyLoginIntegral(Long userId) {
        Integer integral = baseMapper.getDailyLoginIntegral(userId);

        // A null or zero result from the mapper both count as no login point.
        return integral != null && integral > 0 ? true : false;
    }

    /**
     * 根据身份证号获取系统用户ID
     *
     * @param idCard
     * @return
     */
    @Override
    public Long getSysUserIdByIdCard(String idCard) {
        return baseMapper.getSysUserIdByIdCard(idCard);
    }
}
