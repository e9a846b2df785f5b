/*
 * Serves the link rows between trainings and course groups. Most methods pass straight through to
 * mapper queries that list, order, insert and delete a training's course groups, or that build the
 * API, user, corporate and listCourseGroupForWx views. getGroupByTidGId finds one link row by
 * training and group id. The two listBy...TAG methods expand that row's comma-separated codes into
 * labelled items, naming person types through TrainingPersonTypeEnum and industries through a
 * remote Dubbo industry service. modifyOldTrainCourseGroup rewrites the stored group name and
 * person-type codes of valid link rows from the current course-group detail.
 */
package cn.belrilia.radiationTraining.modules.training.service.training.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.radiationTraining.modules.sys.entity.hse.HseIndustry;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseIndustryProviderService;
import cn.belrilia.radiationTraining.modules.training.dao.training.TrainingCourseGroupMapper;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemIndustry;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemPersonType;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCourseGroup;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingPersonTypeEnum;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingAddCourseGroupParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.provider.course.ICourseGroupManagerProviderService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingCourseGroupService;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseGroupVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseGroupVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingNewCourseGroupVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.WxTrainCourseGroupVo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 培训-课程组 服务实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
@RequiredArgsConstructor
public class TrainingCourseGroupServiceImpl extends ServiceImpl<TrainingCourseGroupMapper, TrainingCourseGroup> implements ITrainingCourseGroupService {

    @DubboReference
    private IHseIndustryProviderService industryProviderService;

    /**
     * Because this field is final, Lombok's generated constructor injects it.
     */
    private final ICourseGroupManagerProviderService courseGroupProviderService;

    @Override
    public List<TrainingNewCourseGroupVo> listNewTrainCourseGroup(TrainingSearchParam param) {
        return baseMapper.listNewTrainCourseGroup(param);
    }

    @Override
    public List<Long> listTrainCourseGroupId(Long tid) {
        return baseMapper.listTrainCourseGroupId(tid);
    }

    @Override
    public void delTrainCourseGroupByTid(Long tid) {
        baseMapper.delTrainCourseGroupByTid(tid);
    }

    @Override
    public List<TrainingCourseGroupVo> listTrainingCourseGroup(TrainingSearchParam param) {
        return baseMapper.listTrainingCourseGroup(param);
    }

    @Override
    public Integer updateCourseGroupIndex(Long id, Integer index) {
        return baseMapper.updateCourseGroupIndex(id, index);
    }

    @Override
    public Integer getCourseGroupMaxIndex(TrainingAddCourseGroupParam param) {
        return baseMapper.getCourseGroupMaxIndex(param);
    }

    @Override
    public Long insertCourseGroup(TrainingCourseGroup param) {
        return baseMapper.insertCourseGroup(param);
    }

    @Override
    public Integer delTrainCourseGroup(Long tid, List<Long> courseGroupIdList) {
        return baseMapper.delTrainCourseGroup(tid, courseGroupIdList);
    }

    @Override
    public Boolean isSelectedInTrain(Long courseGroupId) {
        return false;
    }

    @Override
    @Transactional
    public String modifyOldTrainCourseGroup() {
        QueryWrapper<TrainingCourseGroup> wrapper = new QueryWrapper<>();
        // Grouping by course_group_id reads one valid row per course group, so the remote detail
        // lookup runs once per group rather than once per training link.
        wrapper.eq("is_valid", true).groupBy("course_group_id");
        List<TrainingCourseGroup> courseGroupList = list(wrapper);
        courseGroupList.stream().forEach(trainCourseGroup -> {
            UpdateWrapper<TrainingCourseGroup> updateWrapper = new UpdateWrapper<>();
            // The person-type codes start as an empty string, so a group detail with no
            // person-type list writes an empty code string.
            String personTypeCode = "";
            String riskFactor = "";
            String industry = "";
            CourseGroupVo groupDetail = courseGroupProviderService.getGroupDetailById(trainCourseGroup.getCourseGroupId());
            if (null != groupDetail) {
                if (null != groupDetail.getPersonTypeList()) {
                    // For example, person types with codes A and B become "A,B". This is the same
                    // comma-separated form that listPersonTypeByTAG later splits.
                    personTypeCode = groupDetail.getPersonTypeList().stream().map(CourseItemPersonType::getCode).collect(Collectors.joining(","));
                }
                // The update targets every valid row of that course group across all trainings,
                // not only the grouped row that was read. Groups for which no detail comes back
                // are left untouched.
                updateWrapper.set("course_group_name", groupDetail.getName()).set("person_type_code", personTypeCode)
                        .eq("course_group_id", trainCourseGroup.getCourseGroupId()).eq("is_valid", true);
                update(updateWrapper);
            }
        });
        return null;
    }

    @Override
    public List<TrainingCourseGroupVo> getTrainingCourseGroupForApi(Long tid) {
        return baseMapper.getTrainingCourseGroupForApi(tid);
    }

    @Override
    public List<TrainingCourseGroupVo> getTrainingCourseGroupForUser(Long tid, Long uid) {
        return baseMapper.getTrainingCourseGroupForUser(tid, uid);
    }

    @Override
    public List<TrainingCourseGroupVo> getMyTrainingCourseGroupForUser(Long tid, Long uid) {
        return baseMapper.getMyTrainingCourseGroupForUser(tid, uid);
    }

    @Override
    public List<WxTrainCourseGroupVo> listCourseGroupForWx(Long tid) {
        return baseMapper.listCourseGroupForWx(tid);
    }

    @Override
    public List<TrainingCourseGroupVo> getTrainingCourseGroupForCorp(Long tid, Long cid) {
        return baseMapper.getTrainingCourseGroupForCorp(tid, cid);
    }

    /**
     * There is no is_valid filter, so invalid rows also match. getOne expects at most one row for
     * the training and group pair, and by MyBatis-Plus default it throws when more than one row
     * matches.
     */
    public TrainingCourseGroup getGroupByTidGId(Long tid, Long groupId) {
        QueryWrapper<TrainingCourseGroup> wrapper = new QueryWrapper();
        wrapper.eq("tid", tid).eq("course_group_id", groupId);
        return getOne(wrapper);
    }

    @Override
    public List<CourseItemPersonType> listPersonTypeByTAG(Long tid, Long groupId) {
        TrainingCourseGroup group = getGroupByTidGId(tid, groupId);
        // When the link row or its codes are missing, the method returns null rather than an empty
        // list, so callers must check for null.
        if(group == null || group.getPersonTypeCode() == null)
            return null;
        List<CourseItemPersonType> rst = new ArrayList<>();
        // Each comma-separated code becomes one item named through TrainingPersonTypeEnum. For
        // "A,B" the result holds two items in that order.
        List<String> codeList = Arrays.asList(group.getPersonTypeCode().split(","));
        codeList.stream().forEach(code -> rst.add(new CourseItemPersonType(code, TrainingPersonTypeEnum.getNameByValue(code))));
        return rst;
    }

    @Override
    public List<CourseItemIndustry> listIndustryByTAG(Long tid, Long groupId) {
        TrainingCourseGroup group = getGroupByTidGId(tid, groupId);
        if(group == null || group.getIndustry() == null)
            return null;
        List<CourseItemIndustry> rst = new ArrayList<>();
        List<String> codeList = Arrays.asList(group.getIndustry().split(","));
        // This guard fires only when split yields no elements, for example a string made only of
        // commas, because split drops trailing empty strings.
        if (CollectionUtils.isEmpty(codeList)) {
            return null;
        }
        codeList.stream().forEach(code -> {
            // Each code costs one remote call. Codes the industry service does not resolve are
            // skipped, so the result can be shorter than the code list, or empty.
            HseIndustry industry = industryProviderService.getIndustryByCode(code);
            if(industry != null)
                rst.add(new CourseItemIndustry(code, industry.getName()));
        });
        return rst;
    }
}
