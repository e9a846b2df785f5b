/*
 * Spring service that manages the courses attached to one training (identified by `tid`), together
 * with their course groups, their person-type study rows and the paper-structure fields copied
 * onto each course. Read methods page or list the groups through the group service, then fill each
 * group with course rows from the mapper and enrich them through other services. Writes go through
 * `saveOrUpdateNewTrainCourse`, which picks one of two paths from the training's enrollment count.
 * With no enrollments it deletes and re-inserts everything; with enrollments it updates rows in
 * place by id. The class defaults to read-only transactions, so only methods marked
 * `@Transactional` can write, and the course-count and class-hour caches keyed by `tid` are
 * evicted on save.
 */
package cn.belrilia.radiationTraining.modules.training.service.training.impl;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.question.entity.PaperStructure;
import cn.belrilia.radiationTraining.modules.question.provider.IPaperStructureProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysOccupationalHazardsProviderService;
import cn.belrilia.radiationTraining.modules.training.converter.TrainingCourseConverter;
import cn.belrilia.radiationTraining.modules.training.converter.TrainingCourseGroupConverter;
import cn.belrilia.radiationTraining.modules.training.dao.training.TrainingCourseMapper;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCourse;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCourseGroup;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCoursePersonType;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingPersonCertificate;
import cn.belrilia.radiationTraining.modules.training.enums.CourseTypeEnum;
import cn.belrilia.radiationTraining.modules.training.param.training.AddNewTrainCourseGroupParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainNewCourseGroupParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseGroupItemService;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseGroupService;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseItemIndustryService;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseItemPersonTypeService;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseItemRaditaionService;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseItemService;
import cn.belrilia.radiationTraining.modules.training.service.course.ITuCourseService;
import cn.belrilia.radiationTraining.modules.training.service.redis.ICourseRedisService;
import cn.belrilia.radiationTraining.modules.training.service.redis.ITrainingRedisService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingCourseGroupService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingCoursePersonTypeService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingCourseService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingService;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseWorkTypeVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseGroupCatalogueVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseItemCatalogueVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingNewCourseGroupVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingNewCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserMyTrainCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.WxTrainCourseGroupVo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
* <p>
 * 培训课程信息--课程项表（关联课程分组表，课程项表） 服务实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
public class TrainingCourseServiceImpl extends ServiceImpl<TrainingCourseMapper, TrainingCourse> implements ITrainingCourseService {

    /**
     * Injected only if a matching bean exists. It turns course view objects into `TrainingCourse`
     * entities for both write paths and for the de-duplicated course set.
     */
    @Autowired(required = false)
    private TrainingCourseConverter courseConverter;

    /**
     * Maps the submitted group parameters to `TrainingCourseGroup` entities in both write paths.
     */
    @Autowired(required = false)
    private TrainingCourseGroupConverter courseGroupConverter;

    /**
     * Reads and writes the per-training group rows: paged listing, per-group person types and
     * industries, cloning, deletion by tid and batch saving.
     */
    @Autowired
    private ITrainingCourseGroupService trainingCourseGroupService;

    /**
     * Supplies the enrollment count that selects the write path, and the training details (online
     * testing flag, test mode, central paper structure id, person certificates) that decide how
     * courses are filtered and given paper structures.
     */
    @Autowired
    private ITrainingService trainingService;

    /**
     * Provides base course items and the map from base course id to paper structure used when each
     * course carries its own structure.
     */
    @Autowired
    private ICourseItemService courseItemService;

    @Autowired
    private ICourseGroupService courseGroupService;

    /**
     * Looks up work types for a base course item when listing a user's own courses.
     */
    @Autowired
    private ICourseGroupItemService courseGroupItemService;

    /**
     * Refreshes per-user copies of a course after an in-place update of a training that already
     * has enrollments.
     */
    @Autowired
    private ITuCourseService tuCourseService;

    /**
     * Holds Redis caches for single training courses and for the training's course catalogue;
     * write paths clear them after changing rows.
     */
    @Autowired
    private ITrainingRedisService trainingRedisService;

    @Autowired
    private ICourseRedisService courseRedisService;

    @Autowired
    private ICourseItemPersonTypeService courseItemPersonTypeService;

    @Autowired
    private ICourseItemRaditaionService courseItemRaditaionService;

    @Autowired
    private ICourseItemIndustryService courseItemIndustryService;

    /**
     * Stores the person-type rows linked to each training course by `trainingCourseId` and `tid`;
     * these are copied, deleted and re-saved together with their courses.
     */
    @Autowired
    private ITrainingCoursePersonTypeService trainingCoursePersonTypeService;

    /**
     * Remote Dubbo service used to load a paper structure by id when the training uses one central
     * structure for all courses.
     */
    @DubboReference
    private IPaperStructureProviderService paperStructureProviderService;

    /**
     * Remote Dubbo service that turns a comma-separated risk-factor code string into a display
     * name string.
     */
    @DubboReference
    private ISysOccupationalHazardsProviderService sysOccupationalHazardsProviderService;

    /**
     * Builds a paged admin view: one page of groups, each filled with its person types, industries
     * and courses, and each course filled with its code lists and person-type study rows.
     */
    @Override
    public LayuiGridData<TrainingNewCourseGroupVo> getNewTrainCourse(TrainingSearchParam param) {
        // `PageHelper` pages only the next query run on this thread, which is the group listing.
        // The per-group queries inside the loop are not paged, and the returned list is a `Page`,
        // which is what makes the cast when building the result valid.
        PageHelper.startPage(param.getPage(),param.getLimit());
        List<TrainingNewCourseGroupVo> courseGroupList = trainingCourseGroupService.listNewTrainCourseGroup(param);
        courseGroupList.stream().forEach(item -> {
            //设置培训班级分组里面的培训对象
            item.setPersonType(trainingCourseGroupService.listPersonTypeByTAG(param.getTrainingId(),item.getCourseGroupId()));
            //设置培训班级分组里面的行业选择
            item.setIndustryList(trainingCourseGroupService.listIndustryByTAG(param.getTrainingId(),item.getCourseGroupId()));
            // Courses are fetched by the training group row id (`item.getId()`), while person
            // types and industries above are keyed by the base `courseGroupId`.
            List<TrainingNewCourseVo> courseVoList = baseMapper.listNewTrainCourse(param.getTrainingId(),item.getId());
            if (null != courseVoList && !courseVoList.isEmpty()) {
                courseVoList.stream().forEach(v -> {
                    // The single industry value becomes a one-element list. The person-type string
                    // is split on commas, so "1,3" becomes ["1","3"].
                    v.setIndustryCodes(Arrays.asList(v.getIndustry()));
                    v.setPersonTypeCodes(Arrays.asList(v.getPersonTypeCode().split(",")));
                    // Each course gets its person-type study rows by its own training course id,
                    // one query per course.
                    v.setPersonTypeStudyList(trainingCoursePersonTypeService.getListByTrainCourseId(v.getId()));
                });
            }
            item.setCourseList(courseVoList);
        });
        // `LayuiGridData` takes the total and page data from the `Page` that `PageHelper` produced
        // for the group query.
        return new LayuiGridData<>((Page) courseGroupList, param);
    }

    /**
     * Unpaged variant for one user: lists the same groups and fills each with the user-specific
     * course rows for `param.getUid()`, without person-type or industry enrichment.
     */
    @Override
    public List<TrainingNewCourseGroupVo> getNewTrainCourseList(TrainingSearchParam param) {
        List<TrainingNewCourseGroupVo> courseGroupList = trainingCourseGroupService.listNewTrainCourseGroup(param);
        courseGroupList.stream().forEach(item -> {
            List<TrainingNewCourseVo> courseVoList = baseMapper.listNewTrainCourseForUser(param.getTrainingId(),param.getUid(),item.getId());
            item.setCourseList(courseVoList);
        });
        return courseGroupList;
    }

    /**
     * 克隆班级课程
     * @param oldTid
     * @param newTid
     */
    @Override
    @Transactional
    public void cloneTrainCourse(Long oldTid, Long newTid) {
        // Copies every valid group, then every valid course with its person-type rows, from
        // `oldTid` to `newTid` inside one transaction. The order matters: groups must have their
        // new ids before courses can point at them.
        QueryWrapper<TrainingCourseGroup> groupWrapper = new QueryWrapper<>();
        groupWrapper.eq("tid",oldTid).eq("is_valid", Constant.YES);
        List<TrainingCourseGroup> groupList = trainingCourseGroupService.list(groupWrapper);
        groupList.stream().forEach(group ->{
            // Clearing the id makes `saveBatch` insert new rows instead of updating the old
            // training's groups.
            group.setId(null);
            group.setTid(newTid);
            group.setCreateTime(new Date());
            group.setUpdateTime(null);
        });
        trainingCourseGroupService.saveBatch(groupList);

        // Only rows with `is_valid` = YES are copied, because `getTrainingCourseListByTid` applies
        // that filter.
        List<TrainingCourse> courseList = this.getTrainingCourseListByTid(oldTid);
        for(TrainingCourse course: courseList){
            // Read before the id is cleared, because the lookup is keyed by the old training
            // course id.
            List<TrainingCoursePersonType> personTypeList = trainingCoursePersonTypeService.getListByTrainCourseId(course.getId());

            course.setId(null);
            course.setTid(newTid);
            course.setCreateTime(new Date());
            course.setUpdateTime(null);
            // The copied course is attached to the new group that shares its base `courseGroupId`.
            // If several match, the last one wins; if none match, `trainCourseGroupId` keeps the
            // old training's value.
            for(TrainingCourseGroup group:groupList){
                if(Objects.equals(group.getCourseGroupId(),course.getCourseGroupId())){
                    course.setTrainCourseGroupId(group.getId());
                }
            }
            // Saved one at a time so the course has its new id before its person-type rows are
            // re-pointed at it below.
            this.save(course);

            for(TrainingCoursePersonType personType:personTypeList){
                personType.setId(null);
                personType.setTrainingCourseId(course.getId());
                personType.setTid(newTid);
            }

            // Person-type rows are inserted as new rows (id cleared) under the new course and
            // training.
            trainingCoursePersonTypeService.saveBatch(personTypeList);
        }
    }

    /**
     * 如果当前项目没有报名记录，视为可以修改课程信息
     * @param param
     */
    @Transactional
    @CacheEvict(cacheNames = {"TRAINING:COURSE:NUM","TRAINING:INFO","TRAINING:COURSE_HOUR:NUM"},key = "#param.tid")
    @Override
    public void saveOrUpdateNewTrainCourse(AddNewTrainCourseGroupParam param) {

        // 1.判断是否允许修改
        Integer enrollNum = trainingService.countEnrollNumByTrainIdForCourse(param.getTid());
        // A null or zero count, for example when there are no enrollment rows, takes the full
        // delete-and-recreate path. Any positive count takes the update-by-id path, which never
        // adds or removes courses. The caller's transaction covers both paths, and the three
        // caches keyed by `param.tid` are evicted.
        if (enrollNum == null || enrollNum == 0) {
            // 没有报名记录，可整体修改或添加课程
            saveOrUpdateCourseForNoEnroll(param);
        } else {
            // 已有报名记录，仅更新现有课程
            updateCourseForHasEnroll(param);
        }
    }

    /**
     * 未开放报名的情况下修改或添加课程
     * @param param
     */
    private void saveOrUpdateCourseForNoEnroll(AddNewTrainCourseGroupParam param) {
        // Rebuilds the training's course setup from scratch: renumber the groups, filter and
        // de-duplicate the courses, delete the old rows, insert the groups, give each course its
        // new group and a paper structure, insert the courses, then link the person-type rows to
        // the new course ids.
        Long tid = param.getTid();

        // 2.获取当前培训
        TrainingDetailVo trainInfo = trainingService.getTrainingInfo(tid);

        // 3.整理待提交数据
        // 3.1.整理课程分组
        List<TrainingCourseGroup> inGroupList = courseGroupConverter.newAddParamToEntity(param.getCourseGroupParamList());
        // Groups get `groupIndex` values 1, 2, 3 and so on in submitted order, so three groups
        // become 1, 2 and 3 whatever indices were sent.
        int cnt = 1;
        for (TrainingCourseGroup group : inGroupList) {
            // Submitted ids are cleared so every group is inserted fresh after the deletion below.
            group.setId(null);
            group.setGroupIndex(cnt++);
            group.setTid(tid);
            group.setCreateBy(param.getLoginUserId());
        }

        //获取所有课程人员类型关系信息
        List<TrainingCoursePersonType> studyStatusList = new ArrayList<>();

        // 3.2.去重，整理课程
        Set<TrainingCourse> inCourseList = removeRepeatCourse(param.getCourseGroupParamList(), tid, studyStatusList);

        // 4.删除课程、课程分组
        trainingCourseGroupService.delTrainCourseGroupByTid(tid);
        // Deletions happen before the per-course checks below. Those checks throw unchecked
        // exceptions inside the caller's transaction, so a failing course rolls the deletions
        // back.
        this.baseMapper.delTrainCourseByTid(tid);
        trainingCoursePersonTypeService.delListByTid(tid);

        // 5.应用
        // 5.1.保存分组
        trainingCourseGroupService.saveBatch(inGroupList);

        // 5.2.保存课程
        // 1). 获取试券结构
        Map<Long, PaperStructure> structureMap = courseItemService.getCoursePaperStructs(inCourseList);
        //重新获取课程分组ID列表
        QueryWrapper<TrainingCourseGroup> queryWrapper = new QueryWrapper<>();
        // Groups are reloaded from the database to get the ids of the rows just inserted, which
        // are then matched to courses by base `courseGroupId`.
        queryWrapper.eq("tid", tid);
        List<TrainingCourseGroup> newCourseGroupList = trainingCourseGroupService.list(queryWrapper);
        // 2). 保存课程
        inCourseList.forEach(item -> {
            // 2.1.检验课程信息
            this.checkTrainCourseField(item);

            // 2.2.删除课程缓存信息
            trainingRedisService.delTrainCourseHashCache(item.getId());

            // 2.3.重置课程id
            item.setId(null);

            
            // 根据课程分组ID为课程分配对应的新的课程分组
            List<TrainingCourseGroup> tmp = newCourseGroupList.stream().filter(v -> Objects.equals(v.getCourseGroupId(), item.getCourseGroupId())).collect(Collectors.toList());
            // The first new group with the same base `courseGroupId` is used. A course whose base
            // group was not submitted leaves `tmp` empty, so `get(0)` throws and the whole save
            // rolls back.
            item.setTrainCourseGroupId(tmp.get(0).getId());

            //2.4.设置固定试卷结构
            if(trainInfo.getIsTestOnline()!=0&&(trainInfo.getTestMode()==null||trainInfo.getTestMode()!=0)){
                // Online testing that is on, with a test mode that is null or not 0, uses the
                // training's central structure: for example isTestOnline=1 with testMode=null or
                // 1. isTestOnline=0, or isTestOnline=1 with testMode=0, uses each course's own
                // structure from `structureMap`.
                this.setPaperStructureCentralized(item,trainInfo.getPaperStructureId());
            }else{
                this.setPaperStructure(item,structureMap);
            }
            item.setCreateBy(param.getLoginUserId());
        });
        // `inCourseList` is the set returned by `removeRepeatCourse`, so each base course appears
        // once. The ids generated here are read by the linking loop that follows.
        this.saveBatch(inCourseList);

        //5.3保存课程和人员类型关联信息
        studyStatusList.forEach(item -> {
            for(TrainingCourse trainingCourse : inCourseList){
                // Each person-type row is linked to the first saved course with the same base
                // `courseId`. Its id is cleared so it is inserted as a new row under this `tid`.
                if(trainingCourse.getCourseId().equals(item.getCourseId())){
                    item.setId(null);
                    item.setTid(tid);
                    item.setTrainingCourseId(trainingCourse.getId());
                    break;
                }
            }
        });
        // Runs after the course batch save, because `trainingCourseId` needs the new course ids.
        trainingCoursePersonTypeService.saveBatch(studyStatusList);

        // 6.删除培训目录缓存
        trainingRedisService.rmBaseCourseCataLogue(param.getTid());
    }

    /**
     * 已开放报名的情况下修改课程
     * @param param
     */
    private void updateCourseForHasEnroll(AddNewTrainCourseGroupParam param) {
        // 2.整理待提交数据
        // 2.1.整理课程分组
        List<TrainingCourseGroup> groupList = courseGroupConverter.newAddParamToEntity(param.getCourseGroupParamList());

        // 2.2.整理课程
        List<TrainingNewCourseVo> inCourseList = param.getCourseGroupParamList()
                .stream()
                .flatMap(courseGroup -> courseGroup.getCourseList().stream())
                .collect(Collectors.toList());
        // With enrollments present, nothing is deleted or inserted. Groups, courses and
        // person-type rows are updated by the ids the client sent, so every submitted row must
        // already exist. Group indices and the course filtering of the other path are not applied.
        List<TrainingCourse> courseList = courseConverter.newCourseVoListToEntityList(inCourseList);

        //2.3 整理课程和人员类型关系
        List<TrainingCoursePersonType> coursePersonTypeList = 
                inCourseList.stream()
                        .flatMap(course -> course.getPersonTypeStudyList().stream())
                        .collect(Collectors.toList());


        // 3.检验待提交数据
        // 3.1.检验课程
        courseList.stream().forEach(course -> {
            // Every course is checked before any update, so one incomplete course stops the whole
            // save.
            this.checkTrainCourseField(course);
        });
        courseList.forEach(course -> {
            // Only the audit user is set here; all other fields come straight from the submitted
            // data.
            course.setUpdateBy(param.getLoginUserId());
        });
        groupList.forEach(group->{
            group.setUpdateBy(param.getLoginUserId());
        });
        coursePersonTypeList.forEach(item -> {
            item.setUpdateBy(param.getLoginUserId());
        });

        // 4.应用
        // 4.1.保存分组
        trainingCourseGroupService.updateBatchById(groupList);

        // 4.2.保存课程
        this.updateBatchById(courseList);

        //4.3 保存课程人员类型关系
        trainingCoursePersonTypeService.updateBatchById(coursePersonTypeList);
        // 5.刷新培训目录缓存
        trainingRedisService.rmBaseCourseCataLogue(param.getTid());

        // 6.刷新课程目录缓存
        // 6.1.刷新培训目录缓存
        trainingRedisService.rmBaseCourseCataLogue(param.getTid());

        // 6.2.刷新培训的课程基础信息
        courseList.stream().forEach(course -> {
            // The cache is cleared after the database update so a later read rebuilds from the new
            // values. The user-side redundant copies are then refreshed per base course id.
            trainingRedisService.delTrainCourseHashCache(course.getId());

            // 6.3.刷新用户课程目录 & 课程信息
            tuCourseService.updateRedundency(param.getTid(),course.getCourseId());
        });
    }

    /**
     * 检验培训课程信息完整性
     * @param course
     */
    private void checkTrainCourseField(TrainingCourse course) {
        // A course is rejected if its video URL is null or empty, or if its duration, class hour
        // or paper structure id is null. The message names the course so the admin can find it.
        if (StrUtil.isEmpty(course.getVideoUrl())
                || course.getVideoDurationSec()== null
                || course.getClassHour() == null
                ||  course.getPaperStructureId() == null) {
            throw new ServiceException("课程【" + course.getCourseName() + "】中'视频链接、课时、时长、试卷结构'字段为空！");
        }
    }

    /**
     * Counts distinct base course ids among the valid rows of a training: rows with course ids 5,
     * 5 and 7 give 2. The result is cached per tid, through the Spring proxy only, and evicted by
     * `saveOrUpdateNewTrainCourse`.
     */
    @Cacheable(cacheNames = "TRAINING:COURSE:NUM",key = "#tid")
    @Override
    public int getTrainingCourseTotalNum(Long tid) {
        List<TrainingCourse> trainingCourseList = this.getTrainingCourseListByTid(tid);
        if (CollectionUtils.isEmpty(trainingCourseList)) {
            return  0;
        }

        // The set removes duplicates, so the same base course placed in two groups counts once.
        return trainingCourseList.stream().map(TrainingCourse::getCourseId).collect(Collectors.toSet()).size();
    }

    /**
     * Sums `classHour` over the valid rows without removing duplicates. Rows of 1.5, 2.0 and 1.5
     * give 5.0 even if two of them share a base course. An empty training gives 0.0.
     */
    @Cacheable(cacheNames = "TRAINING:COURSE_HOUR:NUM",key = "#tid")
    @Override
    public Double getTrainingCourseHourNum(Long tid) {
        List<TrainingCourse> trainingCourseList = this.getTrainingCourseListByTid(tid);
        if (CollectionUtils.isEmpty(trainingCourseList)) {
            return  0.;
        }

        double rst = 0.0;
        for (TrainingCourse course : trainingCourseList) {
            //累计课程时长
            rst += course.getClassHour();
        }

        return rst;
    }

    /**
     * 获取单个培训课程试卷信息
     * @param tid
     * @return
     */
    @Override
    public TrainingCourse getPaperInfoByTid(Long tid) {
        // Returns any one course row of the training through SQL `limit 1`, with no ordering and
        // no `is_valid` filter; `getOne` gives null when none exists.
        QueryWrapper<TrainingCourse> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("tid", tid).last("limit 1");
        return getOne(queryWrapper);
    }

    /**
     * 获取一个新版的课程
     *
     * @param courseId
     * @return
     */
    @Override
    public CourseItemVo getNewCourseInfo(Long courseId) {
        // 1.检验当前的参数合法性
        if (courseId == null) {
            // Both a null id and a missing base course item raise a `RuntimeException` instead of
            // returning null.
            throw new RuntimeException("课程id不能为空！");
        }

        // 2.获取原课程信息
        CourseItemVo courseItemVo = courseItemService.getCourseItemById(courseId);
        if(courseItemVo==null) {
            throw new RuntimeException("原课程已被删除！");
        }

        //3.返回
        return courseItemVo;
    }

    /**
     * 删除课程相关缓存
     * @return
     */
    @Override
    public String delTrainCourseRedis() {
        // Clears the training course and catalogue caches in Redis; the return value is always
        // null.
        trainingRedisService.delTrainCourseAndCatalogue();

        return null;
    }

    /*
        设置试卷结构，按课程id从试卷结构映射中取得试卷信息
    */
    public void setPaperStructure(TrainingCourse trainingCourse, Map<Long, PaperStructure> structureMap) {
        // 通过课程id获取试卷结构信息
        PaperStructure paperStructure = structureMap.get(trainingCourse.getCourseId());
        // The structure is looked up by base course id. A course with no entry fails the
        // no-enrollment save and rolls it back.
        if (paperStructure == null) {
            throw new RuntimeException("试卷结构不存在！");
        }
        // 设置试卷结构id
        trainingCourse.setPaperStructureId(paperStructure.getId());

        // 设置其他信息
        trainingCourse.setWay(paperStructure.getWay());
        // Question counts, per-question scores and the total are copied onto the course, so the
        // course keeps its own exam settings.
        trainingCourse.setSingleNum(paperStructure.getSingleNum());
        trainingCourse.setMultipleNum(paperStructure.getMultipleNum());
        trainingCourse.setJudgeNum(paperStructure.getJudgeNum());
        trainingCourse.setCompletionNum(paperStructure.getCompletionNum());
        trainingCourse.setSingleScore(paperStructure.getSingleScore());
        trainingCourse.setMultipleScore(paperStructure.getMultipleScore());
        trainingCourse.setCompletionScore(paperStructure.getCompletionScore());
        trainingCourse.setJudgeScore(paperStructure.getJudgeScore());
        trainingCourse.setTotalScore(paperStructure.getTotalScore());
    }
    
    
    /*
        采用集团试卷结构的培训，可直接获取试卷结构进行设置
     */
    public void setPaperStructureCentralized(TrainingCourse trainingCourse, Long structureId) {
        // 通过试卷结构id获取试卷结构信息
        if (structureId == null) {
            // A training that uses a central structure must have its structure id set; otherwise
            // every course save fails.
            throw new RuntimeException("试卷结构id不能为空！");
        }

        PaperStructure paperStructure = paperStructureProviderService.getPaperStructureDetailById(structureId);
        // If the remote call returns null, the course keeps whatever paper fields it was submitted
        // with.
        if (paperStructure != null) {
            // 设置试卷结构id
            trainingCourse.setPaperStructureId(paperStructure.getId());

            // 设置其他信息
            trainingCourse.setWay(paperStructure.getWay());
            trainingCourse.setSingleNum(paperStructure.getSingleNum());
            trainingCourse.setMultipleNum(paperStructure.getMultipleNum());
            trainingCourse.setCompletionNum(paperStructure.getCompletionNum());
            trainingCourse.setJudgeNum(paperStructure.getJudgeNum());
            trainingCourse.setSingleScore(paperStructure.getSingleScore());
            trainingCourse.setMultipleScore(paperStructure.getMultipleScore());
            trainingCourse.setCompletionScore(paperStructure.getCompletionScore());
            trainingCourse.setJudgeScore(paperStructure.getJudgeScore());
            trainingCourse.setTotalScore(paperStructure.getTotalScore());
        }
    }

    /**
     * Filters the submitted courses against the training's person types, drops repeated base
     * courses across all groups, and fills in order, tid and test flags. It also appends the kept
     * courses' person-type rows to `studyStatusList` as a side effect for the caller.
     */
    private Set<TrainingCourse> removeRepeatCourse(List<TrainNewCourseGroupParam> inGroupList, Long tid,
                                                   List<TrainingCoursePersonType> studyStatusList) {
        // 1.获取工种
        // 1.1.获取培训
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tid);

        // 1.2.获取培训工种
        List<TrainingPersonCertificate> personCertificateList = trainingInfo.getPersonCertificateList();
        // Person types become strings by concatenation, so an integer 3 becomes "3" and can be
        // compared with the string codes on each course.
        List<String> personTypeList = personCertificateList
                .stream()
                .map(v -> v.getPersonType() + "")
                .collect(Collectors.toList());

        // 生成各分组的课程列表
        List<List<TrainingNewCourseVo>> listList = inGroupList
                .stream()
                .map(TrainNewCourseGroupParam::getCourseList)
                .collect(Collectors.toList());

        //1.2.去重、过滤课程
        Set<TrainingNewCourseVo> courseVoList = new HashSet<>();
        // `cnt` restarts for each group, so `courseIndex` is the position among the kept courses
        // within that group, starting at 1.
        for (List<TrainingNewCourseVo> tmp : listList) {
            // 2.遍历当前课程分组
            int cnt = 1;
            for (TrainingNewCourseVo item : tmp) {
                //课程类型，是针对人群，还是针对工种
                boolean isMatch = false;
                // a.处理人群课程情况下工种的相关逻辑
                if (item.getCourseType() != null
                        && item.getCourseType() == CourseTypeEnum.SPECIAL.getValue()) {

                    // 1).空值过滤
                    if (null == item.getPersonTypeCodes()||item.getPersonTypeCodes().isEmpty()) {
                        // A special-type course with no person-type codes can match nothing and is
                        // dropped.
                        continue;
                    }

                    // 2).在匹配所有班级类型编号至 & 当前课程对应的工种编/做比较过程中，只要查找时满足一次，则说明当前课程能对应上至少一个班级的工种
                    for (String personType : item.getPersonTypeCodes()) {
                        // Code "0" matches any training; any other code must be one of the
                        // training's person types. With training types ["2","5"], codes ["3","5"]
                        // match on "5".
                        if (!personType.equals("0") && !personTypeList.contains(personType)) {
                            continue;
                        }
                        isMatch = true;
                        break;
                    }
                }

                // b.处理通用课程情况下工种的相关逻辑
                else if (item.getCourseType() == CourseTypeEnum.GENERAL.getValue()) {
                    // General courses are kept regardless of person type. Any other course type
                    // stays unmatched and is dropped.
                    isMatch = true;
                }

                // 检验
                if (!isMatch) {
                    // Skipped courses take no index, so the numbering of the kept courses has no
                    // gaps.
                    continue;
                }

                // 3.去重
                Set<Long> courseIdList = courseVoList.stream().map(TrainingNewCourseVo::getCourseId).collect(Collectors.toSet());
                // Duplicates are found by base course id across all groups, so a course listed in
                // two groups is kept only where it first appears.
                if (!courseIdList.contains(item.getCourseId())) {
                    //设定课程顺序
                    item.setCourseIndex(cnt++);
                    //设定班级id
                    item.setTid(tid);
                    //设定免试
                    if(trainingInfo.getIsTestOnline()==0){
                        // With online testing off, the course is marked as neither tested nor
                        // passed.
                        item.setIsTest((byte)0);
                        item.setIsPass((byte)0);
                    }
                    //设定免学免考
                    if(trainingInfo.getIsTestOnline()==1&&trainingInfo.getTestMode()!=null&&trainingInfo.getTestMode()==1){
                        // With online testing on and mode 1, the course is marked as tested and
                        // passed. Other combinations keep the submitted flags.
                        item.setIsTest((byte)1);
                        item.setIsPass((byte)1);
                    }
                    courseVoList.add(item);
                    // 4.保存人员类型关系
                    studyStatusList.addAll(item.getPersonTypeStudyList());
                }
            }
        }

        // 5.提交应用
        return courseConverter.addNewParamToEntity(courseVoList);
    }

    /**
     * 获取培训课程表中培训id包含的课程列表
     * @param tid
     * @return
     */
    @Override
    public List<TrainingCourse> getTrainingCourseListByTid(Long tid) {
        // Only rows marked valid are returned; the count, hour, clone and risk-factor methods all
        // depend on this filter.
        QueryWrapper<TrainingCourse> trainingCourseQueryWrapper = new QueryWrapper<>();
        trainingCourseQueryWrapper.eq("tid", tid).eq("is_valid", Constant.YES);
        return this.baseMapper.selectList(trainingCourseQueryWrapper);
    }

    /**
     * 检测是否在平行班中
     * @param courseId
     * @return
     */
    @Override
    public Boolean isSelectedInTrain(Long courseId) {
        // Always returns false, whatever the course id.
        return false;
    }

    @Override
    public List<TrainingCourseVo> getTrainingCourseForApi(Long tid, Long courseGroupId) {
        return this.baseMapper.getTrainingCourseForApi(tid,courseGroupId);
    }

    @Override
    public List<UserMyTrainCourseVo> getTrainingCourse(Long tid, Long uid, Long courseGroupId) {
        return this.baseMapper.listTrainingCourseForUser(tid, uid, courseGroupId);
    }

    @Override
    public List<UserMyTrainCourseVo> getMyTrainingCourse(Long tid, Long uid, Long courseGroupId) {
        // One work-type query runs per course, keyed by the base course id as a string.
        List<UserMyTrainCourseVo> vos = this.baseMapper.listMyTrainingCourseForUser(tid, uid, courseGroupId);
        vos.stream().forEach(item -> {
            List<CourseWorkTypeVo> workTypeList = courseGroupItemService.getWorkTypeByCourseItemId(item.getCourseId().toString());
            item.setWorkTypeList(workTypeList);
        });
        return vos;
    }

    @Override
    public List<WxTrainCourseGroupVo> getTrainCourseListForWx(Long tid) {
        // Loads the training's groups, then one course query per group by the group row id.
        List<WxTrainCourseGroupVo> rst = trainingCourseGroupService.listCourseGroupForWx(tid);
        rst.stream().forEach(group -> {
            List<TrainingCourseVo> courseList = baseMapper.listTrainingCourseForWx(tid,group.getId());
            group.setCourseList(courseList);
        });
        return rst;
    }

    @Override
    public List<TrainingCourseVo> getTrainingCourseForCorp(Long tid, Long trainCourseGroupId) {
        List<TrainingCourseVo> rst = this.baseMapper.listTrainingCourseForCorp(tid,trainCourseGroupId);
        if (rst != null && !rst.isEmpty()) {
            rst.stream().forEach(course -> {
                // Each course's comma-separated risk-factor codes are replaced by names through
                // the remote hazards service, one call per course.
                String nameStr = sysOccupationalHazardsProviderService.getNameStrByCodeStr(course.getRiskFactor());
                course.setRiskFactorNameList(nameStr);
            });
        }
        return rst;
    }

    @Override
    public List<CourseItemCatalogueVo> getCourseCataSubLogue(Long GroupId,Long loginUserId) {
        return this.baseMapper.getCourseItemCatalogue(GroupId,loginUserId);
    }

    @Override
    public TrainingCourse getDetailById(Long traningCourseId) {
        // Read through the Redis service, which is also the cache that the write paths clear per
        // course.
        return trainingRedisService.getTrainingCourse(traningCourseId);
    }

    @Override
    public List<String> getCourseIdListByTid(Long tid) {
        QueryWrapper<TrainingCourse> queryWrapper = new QueryWrapper<>();
        // Unlike `getTrainingCourseListByTid`, this has no `is_valid` filter. Ids are returned as
        // strings, one per row, so duplicates are kept.
        queryWrapper.eq("tid",tid);
        List<TrainingCourse> courseList = this.list(queryWrapper);
        return courseList.stream().map(x-> x.getCourseId().toString()).collect(Collectors.toList());
    }

    @Override
    public List<String> getRiskFactorListByTid(Long tid) {
        Set<String> riskFactorSet = new HashSet<>();
        List<TrainingCourse> courseList = getTrainingCourseListByTid(tid);
        courseList.stream().forEach(
                course -> {
                    // General courses add "0" to the set. Others add each comma-separated code:
                    // "1,2", "2,4" and a general course give {"0","1","2","4"} in no set order.
                    if(course.getCourseType()==CourseTypeEnum.GENERAL.getValue()){
                        //课程是通用，则课程风险因素为无
                        riskFactorSet.add("0");
                    }else{
                        List<String> riskCodeList = Arrays.asList(course.getRiskFactor().split(","));
                        riskCodeList.stream().forEach(riskCode -> riskFactorSet.add(riskCode));
                    }
                });
        return  new ArrayList<>(riskFactorSet);
    }

    @Override
    public List<CourseGroupCatalogueVo> getBaseCourseCataLogueFromDB(Long tid) {
        // Builds the catalogue from the database: groups first, then each group's items by its
        // training group id.
        List<CourseGroupCatalogueVo> courseCatalogueVoList = this.baseMapper.getCourseGroupCataLogue(tid);
        for (CourseGroupCatalogueVo group : courseCatalogueVoList) {
            List<CourseItemCatalogueVo> item = this.baseMapper.getBaseCourseItemCatalogue(group.getTrainingGroupId());
            group.setItemList(item);
        }
        return courseCatalogueVoList;
    }

    @Override
    public List<TrainingCourse> getByTid(Long tid) {
        QueryWrapper<TrainingCourse> wrapper = new QueryWrapper<>();
        // No `is_valid` filter, so invalid rows of the training are included.
        wrapper.lambda().eq(TrainingCourse::getTid, tid);
        return this.baseMapper.selectList(wrapper);
    }

    @Override
    public List<TrainingCourse> matchCourseByPersonTypeCodeV3_2_2_1(Long tid, String[] personTypeCodes) {
        return this.baseMapper.matchCourseByPersonTypeCodeV3_2_2_1(tid,personTypeCodes);
    }
}
