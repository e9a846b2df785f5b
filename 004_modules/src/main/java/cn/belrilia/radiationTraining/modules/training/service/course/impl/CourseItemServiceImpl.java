/*
 * Manages training course items: creating, editing, enabling, disabling and deleting courses with
 * their person-type, radiation-source, industry and course-group link rows. It also picks courses
 * for trainees until the required class hours are covered. addCourseItem and
 * editFullCourseItemInfo save the course row first and then rebuild each link table. They re-read
 * the row and, when it ends up at status 1, run ifCanStart so a course that cannot be enabled
 * throws. Taking an enabled course away (disable, delete, or edit away from status 1) first goes
 * through ifCanDisable, which compares course hour totals before and after the change with the
 * highest hours that trainee certificates require. Matching fills personalized hours first and
 * moves any shortfall into general or common courses, trimming each query result with dealMatchRes
 * and loading full views through the cache that link and status changes evict.
 */
package cn.belrilia.radiationTraining.modules.training.service.course.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.modules.uploader.FileResourceEnum;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.AccountUtil;
import cn.belrilia.radiationTraining.core.framework.utils.FieldCheckUtils;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.question.entity.PaperStructure;
import cn.belrilia.radiationTraining.modules.question.provider.IPaperStructureProviderService;
import cn.belrilia.radiationTraining.modules.question.vo.PaperStructureVo;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseIndustryProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysFileProvideService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysOccupationalHazardsProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFileModel;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFileVo;
import cn.belrilia.radiationTraining.modules.training.converter.CourseItemConverter;
import cn.belrilia.radiationTraining.modules.training.dao.course.CourseItemMapper;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseGroup;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseGroupItem;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItem;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemIndustry;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemPersonType;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemRadiation;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCourse;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingPersonCertificate;
import cn.belrilia.radiationTraining.modules.training.enums.CourseTypeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.InudstryAllCodeTypeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingPersonTypeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingTypeEnum;
import cn.belrilia.radiationTraining.modules.training.param.course.CheckEditPermissionParam;
import cn.belrilia.radiationTraining.modules.training.param.course.ClassHourStatisticsParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseItemAddIndustryParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseItemAddParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseItemAddPensonParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseItemAddRiskParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseItemEditFullInfoParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseItemSingleOptParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CoursePageParam;
import cn.belrilia.radiationTraining.modules.training.param.course.KeyCourseAddParam;
import cn.belrilia.radiationTraining.modules.training.param.course.KeyCourseFileParam;
import cn.belrilia.radiationTraining.modules.training.param.course.MatchCourseParam;
import cn.belrilia.radiationTraining.modules.training.param.course.RearrangementParam;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseGroupItemService;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseGroupService;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseItemIndustryService;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseItemPersonTypeService;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseItemRaditaionService;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseItemService;
import cn.belrilia.radiationTraining.modules.training.service.redis.ICourseRedisService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingCourseService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingPersonCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingService;
import cn.belrilia.radiationTraining.modules.training.utils.IndustryTypeUtils;
import cn.belrilia.radiationTraining.modules.training.utils.PersonTypeUtils;
import cn.belrilia.radiationTraining.modules.training.vo.course.ClassHourstatisticsVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseGroupVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemBatchOptVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseQuestionFileVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.MatchResult;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import javax.annotation.Resource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@Transactional(readOnly = true)
public class CourseItemServiceImpl extends ServiceImpl<CourseItemMapper, CourseItem> implements ICourseItemService {
    /**
     * Injected CourseItemMapper used for the group, status and view lookups; the other queries go
     * through the inherited baseMapper.
     */
    @Resource
    private CourseItemMapper courseItemMapper;
    /**
     * Remote paper-structure service, used to resolve structures per course and to validate a
     * newly chosen structure during edits.
     */
    @DubboReference
    private IPaperStructureProviderService paperStructureProviderService;
    /**
     * Remote risk-factor service; it is asked for descendant counts only when a level-1 radiation
     * code is linked.
     */
    @DubboReference
    private ISysOccupationalHazardsProviderService riskFactorProvider;
    /**
     * Remote industry service giving the descendant count stored on each new industry link row.
     */
    @DubboReference
    private IHseIndustryProviderService hseIndustryProviderService;

    /**
     * Remote file service: resolves video ids to URLs and registers uploaded files, returning
     * models that carry the generated id.
     */
    @DubboReference
    private ISysFileProvideService sysFileProvideService;

    @Autowired
    private ITrainingService trainingService;
    @Autowired
    private ICourseItemPersonTypeService courseItemPersonTypeService;
    @Autowired
    private ICourseItemIndustryService courseItemIndustryService;
    @Autowired
    private ICourseItemRaditaionService courseItemRaditaionService;
    @Autowired
    private ICourseGroupService courseGroupService;
    @Autowired
    private ITrainingCourseService trainingCourseService;
    @Autowired
    private ITrainingPersonCertificateService trainingPersonCertificateService;
    @Autowired
    private ICourseGroupItemService courseGroupItemService;
    /**
     * Cache of assembled CourseItemVo objects; getCourseItemById reads from it, and rmCourseItemVo
     * is called after link or status changes so the next read reloads the course.
     */
    @Autowired
    private ICourseRedisService courseRedisService;
    /**
     * Optional bean, so the field is null when no converter exists; addCourseItem, both
     * addKeyCourse methods and editFullCourseItemInfo depend on it to map params to CourseItem.
     */
    @Autowired(required = false)
    private CourseItemConverter courseItemConverter;
    /**
     * Turns a stored cover path into a full URL in getCourseItemById.
     */
    @Autowired
    private OssClientBean ossClientBean;
    /**
     * 课时数转换 100
     */
    public static final int HOUR_MULTIPLE = 100;

    /**
     * Rejects a missing training id before querying. No PageHelper page is started here, so the
     * mapper returns every matching row and the grid data wraps that plain list.
     */
    @Override
    public LayuiGridData<CourseItemVo> getPreciseCourseByTid(CoursePageParam param) {
        //1、验证必填项
        if (param.getTid() == null) {
            throw new ServiceException("培训id不能为空");
        }
        List<CourseItemVo> courseItemVoList = baseMapper.getPreciseCourseByTid(param);
        return new LayuiGridData<>(courseItemVoList);
    }

    @Override
    public List<CourseItem> getCourseItemByGroupId(Long id) {
        return courseItemMapper.getCourseItemByGroupId(id);
    }

    @Override
    public List<CourseItem> getCourseItemByGroupIdsExNul(List<Long> groupIds) {
        return courseItemMapper.getCourseItemByGroupIdsExNul(groupIds);
    }

    @Override
    public void updateStatusByCourseItemId(Long courseItemId, Integer status) {
        courseItemMapper.updateStatusByCourseItemId(courseItemId, status);
    }

    @Override
    public List<CourseItemVo> getCourseItemVoByGroupId(Long groupId) {
        return courseItemMapper.getCourseItemVoByGroupId(groupId);
    }

    @Override
    public CourseItemVo getVoById(Long courseItemId) {
        return courseItemMapper.getVoById(courseItemId);
    }

    @Override
    public List<CourseItemVo> getCourseItemVoByGroupId(Long groupId, Integer state) {
        return courseItemMapper.getCourseItemVo(groupId, state);
    }

    @Override
    public List<Long> getCourseItemIdVoByGroupId(Long groupId, Integer state) {
        return courseItemMapper.getCourseItemIdVoByGroupId(groupId, state);
    }

    /**
     * Maps each course id in the set to its paper structure. It returns null rather than an empty
     * map when the set is empty or when none of the course ids has a stored row.
     */
    @Override
    public Map<Long, PaperStructure> getCoursePaperStructs(Set<TrainingCourse> inCourseList) {
        if (CollectionUtils.isEmpty(inCourseList)) {
            return null;
        }
        List<Long> courseIds = inCourseList.stream().map(TrainingCourse::getCourseId).collect(Collectors.toList());
        List<CourseItem> courseItems = baseMapper.selectByIds(courseIds);
        if (CollectionUtils.isEmpty(courseItems)) {
            return null;
        }
        // All structure ids are resolved in a single batch call. Collectors.toMap then needs
        // distinct ids in the returned structures, otherwise it raises IllegalStateException.
        List<Long> paperStructureIds = courseItems.stream().map(CourseItem::getPaperStructureId).collect(Collectors.toList());
        List<PaperStructure> structures = paperStructureProviderService.selectBatchIds(paperStructureIds);
        Map<Long, PaperStructure> maps = structures.stream().collect(Collectors.toMap(PaperStructure::getId, record -> record));
        Map<Long, PaperStructure> resultMap = new HashMap<>();
        courseItems.forEach(item -> {
            // A course whose structure id is not in the batch result maps to null, and courses
            // sharing one structure each get their own entry pointing to it.
            resultMap.put(item.getId(), maps.get(item.getPaperStructureId()));
        });
        return resultMap;
    }

    /**
     * Reads the assembled view from the cache and returns null when it is absent, so callers
     * looping over ids can receive null entries. The stored video id is expanded into a playable
     * URL and the cover path into a full OSS URL before returning.
     */
    @Override
    public CourseItemVo getCourseItemById(Long courseItemId) {
        CourseItemVo courseItemVo = courseRedisService.getCourseItemVo(courseItemId);
        if (courseItemVo == null) {
            return null;
        }
        //2、返回videoUrl
        courseItemVo.setVideoUrl(sysFileProvideService.getFileUrl(courseItemVo.getVideoId()));
        courseItemVo.setCoverUrl(ossClientBean.getUrl(courseItemVo.getCoverUrl()));
        return courseItemVo;
    }

    /**
     * Builds the full view directly from the database rather than the cache: the base row, then
     * its groups, radiation sources, person types and industries, each from a separate service
     * call. Unlike getCourseItemById, a missing course throws instead of returning null.
     */
    @Override
    public CourseItemVo getCourseItemByIdFromDB(Long courseItemId) {
        //1、查询出主课程数据
        CourseItemVo courseItemVo = getVoById(courseItemId);
        if (courseItemVo == null) {
            throw new ServiceException("无课程信息，课程id：" + courseItemId);
        }
        //2、设置课程组listVo
        List<CourseGroupVo> courseGroupVoList = courseGroupService.getByItemId(courseItemId);
        courseItemVo.setCourseGroupVoList(courseGroupVoList);
        //3、设置辐射源信息
        courseItemVo.setCourseItemRadiationList(courseItemRaditaionService.getByCourseItemIdList(Collections.singletonList(courseItemVo.getId())));
        //4、设置人员信息
        courseItemVo.setCourseItemPersonTypeList(courseItemPersonTypeService.getByCourseItemIdList(Collections.singletonList(courseItemVo.getId())));
        //5、设置行业信息
        courseItemVo.setCourseItemIndustryList(courseItemIndustryService.getByCourseItemId(courseItemId));
        return courseItemVo;
    }

    /**
     * Copies id, file name, extension, size and full OSS URL of each file into a question-file
     * view, keeping input order.
     */
    private List<CourseQuestionFileVo> toQuestionFileVo(List<SysFileVo> questionFileList) {
        List<CourseQuestionFileVo> resultList = questionFileList.stream().map(v -> {
            CourseQuestionFileVo qv = new CourseQuestionFileVo();
            qv.setId(v.getId());
            qv.setFileName(v.getFileName());
            qv.setFileExt(v.getFileExt());
            qv.setFileSize(v.getFileSize());
            qv.setFullOssUrl(v.getFullOssUrl());
            return qv;
        }).collect(Collectors.toList());
        return resultList;
    }

    /**
     * 添加课程行业分类
     *
     * @param industryList
     * @param courseItemId
     * @param optor
     */
    @Transactional
    public void addIndustry(List<CourseItemAddIndustryParam> industryList, Long courseItemId, Long optor) {
        // Collects only codes not yet stored for this course, so resending an existing code adds
        // nothing. The exist check only looks at stored rows, so two equal codes inside one
        // request are both added.
        List<CourseItemIndustry> list = new ArrayList<>();
        for (CourseItemAddIndustryParam param : industryList) {
            //已存在的行业跳过
            if (courseItemIndustryService.exist(param.getCode(), courseItemId)) {
                continue;
            }
            // Each new industry costs one remote call to fetch its descendant count for the code
            // and level; the level comes from the param's getLeve.
            list.add(new CourseItemIndustry()
                    .setCourseItemId(courseItemId)
                    .setCode(param.getCode())
                    .setName(param.getName())
                    .setCreateBy(optor)
                    .setIsLeaf(param.getIsLeaf())
                    .setLevel(param.getLeve())
                    .setProgenyNum(hseIndustryProviderService.getProgenyNum(param.getCode(), param.getLeve()))
            );
        }
        // saveBatch is skipped for an empty list, but the cache eviction below still runs in that
        // case.
        if(list.size()>0){
            courseItemIndustryService.saveBatch(list);
        }
        //修改行业信息时，清除课程vo缓存
        courseRedisService.rmCourseItemVo(courseItemId);
    }

    /**
     * Links the course to each group it is not yet in, appending it after the group's current last
     * entry. It then recounts videos for every listed group, including groups skipped because the
     * link already existed.
     */
    @Override
    @Transactional
    public void addGroup(List<Long> gourpIds, Long courseItemId, Long optor) {
        //3、添加课程组
        List<CourseGroupItem> courseGroupItemList = new ArrayList<>();
        for (Long gourpId : gourpIds) {
            if(courseGroupItemService.exist(gourpId, courseItemId)){
                continue;
            }
            CourseGroupItem last = courseGroupItemService.getLast(gourpId);
            // The new sequence is the group's last sequence plus HOUR_MULTIPLE, or 0 when the
            // group has no entries. For example, a last sequence of 300 gives 400, which keeps the
            // same 100 gap that rearrangement uses.
            Long sequence = last == null ? 0L : last.getSequence() + HOUR_MULTIPLE;
            courseGroupItemList.add(new CourseGroupItem()
                    .setCourseItemId(courseItemId)
                    .setCourseGroupId(gourpId)
                    .setSequence(sequence)
                    .setCreateDate(new Date())
                    .setUpdateDate(new Date())
                    .setCreateBy(optor)
                    .setUpdateBy(optor)
            );
        }
        courseGroupItemService.saveBatch(courseGroupItemList);

        //更新各课程组的视频数量
        for (Long gourpId : gourpIds) {
            // The recount runs after the batch insert so the newly linked course is included in
            // each group's count.
            courseGroupService.updateVideoNumberByCourseGroupId(gourpId);
        }
        courseRedisService.rmCourseItemVo(courseItemId);//添加组的时候就把课程缓存清除掉
    }

    /**
     * Adds person-type links, skipping blank codes and codes already stored for the course. The
     * stored name is looked up from TrainingPersonTypeEnum by code instead of being taken from the
     * request.
     */
    @Override
    @Transactional
    public void addPersonType(List<CourseItemAddPensonParam> personTypeList, Long courseItemId, Long optor) {
        //2、添加人员类型
        List<CourseItemPersonType> courseItemPersonTypeList = new ArrayList<>();
        for (CourseItemAddPensonParam param : personTypeList) {
            if (StringUtils.isEmpty(param.getCode()) || courseItemPersonTypeService.exist(param.getCode(), courseItemId)) {
                continue;
            }
            courseItemPersonTypeList.add(new CourseItemPersonType()
                    .setCode(param.getCode())
                    .setName(TrainingPersonTypeEnum.getNameByValue2(param.getCode()))
                    .setCourseItemId(courseItemId)
                    .setInitialEducationType(param.getInitialEducationType())
                    .setContinuingEducationType(param.getContinuingEducationType())
            );
        }

        if(courseItemPersonTypeList.size()>0){
            courseItemPersonTypeService.saveBatch(courseItemPersonTypeList);
        }
        courseRedisService.rmCourseItemVo(courseItemId);
    }

    /**
     * Adds radiation-source links whose code is not yet stored for the course, then evicts the
     * cached view even when nothing new was saved.
     */
    @Override
    @Transactional
    public void addRadiation(List<CourseItemAddRiskParam> radiationFactorList, Long courseItemId, Long optor) {
        //1、添加辐射源信息
        List<CourseItemRadiation> courseItemRadiationList = new ArrayList<>();
        for (CourseItemAddRiskParam param : radiationFactorList) {
            if(courseItemRaditaionService.exist(param.getCode(),courseItemId)){
                continue;
            }
            courseItemRadiationList.add(new CourseItemRadiation()
                    .setCourseItemId(courseItemId)
                    .setCode(param.getCode())
                    .setName(param.getName())
                    .setLevel(param.getLeve())
                    .setType(param.getType())
                    .setCreateBy(optor)
                    .setProgenyNum(param.getLeve() == 1 ? riskFactorProvider.getProgenyNum(param.getCode(), param.getLeve()) : 0L)
            );
        }
        if(courseItemRadiationList.size()>0){
            courseItemRaditaionService.saveBatch(courseItemRadiationList);
        }
        courseRedisService.rmCourseItemVo(courseItemId);
    }

    /**
     * Creates a course and its links in one transaction. ServiceException needs no throws clause
     * here, so it is unchecked, and by Spring's default rule the saved row and links roll back
     * when a course saved as enabled fails ifCanStart.
     */
    @Override
    @Transactional
    public void addCourseItem(CourseItemAddParam param) {
        //1、检查非空字段
        if (param.getStatus() == 0) {//草稿
            FieldCheckUtils.checkEmptyFields(param, new String[]{"name",});
        } else {
            FieldCheckUtils.checkEmptyFields(param, new String[]{"name", "description", "videoId", "videoUrl", "paperStructureId", "status"});
        }
        // Class hours must be whole numbers; a null value passes.
        checkClassHour(param.getClassHour());
        //1、将 参数转化为 课程实体对象
        CourseItem courseItem = courseItemConverter.param2CourseItem(param);
        courseItem.setAreaId(param.getAreaId());
        courseItem.setOwner(param.getLoginUserId());//拥有人不是地区id
        //3、保存课程实体对象
        this.save(courseItem);
        // The generated id is written back into the param so the caller can read the new course
        // id.
        param.setId(courseItem.getId());
        //2、保存课程人员表
        if (param.getPersonTypeList() != null) {
            addPersonType(param.getPersonTypeList(), courseItem.getId(), param.getLoginUserId());
        }
        //3、保存辐射源信息
        if (param.getRadiationFactorList() != null) {
            addRadiation(param.getRadiationFactorList(), courseItem.getId(), param.getLoginUserId());
        }
        //4、保存课程组信息
        if (param.getGroups() != null && param.getGroups().length() > 0) {
            List<Long> gourpIds = Arrays.stream(param.getGroups().split(",")).map(v -> Long.parseLong(v)).collect(Collectors.toList());
            addGroup(gourpIds, courseItem.getId(), param.getLoginUserId());
        }
        //5、保存行业信息
        if (param.getIndustryList() != null) {
            addIndustry(param.getIndustryList(), courseItem.getId(), param.getLoginUserId());
        }
        // Re-reads the stored row so the status check sees what was actually persisted after
        // conversion, not the raw param.
        CourseItem newest = this.getById(courseItem.getId());
        //只有新增为启用状态时才触发校验
        if (newest.getStatus() == 1) {
            // ifCanStart returns null when every rule passes; otherwise its combined message
            // becomes the exception text.
            CourseItemBatchOptVo optVo = ifCanStart(newest.getId());
            if (optVo != null) {
                throw new ServiceException(optVo.getMsg());
            }
        }
    }

    /**
     * Registers the uploaded video as a file record, then saves a draft general course marked as a
     * key course that points to it. The file is registered first because the course needs the
     * generated file id and its OSS path.
     */
    @Override
    @Transactional
    public void addKeyCourse(KeyCourseAddParam param) {
        //1、先在文件表中插入 文件记录
        KeyCourseFileParam videoFileParam = param.getVideoFileParams();
        // toSysFileModel throws when the video hash or OSS URL is blank, before anything is
        // stored.
        SysFileModel videoFileModel = toSysFileModel(videoFileParam);
        // The returned model replaces the local one because only it carries the generated file id.
        videoFileModel = sysFileProvideService.addOnlySysFile(videoFileModel, param.getOptId());
        //2、将 视频文件信息 和 参数信息 都写到 CourseItem table
        CourseItemAddParam addParam = new CourseItemAddParam();
        addParam.setName(param.getName());
        addParam.setLecturer(param.getLecturer());
        addParam.setDescription(param.getDescription());
        addParam.setName(param.getName());
        //企业重点课，同步新增为一般课程
        addParam.setCourseType(CourseTypeEnum.GENERAL.getValue());
        addParam.setVideoId(videoFileModel.getId());
        addParam.setVideoUrl(videoFileModel.getOssUrl());
        addParam.setVideoDurationSec(param.getVideoDurationSec());
        addParam.setIsKeyCourse(1);
        // Saved as status 0, so the overload below checks only the name and no enable rules run.
        addParam.setStatus(0L);
        addParam.setPersonTypeList(param.getPersonTypeList());
        // Dispatches to the CourseItemAddParam overload, which saves the row and any person-type
        // links.
        addKeyCourse(addParam);
    }

    /**
     * 保存 生成课程实体对象
     *
     * @param param
     */
    @Transactional
    public void addKeyCourse(CourseItemAddParam param) {
        //1、检查非空字段
        if (param.getStatus() == 0) {//草稿
            // Only drafts are checked, and only for a name. This path does not validate class
            // hours and sets no area, owner, group or industry on the course.
            FieldCheckUtils.checkEmptyFields(param, new String[]{"name",});
        }
        //1、将 参数转化为 课程实体对象
        CourseItem courseItem = courseItemConverter.param2CourseItem(param);
        //3、保存课程实体对象
        this.save(courseItem);
        param.setId(courseItem.getId());
        //2、保存课程人员表
        if (param.getPersonTypeList() != null) {
            // The link rows here get a null operator id.
            addPersonType(param.getPersonTypeList(), courseItem.getId(), null);
        }
        //3、保存辐射源信息
        if (param.getRadiationFactorList() != null) {
            addRadiation(param.getRadiationFactorList(), courseItem.getId(), null);
        }
    }

    /**
     * Registers each file through the file service one call at a time, using each model's own
     * operator id, and returns the new ids in input order.
     */
    private List<Long> addFiles(List<SysFileModel> fileList) {
        List<Long> idList = new ArrayList<>();
        for (SysFileModel sysFileModel : fileList) {
            SysFileModel db = sysFileProvideService.addOnlySysFile(sysFileModel, sysFileModel.getOptId());
            idList.add(db.getId());
        }
        return idList;
    }

    /**
     * Converts each upload param with toSysFileModel, so the first entry with a blank hash or URL
     * aborts the whole conversion.
     */
    private List<SysFileModel> toSysFileModelList(List<KeyCourseFileParam> list) {
        List<SysFileModel> sysFileModelList = new ArrayList<>();
        for (KeyCourseFileParam fileParam : list) {
            SysFileModel sysFileModel = toSysFileModel(fileParam);
            sysFileModelList.add(sysFileModel);
        }
        return sysFileModelList;
    }

    /**
     * Validates hash and OSS URL, then copies the upload fields into a file model tagged with the
     * fixed supervise_05 resource type. No id is set here; the file service assigns it.
     */
    private SysFileModel toSysFileModel(KeyCourseFileParam fileParam) {
        if (StrUtil.isBlank(fileParam.getFileHash())) {
            throw new ServiceException("缺少文件hash");
        }
        if (StrUtil.isBlank(fileParam.getOssUrl())) {
            throw new ServiceException("缺少文件url");
        }
        SysFileModel sysFileModel = new SysFileModel();
        sysFileModel.setSourceId(fileParam.getSourceId());
        sysFileModel.setResource(FileResourceEnum.supervise_05.getValue());
        sysFileModel.setFileName(fileParam.getFileName());
        sysFileModel.setFileSize(fileParam.getFileSize());
        sysFileModel.setFileExt(fileParam.getFileExt());
        sysFileModel.setFileHash(fileParam.getFileHash());
        sysFileModel.setCreatorIp(fileParam.getCreatorIp());
        sysFileModel.setFullOssUrl(fileParam.getFullOssUrl());
        sysFileModel.setOssUrl(fileParam.getOssUrl());
        return sysFileModel;
    }

    /**
     * Replaces a course and all its links in one transaction. It checks fields, refuses courses
     * already chosen by a training, and validates a changed paper structure. It checks hours when
     * leaving status 1, updates the row, rebuilds groups, person types, radiation sources and
     * industries, and runs ifCanStart again if the result is enabled.
     */
    @Override
    @Transactional
    public void editFullCourseItemInfo(CourseItemEditFullInfoParam param) {
        //1、校验非空字段
        if (param.getStatus() != 0) {//启用状态
            FieldCheckUtils.checkEmptyFields(param, new String[]{"id", "name", "description", "videoId", "videoUrl", "paperStructureId", "status"});
        } else {
            FieldCheckUtils.checkEmptyFields(param, new String[]{"id", "name"});
        }
        //2、校验当前课程是否已经绑定到其它培训中
        if (trainingCourseService.isSelectedInTrain(param.getId())) {
            throw new ServiceException("课程已被培训选择，不可修改！");
        }
        CourseItem oldCourseItem = getById(param.getId());
        //3、校验试卷结构可用性
        Long oldPsId = oldCourseItem.getPaperStructureId();
        Long psId = param.getPaperStructureId();
        // A new structure is checked only when its id is non-null and differs from the stored one.
        if (psId != null && !psId.equals(oldPsId)) {
            PaperStructureVo paperStructureVo = paperStructureProviderService.getVoById(psId);
            if (paperStructureVo == null || paperStructureVo.getIsSpecial() == null) {
                throw new ServiceException("试卷结构数据错误，无法编辑课程");
            } else if (paperStructureVo.getIsSpecial() != 1) {//如果不是专用试卷结构
                throw new ServiceException("所选试卷结构无法被使用，请更换试卷结构");
            }
        }
        //4、由启用改为非启用时，校验禁用后课时是否充足
        if (oldCourseItem.getStatus() != null && oldCourseItem.getStatus() == 1 && param.getStatus() != null && param.getStatus() != 1) {
            List<Long> beforeItemIdList = new ArrayList<>();
            beforeItemIdList.add(param.getId());
            this.ifCanDisable(beforeItemIdList, 2);
        }
        //2、修改课程信息
        CourseItem courseItem = courseItemConverter.editFullInfoParam2CourseItem(param);
        if (StrUtil.isNotBlank(courseItem.getLecturer()) && StrUtil.contains(courseItem.getLecturer(), "*")) {
            courseItem.setLecturer(null);//如果是*号隐藏的，就不更新了
        }
        // updateById writes only non-null fields under MyBatis-Plus's default field strategy,
        // which is what lets a null lecturer keep its stored value.
        updateById(courseItem);
        //3、修改课程组
        if (!StringUtils.isEmpty(param.getGroups())) {
            List<Long> groupIdList = Arrays.stream(param.getGroups().split(",")).map(Long::parseLong).collect(Collectors.toList());
            editGroup(groupIdList, courseItem.getId(), param.getLoginUserId());
        } else {
            editGroup(new ArrayList<>(), courseItem.getId(), param.getLoginUserId());
        }
        //4、修改人员类型
        editPerson(param.getPersonTypeList(), param.getId(), param.getLoginUserId());
        //5、修改辐射源信息
        editRadiationFactor(param.getRadiationFactorList(), param.getId(), param.getLoginUserId());
        //6、修改行业信息
        editIndustry(param.getIndustryList(), param.getId(), param.getLoginUserId());
        // Re-read after all link changes so ifCanStart sees the final row and links. Its failure
        // throws and rolls back every change above.
        CourseItem newest = this.getById(courseItem.getId());
        //如果修改完成时准备启用的，需要校验课程
        if (newest.getStatus() == 1) {
            CourseItemBatchOptVo optVo = ifCanStart(newest.getId());
            if (optVo != null) {//有存在不满足启用的课程
                throw new ServiceException(optVo.getMsg());
            }
        }
        // The link helpers return on empty lists without evicting, so this final eviction clears
        // the cache even when none of them added anything.
        courseRedisService.rmCourseItemVo(param.getId());
    }

    /**
     * Delete-then-add: old links are removed first, so a null or empty list leaves the course with
     * no radiation sources. Because the delete comes first, addRadiation's exist check only sees
     * codes added earlier in the same call.
     */
    @Transactional
    public void editRadiationFactor(List<CourseItemAddRiskParam> radiationFactorList, Long courseItemId, Long optor) {
        courseItemRaditaionService.deleteByCourseItemId(courseItemId);
        if (CollectionUtils.isEmpty(radiationFactorList)) {
            return;
        }
        addRadiation(radiationFactorList, courseItemId, optor);
    }

    /**
     * Same delete-then-add rule as editRadiationFactor, applied to person types; an empty list
     * clears them all.
     */
    @Transactional
    public void editPerson(List<CourseItemAddPensonParam> personTypeList, Long courseItemId, Long optor) {
        courseItemPersonTypeService.deleteByCourseItemId(courseItemId);
        if (CollectionUtils.isEmpty(personTypeList)) {
            return;
        }
        addPersonType(personTypeList, courseItemId, optor);
    }

    /**
     * Old groups are read before their links are deleted because, when the new list is empty,
     * their video counts are recounted here. With a non-empty list, addGroup recounts only the
     * groups given in the new list.
     */
    @Transactional
    public void editGroup(List<Long> groupIdList, Long courseItemId, Long optor) {
        List<CourseGroupVo> oldGroupList = courseGroupService.getByItemId(courseItemId);
        courseGroupItemService.deleteByCourseItemId(courseItemId);
        if (CollectionUtils.isEmpty(groupIdList)) {
            for (CourseGroupVo oldGroup : oldGroupList) {
                courseGroupService.updateVideoNumberByCourseGroupId(oldGroup.getId());
            }
            return;
        }
        addGroup(groupIdList, courseItemId, optor);
    }

    /**
     * Same delete-then-add rule, applied to industry links; an empty list clears them all.
     */
    @Transactional
    public void editIndustry(List<CourseItemAddIndustryParam> paramList, Long courseItemId, Long optor) {
        courseItemIndustryService.removeByCourseItemId(courseItemId);
        if (CollectionUtils.isEmpty(paramList)) {
            return;
        }
        addIndustry(paramList, courseItemId, optor);
    }

    /**
     * A null id is ignored. A course chosen by any training cannot be deleted, and a course at
     * status 1 must pass ifCanDisable. Its link rows are removed before the course row, and group
     * video counts are refreshed afterwards.
     */
    @Override
    @Transactional
    public void delete(Long courseItemId) {
        if (courseItemId == null) {
            return;
        }
        //0、判断课程是否已添加到培训当中，
        if (trainingCourseService.isSelectedInTrain(courseItemId)) {
            throw new ServiceException("课程已被培训选择，不可修改！");
        }
        //0、获取课程实体
        CourseItem oldCourseItem = getById(courseItemId);
        //1、课程已启用，删除时要进行校验
        if (oldCourseItem.getStatus() != null && oldCourseItem.getStatus() == 1) {
            List<Long> beforeItemIdList = new ArrayList<>();
            beforeItemIdList.add(courseItemId);
            ifCanDisable(beforeItemIdList, 2);
        }

        //1、课程组
        courseGroupItemService.deleteByCourseItemId(courseItemId);
        //2、人员类型
        courseItemPersonTypeService.deleteByCourseItemId(courseItemId);
        //3、辐射源信息
        courseItemRaditaionService.deleteByCourseItemId(courseItemId);
        //4、行业信息
        courseItemIndustryService.removeByCourseItemId(courseItemId);
        //5、课程实体
        this.removeById(courseItemId);
        courseGroupService.updateVideoNumberByCourseItemId(courseItemId);
        courseRedisService.rmCourseItemVo(courseItemId);
    }

    /**
     * Reorders courses inside groups by list position. Entries flagged as new are linked first,
     * because updateSequence changes an existing link row and would find none for them.
     */
    @Override
    @Transactional
    public void rearrangement(List<RearrangementParam> paramList) {
        List<RearrangementParam> newInfo = paramList.stream().filter(v -> v.isIfNew()).collect(Collectors.toList());
        for (RearrangementParam param : newInfo) {//先插入新课程，在更新排序
            Long courseItemId = param.getCourseItemId();
            Long courseGroupId = param.getCourseGroupId();
            this.addGroup(Collections.singletonList(courseGroupId), courseItemId, param.getLoginUserId());
            courseRedisService.rmCourseItemVo(courseItemId);//清除cache
        }
        for (int i = 0; i < paramList.size(); i++) {
            RearrangementParam param = paramList.get(i);
            Long courseItemId = param.getCourseItemId();
            Long courseGroupId = param.getCourseGroupId();
            // The sequence is position times 100, so the first three entries get 0, 100 and 200.
            // This leaves the same gap that addGroup adds when appending.
            courseGroupItemService.updateSequence(courseGroupId, courseItemId, i * 100L);
        }
        //更新课程组课程数量
        if (paramList.size() > 0) {
            Long courseGroupId = paramList.get(0).getCourseGroupId();
            courseGroupService.updateVideoNumberByCourseGroupId(courseGroupId);
        }
    }

    /**
     * Applies enable (type 1), disable (type 2) or delete (type 3) to several courses. Enable
     * failures and draft requests are returned as per-course entries, but a failed hour check for
     * disable or delete throws for the whole batch.
     */
    @Override
    @Transactional
    public List<CourseItemBatchOptVo> batchOpt(List<CourseItemSingleOptParam> paramList) {
        List<CourseItemBatchOptVo> errVoList = new ArrayList<>();
        //1、先过滤掉已被培训选择的
        List<CourseItemSingleOptParam> optList = paramList.stream().filter(v -> !trainingCourseService.isSelectedInTrain(v.getCourseItemId()) && (v.getStatus() != 0 || v.getType() == 3)).collect(Collectors.toList());
        //2、再校验 不可以将草稿性状态的更为启用状态
        List<CourseItemSingleOptParam> cantOptList02 = paramList.stream().filter(v -> v.getStatus() == 0 && v.getType() != 3).collect(Collectors.toList());
        //3.处理
        Map<Integer, List<CourseItemSingleOptParam>> optTypeMap = optList.stream().collect(Collectors.groupingBy(v -> v.getType()));
        optTypeMap.forEach((k, list) -> {
            // Enabling is checked per course, so a failing course is reported and the others in
            // the list are still enabled.
            if (k == 1) {//需要校验
                for (CourseItemSingleOptParam v : list) {
                    CourseItemBatchOptVo vo = ifCanStart(v.getCourseItemId());
                    if (vo != null) {
                        errVoList.add(vo);
                        continue;
                    }
                    this.updateStatusByCourseItemId(v.getCourseItemId(), 1);
                    courseGroupService.updateVideoNumberByCourseItemId(v.getCourseItemId());
                    courseRedisService.rmCourseItemVo(v.getCourseItemId());//清除cache
                }
            } else if (k == 2) {//需要校验
                List<Long> courseList = list.stream().map(v -> v.getCourseItemId()).collect(Collectors.toList());
                // The hour check covers the whole disable set before any status changes, so one
                // shortfall throws and no course of this type is disabled.
                this.ifCanDisable(courseList, 2);
                //如果校验成功此时可以禁用的状态
                for (CourseItemSingleOptParam v : list) {
                    this.updateStatusByCourseItemId(v.getCourseItemId(), 2);
                    courseGroupService.updateVideoNumberByCourseItemId(v.getCourseItemId());
                    courseRedisService.rmCourseItemVo(v.getCourseItemId());//清除cache
                }

            } else if (k == 3) {
                List<Long> courseList = list.stream().map(v -> v.getCourseItemId()).collect(Collectors.toList());
                // Same whole-set hour check before deleting; delete then runs its own training and
                // status checks for each course as well.
                this.ifCanDisable(courseList, 2);
                //如果校验成功，此时可以删除，删除时,会更新课程组 课程数量
                for (CourseItemSingleOptParam v : list) {
                    this.delete(v.getCourseItemId());
                    courseGroupService.updateVideoNumberByCourseItemId(v.getCourseItemId());
                    courseRedisService.rmCourseItemVo(v.getCourseItemId());//清除cache
                }
            }
        });
        //草稿状态的不可启用禁用
        for (CourseItemSingleOptParam param : cantOptList02) {
            // Loads the row only to put the course name into the error entry.
            CourseItem courseItem = this.getById(param.getCourseItemId());
            CourseItemBatchOptVo optVo = new CourseItemBatchOptVo();
            optVo.setCourseId(param.getCourseItemId());
            optVo.setCourseName(courseItem.getName());
            optVo.setMsg("为草稿无法启用禁用");
            errVoList.add(optVo);
        }
        return errVoList;

    }

    /**
     * 是否可以按照目标状态进行修改
     *
     * @param courseItemId
     * @return
     */
    private CourseItemBatchOptVo ifCanStart(Long courseItemId) {
        // Collects every failed rule into one message instead of stopping at the first. A null
        // return means the course may be enabled. For example, a special course whose person types
        // fail checkPtAndIndustry and that has no video duration gets both messages joined.
        StringBuilder sb = new StringBuilder();
        CourseItem courseItem = this.getById(courseItemId);
        //1、获取当前课程的课程组，且全部为启用状态
        List<Long> groupIdList = getActivatedGroupIds(courseItemId);
        //2、获取当前课程的 人员类型
        List<String> ptList = getPersonType(courseItemId);
        //3、获取当前课程的 行业
        List<String> industryList = getIndustry(courseItemId);
        //3、判断是否为专项课程，如果为专项课程，判断人员的必要性
        if (CourseTypeEnum.SPECIAL.getValue().equals(courseItem.getCourseType())) {
            boolean checkResult = PersonTypeUtils.checkPtAndIndustry(ptList, industryList);
            if (!checkResult) {
                sb.append("人员类型与行业不匹配。");
            }
        }
        //4、进行课程组的校验，启用的课程组 培训对象类型 与 ptList 比较验证
        for (Long groupId : groupIdList) {
            CourseGroup group = courseGroupService.getById(groupId);
            // Groups whose status is not 1 are not compared against the course's person types.
            if (group.getStatus() != 1) {//课程组不是启用状态的，继续循环
                continue;
            }
            //5、查询课程 适合的 人员类型
            List<String> coursePT = getPersonType(courseItemId);
            // Each enabled group's training target type must fit the course's person types; every
            // mismatched group adds its own message with the group name.
            boolean b = PersonTypeUtils.checkTTTypeAndPT(group.getTrainingTargetType(), coursePT);
            if (!b) {
                sb.append("与课程组（").append(group.getName()).append("）不匹配");
            }
        }
        //5、进行视频的校验，视频url 和 视频时长
        if (StringUtils.isEmpty(courseItem.getVideoUrl()) || courseItem.getVideoDurationSec() == null) {
            sb.append("缺少视频数据，无法启用。");
        }

        if (sb.length() > 0) {//有报错
            CourseItemBatchOptVo optVo = new CourseItemBatchOptVo();
            optVo.setCourseId(courseItem.getId());
            optVo.setCourseName(courseItem.getName());
            optVo.setMsg(sb.toString());
            return optVo;
        } else {
            return null;
        }
    }

    /**
     * Turns the industry code filter into four flags for the query: whether it holds medical
     * codes, non-medical codes, the all-medical marker value, or the all-non-medical marker value.
     */
    @Override
    public LayuiGridData<CourseItemVo> searchByKeyword(CoursePageParam param) {
        List<String> industryCodeList = param.getIndustryCodeList();
        //行业code需要处理
        boolean containMedicalIndustry = IndustryTypeUtils.containMedicalIndustry(industryCodeList);
        boolean containNonMedicalIndustry = IndustryTypeUtils.containNonMedicalIndustry(industryCodeList);
        boolean containAllMedicalIndustry = CollUtil.contains(industryCodeList, InudstryAllCodeTypeEnum.ALL_MEDICAL.getValue());
        boolean containAllNonMedicalIndustry = CollUtil.contains(industryCodeList, InudstryAllCodeTypeEnum.ALL_NON_MEDICAL.getValue());
        param.setContainMedicalIndustry(containMedicalIndustry);
        param.setContainNonMedicalIndustry(containNonMedicalIndustry);
        param.setContainAllMedicalIndustry(containAllMedicalIndustry);
        param.setContainAllNonMedicalIndustry(containAllNonMedicalIndustry);
        // PageHelper pages only the next mapper query, so nothing may run between startPage and
        // searchByKeyword.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<CourseItemVo> courseItemVoList = baseMapper.searchByKeyword(param);
        List<CourseItemVo> courseItemVoListRes = new ArrayList<>();
        //按id从缓存中取完整的课程信息
        for (CourseItemVo temp : courseItemVoList) {
            // Each row is replaced by the cached full view; an id the cache cannot supply adds
            // null.
            courseItemVoListRes.add(getCourseItemById(temp.getId()));
        }
        courseItemVoList.clear();
        courseItemVoList.addAll(courseItemVoListRes);//替换为缓存中的数据，保留分页信息
        // The cast holds only because courseItemVoList is still the Page object produced by the
        // paged query, which carries the total count the grid needs.
        return new LayuiGridData<>((Page<CourseItemVo>) courseItemVoList, param);
    }

    /**
     * Fills required hours in three tiers: courses matching person type, industry and area; then
     * the double-dimension query; then randomly chosen general courses covering any leftover plus
     * the general hours. It throws when even the random tier cannot cover what remains.
     */
    @Override
    public List<CourseItemVo> matchCourseItem(MatchCourseParam param) {
        FieldCheckUtils.checkEmptyFields(param, new String[]{"preciseClassHour", "generalClassHour"});
        double lackClassHour = param.getPreciseClassHour();
        List<MatchResult> matchResultTotal = new ArrayList<>();
        List<MatchResult> threeDimensionMatchResultList = new ArrayList<>();
        List<MatchResult> doubleDimensionMatchResultList = new ArrayList<>();
        List<MatchResult> randomMajorCourseList = new ArrayList<>();
        //1、查询 精准课程列表（人员类型、行业、区域 三者都匹配）
        param.setSize((int) Math.ceil(lackClassHour) * 100);//只要整数课时
        threeDimensionMatchResultList = baseMapper.matchThreeDimension(param);
        //1.1 处理最后一门课程时长不够的问题
        dealMatchRes(threeDimensionMatchResultList, lackClassHour);

        //2、如果精准课程总课时数大于等于人均剩余课时的话，就不需要查找额外的人员类型课程
        //精准课程总课时
        double threeDimensionClassHourTotal = threeDimensionMatchResultList.stream().mapToDouble(MatchResult::getClassHour).sum();
        // Example: precise 5 and general 2. If tier one totals 3 hours, 2 remain; if tier two
        // totals 1.5, 0.5 remains; tier three must then supply 0.5 + 2 = 2.5 hours.
        if (threeDimensionClassHourTotal >= lackClassHour) {
            lackClassHour = 0;
        } else {
            lackClassHour = lackClassHour - threeDimensionClassHourTotal;//剩余时长
            //查两种的行业课程
            param.setSize(((int) Math.ceil(lackClassHour)) * 100);
            // Courses already picked in tier one are excluded, so tier two cannot return them
            // again.
            List<Long> excludeCourseItemIdList = threeDimensionMatchResultList.stream().map(MatchResult::getCourseItemId).collect(Collectors.toList());
            param.setExcludeCourseItemIdList(excludeCourseItemIdList);//设置排除的课程id
            doubleDimensionMatchResultList = baseMapper.matchDoubleDimension(param);
            //处理最后一门课时不足的时候差值
            dealMatchRes(doubleDimensionMatchResultList, lackClassHour);
            double doubleDimensionClassHourTotal = doubleDimensionMatchResultList.stream().mapToDouble(MatchResult::getClassHour).sum();
            if (doubleDimensionClassHourTotal >= lackClassHour) {
                lackClassHour = 0;
            } else {
                lackClassHour = lackClassHour - doubleDimensionClassHourTotal;
            }
        }
        //3、加上共性课时，随机选择一般课程补足
        lackClassHour = lackClassHour + param.getGeneralClassHour();
        randomMajorCourseList = baseMapper.randomAccessGeneralCourse(((int) Math.ceil(lackClassHour)) * 100);
        dealMatchRes(randomMajorCourseList, lackClassHour);
        double randomClassHour = randomMajorCourseList.stream().mapToDouble(MatchResult::getClassHour).sum();
        // Tier three is the last source of courses, so any shortfall here aborts matching.
        if (randomClassHour < lackClassHour) {
            throw new ServiceException("抱歉，所匹配的课程总学时无法满足培训要求，报名失败");
        }
        List<CourseItemVo> voList = new ArrayList<>();

        // The result keeps tier order: three-dimension matches, then double-dimension, then random
        // general courses.
        matchResultTotal.addAll(threeDimensionMatchResultList);
        matchResultTotal.addAll(doubleDimensionMatchResultList);
        matchResultTotal.addAll(randomMajorCourseList);
        //从redis缓存中查
        for (MatchResult matchResult : matchResultTotal) {
            voList.add(this.getCourseItemById(matchResult.getCourseItemId()));
        }
        return voList;
    }

    /**
     * Keeps the training's person certificates whose person type is in the requested list, runs
     * the per-person match for each, then removes duplicate courses by id.
     */
    @Override
    public List<CourseItemVo> matchCourseItemV3_2_2_1(MatchCourseParam param) {
        FieldCheckUtils.checkEmptyFields(param, new String[]{"personCodeList"});
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(param.getTid());
        List<TrainingPersonCertificate> personCertificateList = trainingInfo.getPersonCertificateList();
        //1、筛选出对应人员信息；传入的人员类型 与 培训内容 的人员类型
        List<String> personCodeList = param.getPersonCodeList();
        //(空的话，说明选该人员的人不存在，直接报错)
        List<TrainingPersonCertificate> matchPersonList = new ArrayList<>();
        for (TrainingPersonCertificate tpc : personCertificateList) {
            // Requested person types are strings, so the certificate's type is converted with
            // String.valueOf before the contains check.
            if (personCodeList.contains(String.valueOf(tpc.getPersonType()))) {
                matchPersonList.add(tpc);
            }
        }
        if (CollectionUtils.isEmpty(matchPersonList)) {
            throw new ServiceException("无人员类型，报名失败");
        }
        //2、对每个人员进行逐个遍历调用算法
        List<CourseItemVo> result = new ArrayList<>();
        for (TrainingPersonCertificate tpc : matchPersonList) {
            MatchCourseParam temp = new MatchCourseParam();
            Double generalClassHour = tpc.getGeneralClassHour();
            Double targetClassHour = tpc.getTargetClassHour();
            temp.setGeneralClassHour(generalClassHour);
            // Personalized hours are target hours minus general hours; for example, target 40 and
            // general 16 give 24.
            temp.setPreciseClassHour(targetClassHour - generalClassHour);
            // The training's type is mapped through TrainingTypeEnum, and the per-person method
            // accepts only the values 0 or 1.
            temp.setTrainType(TrainingTypeEnum.getValueByValue2(trainingInfo.getTrainType()));
            temp.setPersonType(String.valueOf(tpc.getPersonType()));
            temp.setIndustryCodeList(param.getIndustryCodeList());
            temp.setAreaId(param.getAreaId());
            temp.setRiskCodeList(param.getRiskCodeList());
            List<CourseItemVo> itemVos = this.matchCourseItemByOnePersonTypeV3_2_2_1(temp);
            result.addAll(itemVos);
        }
        //按课程id去重
        return dealMatchResult(result);
    }

    /**
     * Matches one person type in two stages. Personalized courses come first; common courses then
     * cover the common hours plus whatever the personalized stage could not supply. It throws if
     * the common stage also falls short.
     */
    public List<CourseItemVo> matchCourseItemByOnePersonTypeV3_2_2_1(MatchCourseParam param) {
        FieldCheckUtils.checkEmptyFields(param, new String[]{"preciseClassHour", "generalClassHour", "trainType", "personType"});
        if (param.getTrainType() != 0 && param.getTrainType() != 1) {
            throw new ServiceException("培训类型错误");
        }
        //1、先计算本次课程分别需要的 个性化和共性的课时数
        Double personalizedHour = param.getPreciseClassHour();
        Double commonHour = param.getGeneralClassHour();
        //2、先找个性化课程，再找共性课程
        Double lackHour = 0.0;
        List<MatchResult> resultTotal = new ArrayList<>();
        List<MatchResult> personalizedResult = new ArrayList<>();
        List<MatchResult> commonResult = new ArrayList<>();
        // Limit is whole hours times 100, as in matchCourseItem; 3.2 hours gives ceil 4 and a size
        // of 400.
        param.setSize(((int) Math.ceil(personalizedHour)) * 100);//只要整数课时
        personalizedResult = baseMapper.matchPersonalizedCourseItem(param);
        dealMatchRes(personalizedResult, personalizedHour);
        //选取不足的个性化课时数，叠加到共性课程时
        Double personalizedResultTotalHour = personalizedResult.stream().mapToDouble(MatchResult::getClassHour).sum();
        // Example: personalized 4 and common 2. If personalized courses total 3, lackHour becomes
        // 1, and the common query asks for ceil(3) * 100 = 300 and must reach 3 hours.
        if (personalizedResultTotalHour < personalizedHour) {
            lackHour = personalizedHour - personalizedResultTotalHour;
        }
        // 共性课程 课时需要 = 缺少的个性化课时 + 共性课时
        param.setSize(((int) Math.ceil(commonHour + lackHour)) * 100);//只要整数课时
        commonResult = baseMapper.matchCommonCoursesItem(param);
        dealMatchRes(commonResult, commonHour + lackHour);
        //2.1、选不够时，抛错
        Double commonResultTotalHour = commonResult.stream().mapToDouble(MatchResult::getClassHour).sum();
        if (commonResultTotalHour < commonHour + lackHour) {
            throw new ServiceException("所匹配到的课程总课时总数不足，报名失败");
        }
        resultTotal.addAll(personalizedResult);
        resultTotal.addAll(commonResult);
        List<CourseItemVo> voList = new ArrayList<>();
        //从redis缓存中查
        for (MatchResult matchResult : resultTotal) {
            // Views are loaded through the cache in match order, personalized courses first.
            voList.add(this.getCourseItemById(matchResult.getCourseItemId()));
        }
        return voList;
    }

    /**
     * Removes duplicate course ids by collecting into a TreeSet ordered by id. The first view seen
     * for an id is kept and the output is sorted by ascending id rather than match order. The
     * comparator needs non-null views with non-null ids.
     */
    public List<CourseItemVo> dealMatchResult(List<CourseItemVo> courseItemVoList) {
        return courseItemVoList.stream().collect(Collectors.collectingAndThen(
                Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(CourseItemVo::getId))), ArrayList::new));
    }

    /**
     * Trims a match list in place to the shortest prefix whose hours reach the target; a list that
     * never reaches it is kept whole. Example: hours [2, 3, 4] with a target of 4 keep [2, 3],
     * since 2 < 4 and 2 + 3 = 5 >= 4.
     */
    void dealMatchRes(List<MatchResult> result, double lackClassHour) {
        if (CollectionUtils.isEmpty(result)) {
            return;
        }
        double temp = 0;
        List<MatchResult> resultTemp = new ArrayList<>();
        for (MatchResult matchResult : result) {
            temp += matchResult.getClassHour();
            resultTemp.add(matchResult);
            if (temp >= lackClassHour) {
                break;
            }
        }
        //清除原来的
        result.clear();
        result.addAll(resultTemp);
    }


    @Override
    public ClassHourstatisticsVo countClassHoursV1(ClassHourStatisticsParam param) {
        return baseMapper.countClassHours(param);
    }

    @Override
    public ClassHourstatisticsVo countOnePersonPreciseClassHoursV3_2_2_1(ClassHourStatisticsParam param) {
        // A person type is required because the statistic is counted for one type at a time.
        FieldCheckUtils.checkEmptyFields(param, new String[]{"personType"});
        return baseMapper.countClassHoursV3_2_2_1(param);
    }

    /**
     * Runs the single-type count once per listed person type, writing each type into the shared
     * param in turn. Afterwards the param's personType holds the last type in the list.
     */
    @Override
    public List<ClassHourstatisticsVo> countClassPreciseHoursV3_2_2_1(ClassHourStatisticsParam param) {
        FieldCheckUtils.checkEmptyFields(param, new String[]{"personTypeList"});
        List<ClassHourstatisticsVo> result = new ArrayList<>();
        for (String personType : param.getPersonTypeList()) {
            param.setPersonType(personType);
            ClassHourstatisticsVo classHourstatisticsVo = this.countOnePersonPreciseClassHoursV3_2_2_1(param);
            // A null result becomes a view with all four hour fields at 0.0, so the result always
            // has exactly one entry per listed person type.
            if (classHourstatisticsVo == null) {
                //数据为null时统一按0课时处理
                classHourstatisticsVo = new ClassHourstatisticsVo();
                classHourstatisticsVo.setPersonType(personType).setFirstcommonClassHour1(0.0)
                        .setFirstTotalClassHour1(0.0).setSecondTotalClassHour2(0.0).setSecondCommonClassHour2(0.0);
            }
            // The requested type is set on every view so ifCanDisablePreciseV3_2_2_1 can key its
            // maps by it.
            classHourstatisticsVo.setPersonType(personType);
            result.add(classHourstatisticsVo);
        }
        return result;
    }


    /**
     * True when at least one course, in any status, references the paper structure; it loads the
     * matching rows rather than counting them.
     */
    @Override
    public boolean isSelectedInCourseItem(Long paperStructureId) {
        QueryWrapper<CourseItem> wrapper = new QueryWrapper<>();
        wrapper.lambda().eq(CourseItem::getPaperStructureId, paperStructureId);
        List<CourseItem> courseItemList = baseMapper.selectList(wrapper);
        return !CollectionUtils.isEmpty(courseItemList);
    }

    /*编辑权限检查*/
    @Override
    public void checkOneEditPermission(CheckEditPermissionParam param) {
        //1、edit 入参
        Long uid = param.getUid();
        String uname = param.getUname();
        param.getUserFrom();
        param.getUserOptRole();
        // Area rule first: a course with permissionType 1 whose area is missing or differs from
        // the caller's is refused, even for user names on the AccountUtil list. After that, listed
        // names pass, and otherwise only the course's creator may edit.
        Long itemId = param.getItemId();
        Long areaId = param.getAreaId();
        //2、查询 课程 实体类
        CourseItem item = this.getById(itemId);//拿到实体
        //3、如果或课程为专用课程，但地区id与该实体的areaId 不一致
        if (item.getPermissionType() != null && item.getPermissionType() == 1 && (item.getAreaId() == null || !item.getAreaId().equals(areaId))) {
            throw new ServiceException("无权编辑其他区域专用课程《" + item.getName() + "》");
        }
        //先检测，uname 是否在白名单中
        if (AccountUtil.isSpecifiedUserName(uname)) {
            return;
        }
        //4、判断当前用户是否有权编辑
        if (ifCanEditPermission(uid, item)) {
            return;
        }
        throw new ServiceException("无权编辑《" + item.getName() + "》");
    }

    /**
     * Batch form of the same rules. Every course failing the area rule is reported together in one
     * ServiceException carrying the list, before user names on the AccountUtil list are consulted.
     * Then every course the user did not create is collected and reported the same way.
     */
    @Override
    public void checkBatchEditPermission(CheckEditPermissionParam param) {
        //1、edit 入参
        Long uid = param.getUid();
        String uname = param.getUname();
        param.getUserFrom();
        param.getUserOptRole();
        List<Long> itemIdList = param.getItemIdList();
        Long areaId = param.getAreaId();

        //2、查询 课程 实体类
        if (CollectionUtil.isEmpty(itemIdList)) {
            // A null or empty id list has nothing to check.
            return;
        }
        List<CourseItem> courseItemList = listByIds(itemIdList);

        List<CourseItemBatchOptVo> resultVo = new ArrayList<>();
        //3、判断该区域是否有权编辑
        List<CourseItem> privateCourseList = courseItemList.stream().filter(v -> v.getPermissionType() != null && v.getPermissionType() == 1 && (v.getAreaId() == null || !v.getAreaId().equals(areaId))).collect(Collectors.toList());
        if (!CollectionUtil.isEmpty(privateCourseList)) {
            for (CourseItem item : privateCourseList) {
                CourseItemBatchOptVo optVo = new CourseItemBatchOptVo();
                optVo.setCourseId(item.getId());
                optVo.setCourseName(item.getName());
                optVo.setMsg("为其他区域专用课程，无权编辑");
                resultVo.add(optVo);
            }
            // The fail_deal code together with the per-course list tells the caller which courses
            // were refused and why.
            throw new ServiceException(ResponseStateEnum.fail_deal.getValue(), "权限不足", resultVo);
        }
        //先检测，uname 是否在白名单中
        if (AccountUtil.isSpecifiedUserName(uname)) {
            return;
        }
        //收集当前用户无权编辑的课程
        courseItemList.forEach(item -> {
            if (!ifCanEditPermission(uid, item)) {//无权编辑的课程返回
                CourseItemBatchOptVo optVo = new CourseItemBatchOptVo();
                optVo.setCourseId(item.getId());
                optVo.setCourseName(item.getName());
                optVo.setMsg("无权编辑该课程");
                resultVo.add(optVo);
            }
        });
        if (!CollectionUtils.isEmpty(resultVo)) {
            throw new ServiceException(ResponseStateEnum.fail_deal.getValue(), "权限不足", resultVo);
        }
    }

    /**
     * 该课程是否可以被禁用
     *
     * @param courseIdList
     * @param status
     */
    public void ifCanDisable(List<Long> courseIdList, Integer status) {
        // Only a target status other than 1 needs a check; a null status or enabling returns at
        // once.
        if (status == null || status == 1) {
            return;
        }
        //1、获取课程对象，且先过滤出已启用的课程
        List<CourseItem> list = this.listByIds(courseIdList);
        // Only courses currently at status 1 are checked; if none remain, nothing is checked.
        list = list.stream().filter(v -> v.getStatus() == 1).collect(Collectors.toList());
        if (CollectionUtil.isEmpty(list)) {
            return;
        }
        List<Long> beforeList = list.stream().map(v -> v.getId()).collect(Collectors.toList());
        //3、分别按 V1 和 V3.2.2.1 的统计校验，保证课时数不能 减少到 不满足要求
        this.ifCanDisablePreciseV1(beforeList, null);
        // Both hour models must pass, and the first shortfall throws.
        this.ifCanDisablePreciseV3_2_2_1(beforeList, null);

    }


    /**
     * V1 版本的课时校验
     *
     * @param beforeCourseIdList
     * @param afterCourseIdList
     */
    @Override
    public void ifCanDisablePreciseV1(List<Long> beforeCourseIdList, List<Long> afterCourseIdList) {
        //情况1：禁用删除单门课程，看课时数是否可以满足剩余课程组人员的课时，
        //情况2：启用新课程，比较原来学时是否充足，不足，报错同 情况1
        //如果都为空的话，那么说明就是不需要校验
        if (CollectionUtil.isEmpty(beforeCourseIdList) && CollectionUtil.isEmpty(afterCourseIdList)) {
            return;
        }
        // before lists courses leaving the pool and after lists courses joining it. With nothing
        // leaving, the check returns without comparing anything.
        if (CollectionUtil.isEmpty(beforeCourseIdList)) {
            return;
        }
        if (CollectionUtil.isEmpty(afterCourseIdList)) {
            afterCourseIdList = new ArrayList<>();
            afterCourseIdList.add(123321887994L);//一个不存在的id
        }
        // Three counts are taken: hours of leaving courses, hours of joining courses, and hours of
        // the whole pool. They are compared with the highest hours any certificate requires.
        ClassHourstatisticsVo beforeItemHour = this.countClassHoursV1(new ClassHourStatisticsParam().setCourseItemIdList(beforeCourseIdList));
        ClassHourstatisticsVo afterItemHour = this.countClassHoursV1(new ClassHourStatisticsParam().setCourseItemIdList(afterCourseIdList));
        ClassHourstatisticsVo totalItemHour = this.countClassHoursV1(new ClassHourStatisticsParam());
        ClassHourstatisticsVo trainHour = trainingPersonCertificateService.getMaxClassHourVoV1();
        double diffGeneral = beforeItemHour.getGeneral() - afterItemHour.getGeneral();
        double diffTotal = beforeItemHour.getTotal() - afterItemHour.getTotal();
        // Throws only when hours actually drop (diff > 0) and the reduced pool is below the
        // requirement. Example: required general 10, pool 12, leaving 3, joining 0: 12 - 3 = 9 <
        // 10, so it throws.
        if (trainHour.getGeneral() > (totalItemHour.getGeneral() - diffGeneral) && diffGeneral > 0) {
            throw new ServiceException("若禁用课程，共性课程课时将不足");
        }
        if (trainHour.getTotal() > (totalItemHour.getTotal() - diffTotal) && diffTotal > 0) {
            throw new ServiceException("若禁用课程，课程课时将不足");
        }

    }

    /**
     * V3.2.2.1 版本的课时校验
     *
     * @param beforeCourseIdList
     * @param afterCourseIdList
     */
    @Override
    public void ifCanDisablePreciseV3_2_2_1(List<Long> beforeCourseIdList, List<Long> afterCourseIdList) {
        // Same before/after rule as ifCanDisablePreciseV1, applied per person type to initial and
        // continuing education, each split into common and total hours.
        if (CollectionUtil.isEmpty(beforeCourseIdList) && CollectionUtil.isEmpty(afterCourseIdList)) {
            return;
        }
        if (CollectionUtil.isEmpty(beforeCourseIdList)) {
            return;
        }
        if (CollectionUtil.isEmpty(afterCourseIdList)) {
            afterCourseIdList = new ArrayList<>();
            afterCourseIdList.add(123321887994L);//一个不存在的id
        }
        //1、人员类型入参，主要负责人 和 单位主管人员
        List<String> personList = new ArrayList<>();
        personList.add(TrainingPersonTypeEnum.MAIN_IN_CHARGE.getValue());
        personList.add(TrainingPersonTypeEnum.HEALTH_ADMIN.getValue());
        //入参
        ClassHourStatisticsParam param = new ClassHourStatisticsParam().setPersonTypeList(personList);
        //课程课时总数 统计（新库中）
        List<ClassHourstatisticsVo> totalHours = this.countClassPreciseHoursV3_2_2_1(param.setCourseItemIdList(null));
        //删除课程课时总数 统计（新库中对应的课时总数）
        List<ClassHourstatisticsVo> beforeItemHours = this.countClassPreciseHoursV3_2_2_1(param.setCourseItemIdList(beforeCourseIdList));
        //启用课程课时总数 统计（新库中对应的课时总数）
        List<ClassHourstatisticsVo> afterItemHours = this.countClassPreciseHoursV3_2_2_1(param.setCourseItemIdList(afterCourseIdList));
        //获取培训中的最大值统计
        List<ClassHourstatisticsVo> trainHours = trainingPersonCertificateService.getMaxClassPreciseHourVoV3_2_2_1();
        //按人员类型一一对应比较 培训要求课时 与 当前的课程课时数
        Map<String, ClassHourstatisticsVo> totalHoursMap = totalHours.stream().collect(Collectors.toMap(v -> v.getPersonType(), v -> v));
        Map<String, ClassHourstatisticsVo> beforeItemHoursMap = beforeItemHours.stream().collect(Collectors.toMap(v -> v.getPersonType(), v -> v));
        Map<String, ClassHourstatisticsVo> afterItemHoursMap = afterItemHours.stream().collect(Collectors.toMap(v -> v.getPersonType(), v -> v));
        for (ClassHourstatisticsVo trainHour : trainHours) {//预计培训
            ClassHourstatisticsVo totalHour = totalHoursMap.get(trainHour.getPersonType());
            ClassHourstatisticsVo beforeItemHourVo = beforeItemHoursMap.get(trainHour.getPersonType());
            ClassHourstatisticsVo afterItemHourVo = afterItemHoursMap.get(trainHour.getPersonType());
            // Remaining hours after the change are pool minus (leaving minus joining). Example:
            // pool common 20, leaving 6, joining 2 gives 16, so a requirement of 18 throws.
            double diffFirstCommonClassHour = totalHour.getFirstcommonClassHour1() - (beforeItemHourVo.getFirstcommonClassHour1() - afterItemHourVo.getFirstcommonClassHour1());
            double diffSecondCommonClassHour = totalHour.getSecondCommonClassHour2() - (beforeItemHourVo.getSecondCommonClassHour2() - afterItemHourVo.getSecondCommonClassHour2());
            double diffFirstTotalClassHour = totalHour.getFirstTotalClassHour1() - (beforeItemHourVo.getFirstTotalClassHour1() - afterItemHourVo.getFirstTotalClassHour1());
            double diffSecondTotalClassHour = totalHour.getSecondTotalClassHour2() - (beforeItemHourVo.getSecondTotalClassHour2() - afterItemHourVo.getSecondTotalClassHour2());
            //只要有 <=0 的情况，那么说明 启用or禁用 后，各自情况都能满足要求
            boolean firstCommonClassHourLTE0 = ((beforeItemHourVo.getFirstcommonClassHour1() - afterItemHourVo.getFirstcommonClassHour1()) <= 0);
            boolean secondCommonClassHourLTE0 = ((beforeItemHourVo.getSecondCommonClassHour2() - afterItemHourVo.getSecondCommonClassHour2()) <= 0);
            boolean firstTotalClassHourLTE0 = ((beforeItemHourVo.getFirstTotalClassHour1() - afterItemHourVo.getFirstTotalClassHour1()) <= 0);
            boolean secondTotalClassHourLTE0 = ((beforeItemHourVo.getSecondTotalClassHour2() - afterItemHourVo.getSecondTotalClassHour2()) <= 0);
            // Each of the four checks throws only when its own hours drop and the remaining hours
            // fall below the training requirement; hours that stay equal or rise never throw.
            if (trainHour.getFirstcommonClassHour1() > diffFirstCommonClassHour && !firstCommonClassHourLTE0) {
                throw new ServiceException("若禁用课程，初次教育共性课程课时将不足");
            }
            if (trainHour.getFirstTotalClassHour1() > diffFirstTotalClassHour && !firstTotalClassHourLTE0) {
                throw new ServiceException("若禁用课程，初次教育课程课时将不足");
            }
            if (trainHour.getSecondCommonClassHour2() > diffSecondCommonClassHour && !secondCommonClassHourLTE0) {
                throw new ServiceException("若禁用课程，继续教育共性课程课时将不足");
            }
            if (trainHour.getSecondTotalClassHour2() > diffSecondTotalClassHour && !secondTotalClassHourLTE0) {
                throw new ServiceException("若禁用课程，继续教育课程课时将不足");
            }
        }
    }

    @Override
    public List<Long> getActivatedGroupIds(Long courseItemId) {
        // The mapper decides which groups count as activated; ifCanStart still skips groups whose
        // status is not 1.
        return baseMapper.getActivatedGroupIds(courseItemId);
    }

    @Override
    public List<String> getPersonType(Long courseItemId) {
        // Person-type codes linked to the course, as strings, used by ifCanStart for the industry
        // and group checks.
        return baseMapper.getPersonType(courseItemId);
    }

    @Override
    public List<String> getIndustry(Long courseItemId) {
        return baseMapper.getIndustry(courseItemId);
    }

    public boolean ifCanEditPermission(Long uid, CourseItem item) {
        // Only the creator passes. uid must not be null, since equals is called on it.
        if (uid.equals(item.getCreateBy())) {//如果当前用户id和创建者id一致
            return true;
        } else {//不一致时<暂无权限>
            return false;
        }
    }

    /**
     * 判断输入的课时数是否为整数
     *
     * @param classHour
     */
    private void checkClassHour(Double classHour) {
        // A null value skips the check. 2.5 gives ceil 3 - 2.5 = 0.5 > 0 and throws, while 3.0
        // gives 0 and passes.
        if (classHour == null) {
            return;
        }
        if (Math.ceil(classHour) - classHour > 0) {
            throw new ServiceException("课时数需为整数");
        }
    }
}
