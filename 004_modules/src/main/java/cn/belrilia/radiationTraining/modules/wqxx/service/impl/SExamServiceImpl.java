/*
 * Creates, edits, lists, publishes and deletes exams together with their ordered question links,
 * which are stored through the exam-question service. Manual exams are saved with year and week
 * null. Weekly exams made by randomGeneration carry the ISO-style week-year and week number, and
 * getByYearAndWeek uses that pair to stop a second exam for the same week. Link rows take their
 * sort value from the list index, so the order of questions given is the order of the exam. Every
 * write runs in a transaction, so an exception thrown partway rolls back the exam row too.
 */
package cn.belrilia.radiationTraining.modules.wqxx.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.wqxx.converter.SExamConverter;
import cn.belrilia.radiationTraining.modules.wqxx.dao.SExamMapper;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SExam;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SExamQuestion;
import cn.belrilia.radiationTraining.modules.wqxx.enums.ExamTypeEnum;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.exam.ExamVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.question.SQuestionVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.SExam.SExamBatchAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SExam.SExamEditAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SExam.SExamListAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.service.ISExamQuestionService;
import cn.belrilia.radiationTraining.modules.wqxx.service.ISExamService;
import cn.belrilia.radiationTraining.modules.wqxx.service.ISQuestionService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 试卷 业务层
 *
 */
@Service
@Transactional(readOnly = true)
public class SExamServiceImpl extends ServiceImpl<SExamMapper, SExam> implements ISExamService {

    /**
     * Stores and reads exam-question link rows.
     */
    @Autowired
    private ISExamQuestionService sExamQuestionService;
    /**
     * Supplies the random question set for weekly generation.
     */
    @Autowired
    private ISQuestionService sQuestionService;
    /**
     * Optional mapper from edit params to entity; addForAdmin and editForAdmin rely on it being
     * present.
     */
    @Autowired(required = false)
    private SExamConverter converter;

    @Override
    @Transactional
    public void addForAdmin(SExamEditAdminParam param) {
        SExam sExam = converter.editParam2Entity(param);

        sExam.setReleaseDate(new Date());
        sExam.setReleaser(param.getLoginUsername());
        sExam.setReleaseBy(param.getLoginUserId());
        sExam.setCreateBy(param.getLoginUserId());
        sExam.setUpdateBy(param.getLoginUserId());

        // Leaving year and week null keeps manual exams out of the weekly duplicate check in
        // randomGeneration.
        sExam.setYear(null);
        sExam.setWeek(null);
        this.save(sExam);

        // save fills in the generated id, and every link row below needs it as examId.
        if (sExam.getId() == null) {
            throw new ServiceException("未知异常");
        }

        if (!CollectionUtil.isEmpty(param.getQuestionIdList())) {
            List<SExamQuestion> subList = new ArrayList<>();

            // Sort is the list index: ids [7, 3, 9] get sort 0, 1 and 2.
            for (int i = 0; i < param.getQuestionIdList().size(); i++) {
                Long qid = param.getQuestionIdList().get(i);
                SExamQuestion subEntity = new SExamQuestion();
                subEntity.setExamId(sExam.getId());
                subEntity.setQuestionId(qid);
                subEntity.setSort(i);
                subEntity.setCreateBy(param.getLoginUserId());
                subEntity.setUpdateBy(param.getLoginUserId());
                subList.add(subEntity);
            }
            // 保存
            sExamQuestionService.saveBatch(subList);
        }
    }

    @Override
    @Transactional
    public void randomGeneration() {
        Date current = new Date();
        // The week-based year is used instead of the calendar year so it pairs with weekOfYear:
        // late-December days that fall in week 1 get the next year, and the (year, week) key stays
        // unique.
        int year = DateUtil.date(current).toCalendar().getWeekYear();
        int week = DateUtil.weekOfYear(current);

        // The exam is named yyyyMMdd-yyyyMMdd after the first and last day of the current week.
        String beginOfCurrentWork = DateUtil.beginOfWeek(current).toString("yyyyMMdd");
        String endOfCurrentWork = DateUtil.endOfWeek(current).toString("yyyyMMdd");

        // 查询本周是否已经生成过了
        List<SExam> sExamDBList = getByYearAndWeek(year, week);
        // Only exams with year and week set, which only this method creates, can match here, so
        // manual exams never block generation.
        if (!CollectionUtil.isEmpty(sExamDBList)) {
            throw new ServiceException("本周答题已经生成无需再次生成");
        }

        SExam sExam = new SExam();
        sExam.setName(beginOfCurrentWork + "-" + endOfCurrentWork);
        sExam.setType(ExamTypeEnum.WEEKLY_EXAM.getValue());
        sExam.setStatus(1);
        sExam.setYear(year);
        sExam.setWeek(week);
        sExam.setReleaseDate(current);
        sExam.setReleaser("系统自动生成");

        this.save(sExam);

        List<SQuestionVo> sQuestionVoList = sQuestionService.randomAcquisitionForAdmin();

        // 至少要5道题
        if (sQuestionVoList.size() < 5) {
            throw new ServiceException("题库数量不够");
        }

        List<SExamQuestion> subList = new ArrayList<>();
        // Link rows get no createBy or updateBy, because a system job has no login user.
        for (int i = 0; i < sQuestionVoList.size(); i++) {
            Long qid = sQuestionVoList.get(i).getId();
            SExamQuestion subEntity = new SExamQuestion();
            subEntity.setExamId(sExam.getId());
            subEntity.setQuestionId(qid);
            subEntity.setSort(i);
            subList.add(subEntity);
        }
        // 保存
        sExamQuestionService.saveBatch(subList);
    }

    @Override
    @Transactional
    public void editForAdmin(SExamEditAdminParam param) {
        if (param.getId() == null) {
            throw new ServiceException("id不能为空");
        }
        // The existence check has to come first, because updateById on a missing id changes
        // nothing and raises no error.
        SExam db = this.getById(param.getId());
        if (db == null) {
            throw new ServiceException("数据不存在");
        }
        SExam sExam = converter.editParam2Entity(param);
        // Under MyBatis-Plus's default not-null strategy, these nulls are skipped by updateById,
        // so a weekly exam keeps its stored year and week.
        sExam.setYear(null);
        sExam.setWeek(null);
        sExam.setUpdateBy(param.getLoginUserId());

        this.updateById(sExam);
        if (sExam.getId() == null) {
            throw new ServiceException("未知异常");
        }
        // Links are replaced only when a non-empty list is sent; a null or empty list leaves the
        // current questions as they are.
        if (!CollectionUtil.isEmpty(param.getQuestionIdList())) {
            // 先删除试卷和题的关联
            sExamQuestionService.delByExamId(param.getId());
            // 然后再重新添加
            List<SExamQuestion> subList = new ArrayList<>();
            for (int i = 0; i < param.getQuestionIdList().size(); i++) {
                Long qid = param.getQuestionIdList().get(i);
                SExamQuestion subEntity = new SExamQuestion();
                subEntity.setExamId(sExam.getId());
                subEntity.setQuestionId(qid);
                subEntity.setSort(i);
                subEntity.setCreateBy(param.getLoginUserId());
                subEntity.setUpdateBy(param.getLoginUserId());
                subList.add(subEntity);
            }
            // 保存
            sExamQuestionService.saveBatch(subList);
        }
    }

    @Override
    public LayuiGridData<ExamVo> listForAdmin(SExamListAdminParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<ExamVo> voPage = (Page<ExamVo>) baseMapper.listForAdmin(param);
        return new LayuiGridData<>(voPage, param);
    }

    @Override
    public ExamVo getDetailForAdmin(Long id) {
        // A missing exam throws instead of returning null, so the question lookup below always has
        // a valid exam.
        ExamVo vo = baseMapper.getDetailForAdmin(id);
        if (vo == null) {
            throw new ServiceException("数据不存在");
        }

        // 把试卷题目补充进来
        List<SQuestionVo> sQuestionVoList = sExamQuestionService.getByExamId(id);
        vo.setSQuestionVoList(sQuestionVoList);

        return vo;
    }

    @Override
    @Transactional
    public void delBatchForAdmin(SExamBatchAdminParam param) {
        if (CollectionUtil.isEmpty(param.getIdList())) {
            throw new ServiceException("id不能为空");
        }

        // 先删除试卷和题的关联
        sExamQuestionService.delByExamIds(param.getIdList());

        UpdateWrapper<SExam> wrapper = new UpdateWrapper<>();
        wrapper.lambda().set(SExam::getUpdateBy, param.getLoginUserId())
                .in(SExam::getId, param.getIdList());
        this.update(wrapper);
        this.removeByIds(param.getIdList());
    }

    @Override
    @Transactional
    public void upOrDownBatchForAdmin(SExamBatchAdminParam param) {
        if (CollectionUtil.isEmpty(param.getIdList())) {
            throw new ServiceException("id不能为空");
        }
        if (param.getOptType() == null || (param.getOptType() != 1 && param.getOptType() != 2)) {
            throw new ServiceException("操作类型错误");
        }
        // optType 1 sets status 1 and optType 2 sets status 2; any other value was rejected above.
        Integer state = param.getOptType() == 1 ? 1 : 2;
        UpdateWrapper<SExam> wrapper = new UpdateWrapper<>();
        wrapper.lambda().set(SExam::getUpdateBy, param.getLoginUserId())
                .set(SExam::getStatus, state)
                .in(SExam::getId, param.getIdList());
        this.update(wrapper);
    }

    @Override
    public List<SExam> getByYearAndWeek(int year, int week) {
        QueryWrapper<SExam> wrapper = new QueryWrapper<>();
        wrapper.lambda().eq(SExam::getYear, year)
                .eq(SExam::getWeek, week);
        return this.list(wrapper);
    }

    @Override
    public SExam getWeeklyExamByYearAndWeek(int year, int week) {
        // The newest row by create date wins. The raw "limit 1" ensures getOne gets at most one
        // row even if duplicates exist, and it returns null when none match.
        QueryWrapper<SExam> wrapper = new QueryWrapper<>();
        wrapper.lambda().eq(SExam::getYear, year)
                .eq(SExam::getWeek, week)
                .orderByDesc(SExam::getCreateDate)
                .last("limit 1");
        return this.getOne(wrapper);
    }
}
