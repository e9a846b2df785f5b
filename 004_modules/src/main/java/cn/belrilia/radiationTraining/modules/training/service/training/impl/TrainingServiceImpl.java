/*
 * Manages training records: creating, editing, cloning, shelving and deleting them, plus paged
 * list queries for admin, home-page, association and API views. Writes go through MyBatis-Plus on
 * the Training table and then to helper services for person certificates, industries, courses and
 * work types. Trainings aimed at units are also sent to a remote sync service over Dubbo, and
 * their on-shelf event is announced through the supervise train-plan service. Status codes follow
 * the mapping in the change-record helpers: 0 off-shelf, 1 draft, 2 on-shelf. Edits of off-shelf
 * trainings are compared field by field and saved as change records, and cached training info is
 * evicted on edit and status change.
 */
package cn.belrilia.radiationTraining.modules.training.service.training.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.framework.redis.utils.RedisUtils;
import cn.belrilia.modules.health.supervise.entity.trainPlan.SyncTrainInfoModel;
import cn.belrilia.modules.health.supervise.service.trainPlan.ISuperviseTrainPlanService;
import cn.belrilia.modules.health.supervise.service.trainPlan.ISyncTrainInfoService;
import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.core.framework.annotation.BeanPropertyName;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IAreaProviderService;
import cn.belrilia.radiationTraining.modules.training.converter.TrainingConverter;
import cn.belrilia.radiationTraining.modules.training.dao.training.TrainingMapper;
import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingChangeRecord;
import cn.belrilia.radiationTraining.modules.training.enums.TrainTargetEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingPersonTypeEnum;
import cn.belrilia.radiationTraining.modules.training.param.training.AssoScoreListParam;
import cn.belrilia.radiationTraining.modules.training.param.training.RhoTrainHomeCropParam;
import cn.belrilia.radiationTraining.modules.training.param.training.RhoTrainHomeUserParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TidParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainHomeCetParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainHomeCropParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainHomeListParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainHomeUserParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingAddParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingDelParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingEnrollDetailSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingEnrollSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingStatusUpdateParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingUpdateParam;
import cn.belrilia.radiationTraining.modules.training.service.certificate.ICertificateService;
import cn.belrilia.radiationTraining.modules.training.service.course.ITuCourseService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollDetailService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingChangeRecordService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingCourseService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingIndustryService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingPersonCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingWorkTypeService;
import cn.belrilia.radiationTraining.modules.training.vo.training.AbutmentTrainChangeVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.AbutmentTrainInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.AbutmentTrainListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.ApiScoreSearchVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.AssoScoreListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.RhoTrainHomeCropVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.RhoTrainHomeUserVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainChangeRecordVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeCetVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeCropExportVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeCropVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeUserExportVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeUserVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainTestMsgVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingBaseInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingHomeListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingHomeVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingPersonEnrollVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingUnitEnrollCouldReturnVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingUnitEnrollVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingWorkTypeVo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 培训信息表 服务实现类
 * </p>
 **/
@Service
@Transactional(readOnly = true)
public class TrainingServiceImpl extends ServiceImpl<TrainingMapper, Training> implements ITrainingService {

    /**
     * Optional injection, yet most read and write methods call it directly, so those methods need
     * a converter bean in the context.
     */
    @Autowired(required = false)
    private TrainingConverter trainingConverter;

    @Autowired
    private ITrainingWorkTypeService trainingWorkTypeService;

    @Autowired
    private ITuCourseService tuCourseService;

    @Autowired
    private ITuEnrollDetailService tuEnrollDetailService;

    @Autowired
    private ITuEnrollService tuEnrollService;

    @Autowired
    private ICertificateService certificateService;

    @Autowired
    private ITrainingCourseService trainingCourseService;

    @Autowired
    private ITrainingPersonCertificateService personCertificateService;

    @Autowired
    private ITrainingIndustryService trainingIndustryService;

    @Autowired
    private ITrainingChangeRecordService changeRecordService;

    /**
     * Remote Dubbo service; pushMsgToHSE uses it to send the on-shelf message for a training.
     */
    @DubboReference
    private ISuperviseTrainPlanService trainPlanService;

    /**
     * Remote Dubbo service that turns an area id into a display name for change records.
     */
    @DubboReference
    private IAreaProviderService areaProviderService;

    /**
     * Remote sync service looked up through the "public_nacos" registry rather than the default
     * one; it receives add, update and delete snapshots of unit-facing trainings.
     */
    @DubboReference(registry = "public_nacos")
    private ISyncTrainInfoService syncTrainInfoService;

    /**
     * Turns stored object keys (covers, certificate PDFs) into URLs before they are returned.
     */
    @Autowired
    private OssClientBean ossClientBean;

    @Override
    public LayuiGridData<TrainingListVo> getTrainingPageList(TrainingSearchParam param) {
        // PageHelper paginates only the next query on this thread, so startPage must come right
        // before the mapper call; that query then returns a Page, which the cast at the end relies
        // on.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<TrainingListVo> trainingList = baseMapper.listTrainingPage(param);
        trainingList.stream().forEach((train) -> {
            // Each row costs several extra queries (person types, course count, certificate
            // count), so a page of N rows makes about 3N more database calls.
            train.setPersonTypeNameList(personCertificateService.getPersonTypeName(train.getId()));
            train.setCourseNum(trainingCourseService.getTrainingCourseTotalNum(train.getId()));
            // 更新人级别是否可修改
            if (param.getIsSpecifiedUser() || Objects.equals(train.getCouldModifyArea(), param.getAreaId())) {
                // Rows that match neither case keep whatever isModify value the mapper gave them.
                train.setIsModify(1);
            }
            // 更新企业属地的考核完成人数
            train.setCompanyCetNum(baseMapper.countCompanyCetNumByTid(train.getId()));

        });
        // The grid reads total and page data from the Page that PageHelper produced for
        // listTrainingPage.
        return new LayuiGridData((Page) trainingList, param);
    }

    @Override
    @Cacheable(cacheNames = "TRAINING:INFO", key = "#tid")
    public TrainingDetailVo getTrainingInfo(Long tid) {
        // Reads the row even if it is logically deleted, so a cached detail can still be built for
        // removed trainings.
        Training training = this.getByIdNoLogic(tid);
        // The converter gives the base fields; the lines below add related data from other
        // services, each by training id.
        TrainingDetailVo rst = trainingConverter.trainingToDetailVo(training);

        // 更新
        rst.setTrainIndustryNameList(trainingIndustryService.getTrainIndustryName(tid));
        rst.setTrainIndustryVoList(trainingIndustryService.getTrainIndustryVoList(tid));
        rst.setPersonCertificateList(personCertificateService.getPersonCertificateListByTid(tid));
        rst.setPersonTypeNameList(personCertificateService.getPersonTypeName(tid));
        rst.setHasUnitEnroll(tuEnrollService.getHasUnitEnroll(tid));
        rst.setCourseNum(trainingCourseService.getTrainingCourseTotalNum(tid));
        rst.setClassHourNum(trainingCourseService.getTrainingCourseHourNum(tid));
        // The cover is stored as a key and swapped for a full URL here, so the cached object holds
        // the URL form.
        rst.setCoverUrl(ossClientBean.getUrl(rst.getCoverUrl()));
        return rst;
    }

    /**
     * 比较消耗时间，慎重调用
     *
     * @param param
     * @return
     */
    @Override
    public TrainingDetailVo getTrainingInfo(TrainingSearchParam param) {
        // Loads the full detail first; the level check below needs the area in which the training
        // may be modified.
        TrainingDetailVo info = getTrainingInfo(param.getTrainingId());
        // 当前培训创建地区级别
        int trainCreateAreaLevel = StringUtils.getAreaLevel(info.getCouldModifyArea());
        int userAreaLevel = param.getLevel();
        // Level numbers come from StringUtils.getAreaLevel; for example, a training whose modify
        // area gives level 2 and a user at level 3 causes the exception, while a user at level 2
        // or 1 passes. Specified users skip the check.
        if (userAreaLevel > trainCreateAreaLevel && !param.getIsSpecifiedUser()) {
            throw new ServiceException("无法查看本级区域以上的培训！");
        }
        // 是否可以修改培训
        if (param.getIsSpecifiedUser() != null && param.getAreaId() != null && info.getCouldModifyArea() != null &&
                (param.getIsSpecifiedUser() || Objects.equals(info.getCouldModifyArea(), param.getAreaId()))) {
            info.setIsModify(1);
        }
        return info;
    }

    @Override
    public LayuiGridData<TrainingUnitEnrollVo> getTrainingUnitEnrollList(TrainingEnrollSearchParam param) {
        // Must come right before the mapper query so only that query is paged.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<TrainingUnitEnrollVo> rst = baseMapper.listTrainingUnitEnroll(param);
        // Sets the return flag on each row before the certificate counts are added.
        this.settleIsReturn(rst, param.getTrainingId());
        // 获取完成证书数量
        rst.stream().forEach((item) -> {
            // One query per enroll batch to count certificates already issued.
            item.setHasCertificateNum(tuEnrollDetailService.getHasCertificateNum(item.getId()));
        });
        return new LayuiGridData((Page) rst, param);
    }

    // 结算是否可以退回
    private void settleIsReturn(List<TrainingUnitEnrollVo> list, Long tid) {
        // The flag depends only on each batch's study sum; the training id passed in is not read
        // here.
        list.stream().forEach(item -> {
            TrainingUnitEnrollCouldReturnVo studyInfo = baseMapper.getStudyInfoByBatchId(item.getId());
            Integer stuStatusNum = studyInfo.getStuStatusSum();
            // A batch can be returned only when its study status sum is exactly 0; a null sum or
            // any non-zero value gives isReturn 0.
            if (stuStatusNum != null && stuStatusNum == 0) {
                item.setIsReturn(1);
            } else {
                item.setIsReturn(0);
            }
        });
    }

    @Override
    public List<TrainingWorkTypeVo> getTrainingWorkType() {
        // A null filter is passed to the work-type service.
        return trainingWorkTypeService.getTrainingWorkType(null);
    }

    @Override
    public LayuiGridData<TrainingPersonEnrollVo> getTrainingPersonEnrollList(TrainingEnrollDetailSearchParam param) {
        // Pagination must start right before the mapper query.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<TrainingPersonEnrollVo> rst = baseMapper.listTrainingPersonEnroll(param);
        // 通过人员类型列表拼接人员类型名称字符串
        rst.stream().forEach((item) -> {
            // Rows without a code list keep a null personTypeCode.
            if (null != item.getPersonTypeCode()) {
                List<String> personTypeNameList = new ArrayList<String>();
                // Codes are stored comma separated; for example "1,3" becomes two lookups, and the
                // names are joined with a full-width comma.
                List<String> personTypeCodeList = Arrays.asList(item.getPersonTypeCode().split(","));
                personTypeCodeList.stream().forEach(code -> {
                    personTypeNameList.add(TrainingPersonTypeEnum.getNameByValue(code));
                });
                // The code field is overwritten with the readable names, so callers get names in
                // personTypeCode, not codes.
                item.setPersonTypeCode(personTypeNameList.stream().collect(Collectors.joining("，")));

            }
        });

        // Built from the Page returned by the paged mapper query.
        return new LayuiGridData((Page) rst, param);
    }

    @Override
    @Transactional
    @CacheEvict(cacheNames = "TRAINING:INFO", key = "#param.trainingId")
    public Integer updateTrainingDetail(TrainingUpdateParam param) throws IllegalAccessException {

        // 不能修改其他账号创建的培训
        TrainingDetailVo info = this.getTrainingInfo(param.getTrainingId());
        // Only the creator or a specified user may edit; updateBy is compared to the stored
        // createBy.
        if (!param.getIsSpecifiedUser() && !Objects.equals(param.getUpdateBy(), info.getCreateBy())) {
            throw new ServiceException("无法修改其他账号创建的培训！");
        }

        // Converted before the status checks so both update paths below can read the new status
        // and target.
        Training training = trainingConverter.updateParamToTraining(param);
        Byte status = info.getStatus();
        // 当前状态已上架
        if (null != status && status.equals((byte) 2)) {
            // An on-shelf training (status 2) is not edited at all; -1 tells the caller nothing
            // was written.
            return -1;
        }
        // 是否存在有效报名项目
        Integer enrollNum = baseMapper.countEnrollNumByTrainId(param.getTrainingId());
        // A null or zero count means no enrollments, which allows the full update below.
        boolean hasEnroll = (enrollNum != null && enrollNum != 0);
        // 已下架且存在报名时，仅更新部分字段
        if (null != status && status.equals((byte) 0) && hasEnroll) {

            // 记录变更信息
            this.addTrainChangeRecord(param);

            // With enrollments present only name, cover, retest setting and status may change;
            // other fields in the request are ignored.
            LambdaUpdateWrapper<Training> wrapper = Wrappers.<Training>lambdaUpdate()
                    .set(Training::getTrainName, param.getTrainName())
                    .set(Training::getCoverUrl, param.getCoverUrl())
                    .set(Training::getRetestSetting, param.getRetestSetting())
                    .set(Training::getStatus, param.getStatus())
                    .eq(Training::getId, param.getTrainingId());
            update(wrapper);
            // 上架面向企业的培训时同步到环安声平台并推送消息
            if(training.getStatus() == 2 &&
                    Objects.equals(training.getTrainTarget(), TrainTargetEnum.UNIT.getValue())){
                // 同步培训信息到环安声播放平台
                TrainingAddParam addParam = trainingConverter.updateParamToAddParam(param);
                // Mode 2 picks 上架 or 下架 from the new status; here the status is 2, so the sync
                // records an on-shelf change.
                addOrUpdateTrainToHSE(addParam, training, 2);
                // 推送消息
                pushMsgToHSE(new ArrayList<>(Collections.singletonList(training.getId())), param.getToken());
            }
            // This branch ends here, so person certificates and industries stay as they were for
            // trainings with enrollments.
            return 1;
        }


        // Only off-shelf trainings get a change record; drafts are edited without history.
        if (status.equals((byte) 0)) {
            // 已下架状态记录变更信息
            this.addTrainChangeRecord(param);
        }
        // Full update from the converted entity, covering the fields the restricted path leaves
        // alone.
        updateById(training);
        // 更新培训对应的人员及其证书信息
        personCertificateService.updatePersonCertificate(param.getTrainingId(), param.getPersonTypeCertificateList());
        // 指定的培训对象才保存行业信息
        if (
                Objects.equals(training.getTrainTarget(),TrainTargetEnum.UNIT.getValue() )||
                        Objects.equals(training.getTrainTarget(),TrainTargetEnum.RAY_MANGER.getValue() )||
                        Objects.equals(training.getTrainTarget(),TrainTargetEnum.RAY_WORK.getValue()) ||
                        Objects.equals(training.getTrainTarget(),TrainTargetEnum.RAY_WORK_NON_MEDICAL.getValue())
        ){
            // 更新培训对应的行业信息
            trainingIndustryService.updateTrainIndustry(param.getTrainingId(), param.getTrainIndustryList());
        }
        // 上架面向企业的培训时同步到环安声平台并推送消息
        if(training.getStatus() == 2 &&
                Objects.equals(training.getTrainTarget(), TrainTargetEnum.UNIT.getValue())){
            // 同步培训信息到环安声播放平台
            TrainingAddParam addParam = trainingConverter.updateParamToAddParam(param);
            // Same sync and message as in the restricted path, sent once the full update has been
            // written.
            addOrUpdateTrainToHSE(addParam, training, 2);
            // 推送消息
            pushMsgToHSE(new ArrayList<>(Collections.singletonList(training.getId())), param.getToken());
        }
        // 1 reports a successful edit on either write path.
        return 1;
    }

    @Override
    public LayuiGridData<TrainingChangeRecord> listTrainChangeRecord(TidParam param) {
        // Paging and lookup are handled by the change-record service.
        return changeRecordService.listTrainChangeRecord(param);
    }

    /**
     * 增加培训变更记录
     *
     * @param param
     */
    public void addTrainChangeRecord(TrainingUpdateParam param) throws IllegalAccessException {
        // Author and time are set when the record is built; the change text is filled in below.
        TrainingChangeRecord record = new TrainingChangeRecord(
                param.getTrainingId(),
                param.getModifyPerson(),
                new Date()
        );
        // 新获得的培训内容
        TrainChangeRecordVo newTrain = this.addParamToChangeRecordVo(param);
        // 原本的培训内容
        TrainChangeRecordVo oldTrain = this.trainToChangeRecordVo(this.getTrainingInfo(param.getTrainingId()));
        // Lists every changed field, one line each, then flags for person-type and industry edits.
        StringBuilder changeInfo = new StringBuilder();
        // Every declared field of the record view is compared; each one is expected to carry
        // BeanPropertyName, whose name() labels the line.
        for (Field field : newTrain.getClass().getDeclaredFields()) {
            if (Modifier.isPrivate(field.getModifiers())) {
                // Private fields must be made accessible before reflective reads, or field.get
                // throws IllegalAccessException.
                field.setAccessible(true);
            }
            BeanPropertyName fieldName = field.getAnnotation(BeanPropertyName.class);
            // Null reads as an empty string, so a null old value and an empty new value count as
            // unchanged.
            String newValue = field.get(newTrain) == null ? "" : field.get(newTrain).toString();
            String oldValue = field.get(oldTrain) == null ? "" : field.get(oldTrain).toString();
            if (!StringUtils.equals(newValue, oldValue)) {
                // For example a name changed from A to B adds a line of the form label从【A】变为【B】
                // followed by a newline.
                changeInfo.append(fieldName.name()).append("从【").append(oldValue).append("】变为【").append(newValue).append("】\n");
            }
        }

        // Person types and industries are lists not held in the view, so the caller reports their
        // edits with flags set to 1.
        if (param.getIsPersonTypeModify() != null && param.getIsPersonTypeModify() == 1) {
            changeInfo.append("人员及证书发生了修改；\n");
        }
        if (param.getIsIndustryModify() != null && param.getIsIndustryModify() == 1) {
            changeInfo.append("行业发生了修改；\n");
        }
        record.setChangeInfo(changeInfo.toString());
        // A record is saved even when nothing differs; its text is then empty.
        changeRecordService.save(record);
    }

    @Override
    @Transactional
    @Caching(evict = {
            @CacheEvict(value = "TRAINING:WORKTYPE:SEARCH", key = "2"),   // 清除工种筛选缓存
            @CacheEvict(value = "TRAINING:INFO", allEntries = true)       // 清除培训信息缓存（状态已变）
    })
    public Integer changeTrainingStatus(TrainingStatusUpdateParam param) {
        // The same id list drives the batch update, the remote sync and the change records.
        List<Long> tidList = param.getTrainIdList();

        // One statement updates all ids; its count decides below whether change records are
        // written.
        Integer rst = baseMapper.updateBatchTrainingStatus(param);

        // 上下架培训时，同步操作培训信息到数字化环安声播放
        TrainingAddParam addParam = new TrainingAddParam(param.getToken());
        addParam.setLoginName(param.getLoginName());
        addParam.setLoginUsername(param.getLoginUsername());

        tidList.stream().forEach(tid -> {
            // Read after the batch update, so mode 2 in addOrUpdateTrainToHSE sees the new status
            // and picks 上架 or 下架.
            Training train = this.getById(tid);
            // Only unit-facing trainings are synced; a sync failure throws and stops the loop.
            if (Objects.equals(train.getTrainTarget(), TrainTargetEnum.UNIT.getValue())) {
                // 同步上下架培训信息至环安声播放平台
                addOrUpdateTrainToHSE(addParam, train, 2);
            }
            // 发布培训消息
            if (param.getStatus() == 2 && Objects.equals(train.getTrainTarget(), TrainTargetEnum.UNIT.getValue())) {
                // The on-shelf message is sent only when the new status is 2.
                pushMsgToHSE(new ArrayList<>(Collections.singletonList(train.getId())), param.getToken());
            }
        });



        // 添加改变记录
        if (rst > 0) {
            // Runs only if the batch update changed at least one row.
            tidList.stream().forEach(tid -> {
                TrainingChangeRecord record = new TrainingChangeRecord(
                        tid,
                        param.getModifyPerson(),
                        new Date()
                );
                // The text assumes the opposite prior state; a status other than 0 or 2 leaves the
                // change text unset.
                if (param.getStatus() == 2) {
                    record.setChangeInfo("状态从【已下架】变为【已上架】。\n");
                } else if (param.getStatus() == 0) {
                    record.setChangeInfo("状态从【已上架】变为【已下架】。\n");
                }
                changeRecordService.save(record);
                // Also clears the Redis copy of this training's info, separate from the Spring
                // cache evicted above.
                RedisUtils.deleteObject(RedisKey.getTrainInfoVo(tid));
            });
        }
        // The number of rows changed by the batch update.
        return rst;
    }

    @Override
    public LayuiGridData<TrainingHomeVo> getTrainingHomeList(TrainHomeListParam param) {
        // 进行分页
        PageHelper.startPage(param.getPage(), param.getLimit());
        // Paged by the startPage call just above.
        List<TrainingHomeVo> rst = baseMapper.getTrainingHomeList(param);
        return new LayuiGridData((Page) rst, param);
    }

    @Override
    public LayuiGridData<TrainingHomeListVo> getUntrainedList(TrainHomeListParam param) {
        // Pagination applies to this query only.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<TrainingHomeListVo> rst = baseMapper.getUntrainedList(param);
        return new LayuiGridData((Page) rst, param);
    }

    @Override
    public LayuiGridData<TrainHomeCropVo> getCropTrainList(TrainHomeCropParam param) {
        // 分页
        PageHelper.startPage(param.getPage(), param.getLimit());
        // Paged by the startPage call just above.
        List<TrainHomeCropVo> rst = baseMapper.getCropTrainList(param);
        return new LayuiGridData((Page) rst, param);
    }

    /**
     * 首页导出企业电子档案
     *
     * @param param model
     * @return rst
     */
    @Override
    public List<TrainHomeCropExportVo> getCropTrainExportList(TrainHomeCropParam param){
        // Goes through the paged list method, so the export holds only the page and limit given in
        // the parameter.
        return trainingConverter.homeCropVoToExportVo(this.getCropTrainList(param).getData());
    }

    @Override
    public LayuiGridData<RhoTrainHomeCropVo> getCropTrainListForRho(RhoTrainHomeCropParam param) {
        // 分页
        PageHelper.startPage(param.getPage(), param.getLimit());
        // Paged by the startPage call just above.
        List<RhoTrainHomeCropVo> rst = baseMapper.getCropTrainListForRho(param);
        return new LayuiGridData((Page) rst, param);
    }

    @Override
    public LayuiGridData<TrainHomeUserVo> getUserTrainList(TrainHomeUserParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        // Paged by the startPage call just above.
        List<TrainHomeUserVo> rst = baseMapper.getUserTrainList(param);
        return new LayuiGridData((Page) rst, param);
    }

    /**
     * 获取首页人员证书
     *
     * @param param userId
     * @return rst
     */
    @Override
    public List<TrainHomeCetVo> getUserCetList(TrainHomeCetParam param){
        // Not paged; returns every certificate row that matches.
        List<TrainHomeCetVo> rst = baseMapper.getUserCetList(param);
        // An empty or null result is returned as is, without URL mapping.
        if(CollectionUtils.isNotEmpty(rst)){
            for(TrainHomeCetVo cet : rst){
                // PDF keys are replaced with full URLs from the object store client.
                cet.setPdfUrl(ossClientBean.getUrl(cet.getPdfUrl()));
            }
        }
        return rst;
    }

    /**
     * 首页导出人员证书统计 搜索（安/公/防）
     * @param param model
     * @return rst
     */
    @Override
    public List<TrainHomeUserExportVo> getUserTrainCetExportList(TrainHomeUserParam param){
        // Which queries run depends on which date filters are set: safety-officer dates, then
        // manager dates, then the non-medical date range.
        List<TrainHomeUserExportVo> rst = new ArrayList<>();

        // 判断是否存在安全或公众/非密封源考核时间筛选
        if(param.getMajorCetBeginDate() != null){
            // 存在安全员时间筛选
            // 1.设置安全员时间筛选的返回值
            List<TrainHomeUserExportVo> list = baseMapper.getUserTrainCetExportList(param);
            // 2.获取返回list中的人员id （安全员筛选时间）
            param.setUserIdList(list.stream().map(TrainHomeUserExportVo::getId).distinct().collect(Collectors.toList()));
            // 3.1 存在公众/非密封源考核时间
            // 3.1.1 后续证书考核时间
            List<TrainHomeUserExportVo> remainingCetList = baseMapper.getUserCetByIdAndType(param);
            // 3.1 后续条件剔除
            // 3.1.1 case一：存在公众/非密封源考核条件筛选
            if(param.getManagerCetBeginDate() != null){
                // Starts empty and is replaced by the filtered list below.
                List<TrainHomeUserExportVo> fnl = new ArrayList<>();
                //存在后续筛选
                // 取出既有安全员证券也有公众/密封源证书的人员
                fnl = list.stream()
                        .filter(userCet -> remainingCetList.stream().anyMatch(remainingCet -> userCet.getId().equals(remainingCet.getId())))
                        .collect(Collectors.toList());
                // When manager dates are set, first-query rows are kept only if the same person
                // also has a row in the follow-up list; without manager dates no first-query rows
                // are added.
                rst.addAll(fnl);
            }
            // 将证书明细列表添加至返回参数中
            rst.addAll(remainingCetList);
        }else if(param.getMajorCetBeginDate() == null && param.getManagerCetBeginDate() != null){
            // 无安全员时间筛选，有公众、非密封源时间筛选
            // 3.1 设置非安全员时间筛选的返回值（默认返回值为公众、密封源）
            rst = baseMapper.getUserTrainCetExportList(param);
            // 3.2 设置证书时间筛选参数为人员id列表
            param.setUserIdList(rst.stream().map(TrainHomeUserExportVo::getId).distinct().collect(Collectors.toList()));
            // 3.3 后续证书筛选
            List<TrainHomeUserExportVo> remainingCetList = baseMapper.getUserCetByIdAndType(param);
            // The result is the first query's rows followed by the follow-up certificate rows for
            // the same ids.
            rst.addAll(remainingCetList);
        }else if(param.getNonMedicalCetBeginDate() != null && param.getNonMedicalCetEndDate() != null){
            // Used only when both ends of the non-medical date range are set and no safety-officer
            // or manager dates are.
            rst = baseMapper.getUserTrainCetExportList(param);
            // 3.2 设置证书时间筛选参数为人员id列表
            param.setUserIdList(rst.stream().map(TrainHomeUserExportVo::getId).distinct().collect(Collectors.toList()));
            // 3.3 后续证书筛选
            List<TrainHomeUserExportVo> remainingCetList = baseMapper.getUserCetByIdAndType(param);
            // Follow-up rows for the same people are appended after the first query's rows.
            rst.addAll(remainingCetList);
        }else {
            // With no date filter a single query gives the whole result.
            rst = baseMapper.getUserTrainCetExportList(param);
        }

        // Rows for one person can appear more than once when they come from both queries.
        return rst;
    }

    @Override
    public LayuiGridData<RhoTrainHomeUserVo> getUserTrainListForRho(RhoTrainHomeUserParam param){
        PageHelper.startPage(param.getPage(), param.getLimit());
        // Paged by the startPage call just above.
        List<RhoTrainHomeUserVo> rst = baseMapper.getUserTrainListForRho(param);
        return new LayuiGridData((Page) rst, param);
    }

    @Override
    public LayuiGridData<AssoScoreListVo> listScoreForAssociation(AssoScoreListParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        // Paged by the startPage call just above.
        List<AssoScoreListVo> rst = baseMapper.listScoreForAssociation(param);
        return new LayuiGridData((Page) rst, param);
    }

    @Override
    public LayuiGridData<ApiScoreSearchVo> searchScoreByUserForApi(PageParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        // Paged by the startPage call just above.
        List<ApiScoreSearchVo> rst = baseMapper.searchScoreByUserForApi(param);
        return new LayuiGridData((Page) rst, param);
    }

    @Override
    public LayuiGridData<ApiScoreSearchVo> searchScoreByCompanyForApi(PageParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        // Paged by the startPage call just above.
        List<ApiScoreSearchVo> rst = baseMapper.searchScoreByCompanyForApi(param);
        return new LayuiGridData((Page) rst, param);
    }

    @Override
    @Transactional
    public Long addTrainingDetail(TrainingAddParam param) {
        // The converter builds the entity from the request.
        Training train = this.trainingConverter.addParamToTraining(param);
        // After save MyBatis-Plus fills the generated id on the entity, which the later calls use
        // as the foreign key.
        save(train);
        // Person types and certificates are stored against the new training id.
        personCertificateService.addTrainPersonCertificate(train.getId(), param.getPersonTypeCertificateList());
        // 指定的培训对象才保存行业信息
        if (
                Objects.equals(train.getTrainTarget(),TrainTargetEnum.UNIT.getValue() )||
                        Objects.equals(train.getTrainTarget(),TrainTargetEnum.RAY_MANGER.getValue() )||
                        Objects.equals(train.getTrainTarget(),TrainTargetEnum.RAY_WORK.getValue()) ||
                        Objects.equals(train.getTrainTarget(),TrainTargetEnum.RAY_WORK_NON_MEDICAL.getValue())
        ){
            // Only the four listed target types get industry rows.
            trainingIndustryService.addTrainIndustry(train.getId(), param.getTrainIndustryList());
        }
        // 已发布的培训同步到环安声平台，和消息推送
        if(param.getStatus() == 2 && Objects.equals(train.getTrainTarget(), TrainTargetEnum.UNIT.getValue())){
            // 同步上架培训信息至环安声播放平台
            addOrUpdateTrainToHSE(param, train, 1);
            // Mode 1 parses the token as a number for createBy, so a non-numeric token makes the
            // sync fail.
            pushMsgToHSE(new ArrayList<>(Collections.singletonList(train.getId())), param.getToken());
        }

        // Returns the new training's id.
        return train.getId();
    }

    @Override
    @Transactional
    public Integer removeBatchTrainingInfo(TrainingDelParam param) {
        // Each id is handled on its own; a skipped id does not stop the loop.
        List<Long> trainIdList = param.getTrainIdList();
        trainIdList.stream().forEach((item) -> {
            // Loaded straight from the mapper for the owner and status checks.
            Training train = this.baseMapper.selectById(item);
            // 不可删除其他账号的培训
            if (!param.getIsSpecifiedUser() && !Objects.equals(param.getUid(), train.getCreateBy())) {
                // An ownership failure throws and stops the rest of the list.
                throw new ServiceException("无法删除其他账号创建的培训！");
            }
            // 状态为空或已上架的培训不删除
            if (train.getStatus() == null || train.getStatus() == 2) {
                // Null or on-shelf status skips the id without an error.
                return;
            }

            // 当前培训是否存在报名项目
            Integer countEnrollNum =  this.baseMapper.countEnrollNumByTid(item, param.getIsSpecifiedUser());
            // Only trainings with no enrollments are deleted; others are skipped silently.
            if (countEnrollNum == 0) {
                // 同步删除环安声平台上的培训
                if ( Objects.equals(train.getTrainTarget(), TrainTargetEnum.UNIT.getValue())) {
                    // Sync runs before the row is deleted, because mode 3 reads the name with
                    // getById and needs the row present.
                    this.addOrUpdateTrainToHSE(new TrainingAddParam(), new Training(item), 3);
                }
                // The training row goes first, then its work types, industries and person
                // certificates.
                baseMapper.deleteById(item);
                trainingWorkTypeService.removeTrainWorkTypeByTid(item);
                trainingIndustryService.delTrainIndustry(item);
                personCertificateService.delPersonCertificate(item);
            }

        });

        // Returns 1 whether or not anything was deleted.
        return 1;
    }

    @Override
    @Transactional
    public Long cloneTrainByTid(Long tid, Long userId, Boolean isSpecifiedUser,String version) {
        // The source detail is loaded, with its related lists, before the permission check.
        TrainingDetailVo info = getTrainingInfo(tid);
        // Only the creator or a specified user may clone.
        if (!info.getCreateBy().equals(userId) && !isSpecifiedUser) {
            throw new ServiceException("无法克隆其他用户的培训！");
        }
        // Entity built from the detail so the copy inherits the source's settings.
        Training train = this.trainingConverter.voToEntity(info);
        // 去除不必要信息
        train.setId(null);
        train.setTrainName(null);
        train.setTrainEndTime(null);
        train.setSignStarTime(null);
        train.setSignEndTime(null);
        // 状态设置为草稿
        train.setStatus((byte) 1);
        train.setCreateTime(new Date());
        // 记录版本
        train.setVersion(version);
        // Save fills the new id, which the clone calls below use as the target.
        save(train);
        // 克隆行业
        trainingIndustryService.cloneTrainIndustry(tid, train.getId());
        // 克隆人员及证书
        personCertificateService.clonePersonCertificate(tid, train.getId());
        // 克隆培训课程
        trainingCourseService.cloneTrainCourse(tid, train.getId());
        // Returns the new training's id.
        return train.getId();
    }

    @Override
    public List<Training> listWillOverTrain(Integer dayNum) {
        // The mapper picks the trainings using the given day count.
        return baseMapper.batchWillOverTrain(dayNum);
    }

    @Override
    public List<TrainTestMsgVo> listWillOverTest(Integer dayNum) {
        // The mapper picks the tests using the given day count.
        return baseMapper.batchWillOverTest(dayNum);
    }

    @Override
    public LayuiGridData<TrainingListVo> getTrainingPageListForApi(TrainingSearchParam param) {
        // Paged by the startPage call just above.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<TrainingListVo> trainingList = baseMapper.listTrainingPageForApi(param);
        return new LayuiGridData((Page) trainingList, param);
    }

    @Override
    public TrainingBaseInfoVo getTrainingBaseInfo(TrainingSearchParam param) {
        // Can return null when no training matches; the cover URL is mapped only when a row is
        // found.
        TrainingBaseInfoVo result = baseMapper.getTrainingBaseInfo(param);
        if (result != null) {
            result.setCoverUrl(ossClientBean.getUrl(result.getCoverUrl()));
        }
        return result;
    }

    /*
     * 根据培训id，获取报名培训人数
     * @param tid 培训id
     * @return 培训报名总人数
     * */
    @Override
    public Integer countEnrollNumByTrainId(Long tid) {
        // Also used by updateTrainingDetail to choose between the restricted and full update
        // paths.
        return baseMapper.countEnrollNumByTrainId(tid);
    }

    @Override
    public Integer countEnrollNumByTrainIdForCourse(Long tid) {
        // The count is delegated to the mapper's course variant query.
        return baseMapper.countEnrollNumByTrainIdForCourse(tid);
    }

    @Override
    public List<AbutmentTrainListVo> getAbutmentTrainList() {
        // TODO:需要给别的系统发布培训
        return null;
    }

    @Override
    public AbutmentTrainInfoVo getAbutmentTrainInfo(Long tid) {
        // TODO:需要获取别的系统的培训信息
        return null;
    }

    @Override
    public AbutmentTrainChangeVo getAbutmentTrainChangeInfo(Long tid) {
        // TODO:需要获取别的系统的培训信息变更记录
        return null;
    }

    /**
     * 发布培训信息消息
     *
     * @param trainIdList 培训id列表
     * @param token       发布培训用户id
     */
    @Override
    public void pushMsgToHSE(List<Long> trainIdList, String token) {
        // A null token means no message is sent; otherwise the token must parse as a number, as it
        // is the sender id.
        if (token != null) {
            trainIdList.stream().forEach((tid) -> {
                // 获取培训信息
                TrainingDetailVo trainInfo = getTrainingInfo(tid);
                // 推送培训上架消息
                trainPlanService.sendOnlineTrainAddMessage(
                        Long.parseLong(token),
                        tid,
                        trainInfo.getTrainArea(),
                        (byte) StringUtils.getAreaLevel(trainInfo.getTrainArea()),
                        trainInfo.getTrainName(),
                        "training/detail/" + tid,
                        trainInfo.getSendBelong()
                );
            });
        }
    }

    /**
     * 同步放射化数据库中的地区编码
     */
    @Override
    public Integer updateHseTrainArea() {
        // The remote service supplies the ids of on-shelf trainings it holds.
        List<Long> onlineTrainIdList = syncTrainInfoService.getAllOnlineTrainId();
        if (onlineTrainIdList == null || onlineTrainIdList.isEmpty()) {
            // An empty or null list throws instead of returning.
            throw new ServiceException("可同步培训列表为空");
        }
        onlineTrainIdList.stream().forEach((tid) -> {
            // Each remote id is read from the local table to get its current area.
            Training train = this.getById(tid);
            // Only the training id and area id are sent, so the remote side gets area codes from
            // this database.
            SyncTrainInfoModel syncTrainInfoModel = new SyncTrainInfoModel();
            syncTrainInfoModel.setTrainId(tid);
            syncTrainInfoModel.setAreaId(train.getTrainArea());
            // Sent one training at a time; the reply is not checked here.
            syncTrainInfoService.addOrUpdateTrainInfo(syncTrainInfoModel);
        });
        return null;
    }

    /**
     * 获取培训信息，不需要逻辑删除
     *
     * @param tid
     * @return
     */
    @Override
    public Training getByIdNoLogic(Long tid) {
        // Unlike getById, this mapper query also returns logically deleted rows.
        return baseMapper.getByIdNoLogic(tid);
    }

    /**
     * 手动上传培训信息到HSE
     * @param tid 培训id
     */
    @Override
    public void manuallySyncTrainInfo(Long tid) {
        // The training must exist here; the model is filled from the stored row.
        Training train = this.getById(tid);
        SyncTrainInfoModel syncTrainInfoModel = new SyncTrainInfoModel();
        syncTrainInfoModel.setTrainId(train.getId());
        syncTrainInfoModel.setTrainName(train.getTrainName());
        syncTrainInfoModel.setTrainTimeBegin(train.getTrainStarTime());
        syncTrainInfoModel.setTrainTimeEnd(train.getTrainEndTime());
        syncTrainInfoModel.setTrainType(train.getTrainType());
        syncTrainInfoModel.setAreaId(train.getTrainArea());
        // The creator name fills both the operator and company fields.
        syncTrainInfoModel.setOperater(train.getCreateName());
        syncTrainInfoModel.setCompanyName(train.getCreateName());
        syncTrainInfoModel.setCreateBy(train.getCreateBy());
        // Sent as change type 2 with reason 新增培训, the same values mode 1 of addOrUpdateTrainToHSE
        // uses.
        syncTrainInfoModel.setChangeType((byte) 2);
        syncTrainInfoModel.setChangeReason("新增培训");
        syncTrainInfoService.addOrUpdateTrainInfo(syncTrainInfoModel);
    }

    /**
     * id 在国核院的导入表中
     *
     * @param importedId
     * @return
     */
    @Override
    public Training getByImportedId(String importedId) {

        // Looks up trainings by the imported id.
        QueryWrapper<Training> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .eq(Training::getImportedId, importedId);
        List<Training> list = this.list(wrapper);
        // No match returns null.
        if (CollectionUtil.isEmpty(list)) {
            return null;
        }
        // Two or more matches throw with the imported id in the message instead of picking one.
        if (list.size() >= 2) {
            throw new ServiceException("存在重复培训，培训id如下：" + importedId);
        }
        // Exactly one match is returned.
        return list.get(0);
    }

    /**
     * 添加或修改环安声信息
     *
     * @param param
     * @param train
     * @param mode
     */
    public void addOrUpdateTrainToHSE(TrainingAddParam param, Training train, int mode) {
        // Any failure inside, including the check on the reply, comes out as one generic
        // ServiceException about the RPC sync.
        try {
            // mode 1：新增培训 2：修改培训 3: 删除培训
            SyncTrainInfoModel syncTrainInfoModel = new SyncTrainInfoModel();
            // 删除培训信息
            if (mode == 3) {
                syncTrainInfoModel.setTrainId(train.getId());
                // The name is read from the database because callers pass a Training that has only
                // its id set.
                syncTrainInfoModel.setTrainName(this.getById(train.getId()).getTrainName());
                syncTrainInfoModel.setIsValid(false);
                syncTrainInfoModel.setChangeReason("删除培训");
                syncTrainInfoModel.setOperater(param.getLoginUsername());
                syncTrainInfoModel.setCompanyName(param.getLoginName());
                syncTrainInfoModel.setCreateBy(train.getCreateBy());
                syncTrainInfoService.addOrUpdateTrainInfo(syncTrainInfoModel);
                // Delete mode returns here without checking the reply.
                return;
            }
            // Add and update share these fields, taken from the entity and the login names in the
            // parameter.
            syncTrainInfoModel.setTrainId(train.getId());
            syncTrainInfoModel.setTrainName(train.getTrainName());
            syncTrainInfoModel.setTrainTimeBegin(train.getTrainStarTime());
            syncTrainInfoModel.setTrainTimeEnd(train.getTrainEndTime());
            syncTrainInfoModel.setTrainType(train.getTrainType());
            syncTrainInfoModel.setAreaId(train.getTrainArea());
            syncTrainInfoModel.setOperater(param.getLoginUsername());
            syncTrainInfoModel.setCompanyName(param.getLoginName());
            // Marks the training as valid on the remote side.
            syncTrainInfoModel.setIsValid(true);
            // 新增培训
            if (mode == 1) {
                // Only add mode sets createBy, parsed from the token.
                syncTrainInfoModel.setCreateBy(Long.parseLong(param.getToken()));
                syncTrainInfoModel.setChangeType((byte) 2);
                syncTrainInfoModel.setChangeReason("新增培训");
            }
            // 修改培训
            if (mode == 2) {
                // Update mode maps status 2 to change type 2 and status 0 to change type 3; other
                // statuses send no change type or reason.
                if (train.getStatus() == 2) {
                    syncTrainInfoModel.setChangeType((byte) 2);
                    syncTrainInfoModel.setChangeReason("上架培训");
                } else if (train.getStatus() == 0) {
                    syncTrainInfoModel.setChangeType((byte) 3);
                    syncTrainInfoModel.setChangeReason("下架培训");
                }
            }
            // The reply is a string; success is detected by its text containing 同步成功.
            String s = syncTrainInfoService.addOrUpdateTrainInfo(syncTrainInfoModel);
            if (s == null || !s.contains("同步成功")) {
                // A null or non-matching reply throws, and the catch below turns that into the
                // generic error.
                throw new ServiceException(s);
            }
        } catch (Exception e) {
            throw new ServiceException("RPC服务错误！同步培训信息失败！请稍后再试");
        }
    }

    /**
     * Turns request values into readable text in the same format as trainToChangeRecordVo, so
     * addTrainChangeRecord can compare the two as strings.
     */
    private TrainChangeRecordVo addParamToChangeRecordVo(TrainingUpdateParam param) {
        if (param == null) {
            return null;
        } else {
            TrainChangeRecordVo trainChangeRecordVo = new TrainChangeRecordVo();
            trainChangeRecordVo.setTrainName(param.getTrainName());
            // Dates are cut to day precision, so a change only in the time of day does not count
            // as a change.
            trainChangeRecordVo.setSignEndTime("" + (new SimpleDateFormat("yyyy-MM-dd")).format(param.getSignEndTime()));
            trainChangeRecordVo.setTrainStarTime("" + (new SimpleDateFormat("yyyy-MM-dd")).format(param.getTrainStarTime()));
            trainChangeRecordVo.setTrainEndTime("" + (new SimpleDateFormat("yyyy-MM-dd")).format(param.getTrainEndTime()));
            trainChangeRecordVo.setTrainType(param.getTrainType());
            trainChangeRecordVo.setIsCharge((param.getIsCharge() == null ? "" : (param.getIsCharge() == 0 ? "不收费" : "收费")));
            trainChangeRecordVo.setIsTestOnline((param.getIsTestOnline() == null ? "" : (param.getIsTestOnline() == 0 ? "否" : "是")));
            // The area id is replaced with its name through the remote area service.
            trainChangeRecordVo.setTrainArea((param.getTrainArea() == null ? "" : areaProviderService.getAreaNameById(param.getTrainArea())));
            // -10 means unlimited; any other value becomes the count followed by 次, for example 3
            // gives 3次.
            trainChangeRecordVo.setRetestLimit((param.getRetestLimit() == null ? "" : (param.getRetestLimit() == -10 ? "不限次数" : param.getRetestLimit() + "次")));
            // 0 maps to 原题重考, 1 to 原题打乱, and any other value to 重组试卷.
            trainChangeRecordVo.setRetestSetting((param.getRetestSetting() == null ? "" : (param.getRetestSetting() == 0 ? "原题重考" : (param.getRetestSetting() == 1 ? "原题打乱" : "重组试卷"))));
            trainChangeRecordVo.setTestMode((param.getTestMode() == null ? "" : (param.getTestMode() == 0 ? "分别考试" : "统一考试")));
            trainChangeRecordVo.setTestPaperUsage((param.getTestPaperUsage() == null ? "" : (param.getTestPaperUsage() == 1 ? "学员共用" : "随机分配")));
            // 0 off-shelf, 1 draft, any other value on-shelf.
            trainChangeRecordVo.setStatus((param.getStatus() == null ? "" : (param.getStatus() == 0 ? "已下架" : (param.getStatus() == 1 ? "草稿" : "已上架"))));
            trainChangeRecordVo.setIsFaceRecognition((param.getIsFaceRecognition() == null ? "" : (param.getIsFaceRecognition() == 0 ? "不需要" : "需要")));
            trainChangeRecordVo.setPaperStructureName(param.getPaperStructureName());
            // Numbers are turned into strings by concatenation, so a null becomes the text "null"
            // on both sides and compares equal.
            trainChangeRecordVo.setTotalScore("" + param.getTotalScore());
            trainChangeRecordVo.setTestDuration("" + param.getTestDuration());
            trainChangeRecordVo.setPassingScore("" + param.getPassingScore());


            return trainChangeRecordVo;
        }
    }

    /**
     * Same mapping as addParamToChangeRecordVo, applied to the stored training so that unchanged
     * values produce identical strings.
     */
    private TrainChangeRecordVo trainToChangeRecordVo(Training param) {
        if (param == null) {
            return null;
        } else {
            TrainChangeRecordVo trainChangeRecordVo = new TrainChangeRecordVo();
            trainChangeRecordVo.setTrainName(param.getTrainName());
            // Same day-precision format as the new side.
            trainChangeRecordVo.setSignEndTime("" + (new SimpleDateFormat("yyyy-MM-dd")).format(param.getSignEndTime()));
            trainChangeRecordVo.setTrainStarTime("" + (new SimpleDateFormat("yyyy-MM-dd")).format(param.getTrainStarTime()));
            trainChangeRecordVo.setTrainEndTime("" + (new SimpleDateFormat("yyyy-MM-dd")).format(param.getTrainEndTime()));
            trainChangeRecordVo.setTrainType(param.getTrainType());
            trainChangeRecordVo.setIsCharge((param.getIsCharge() == null ? "" : (param.getIsCharge() == 0 ? "不收费" : "收费")));
            trainChangeRecordVo.setIsTestOnline((param.getIsTestOnline() == null ? "" : (param.getIsTestOnline() == 0 ? "否" : "是")));
            // Uses the same area-name lookup as the new side.
            trainChangeRecordVo.setTrainArea((param.getTrainArea() == null ? "" : areaProviderService.getAreaNameById(param.getTrainArea())));
            trainChangeRecordVo.setRetestLimit((param.getRetestLimit() == null ? "" : (param.getRetestLimit() == -10 ? "不限次数" : param.getRetestLimit() + "次")));
            // Same retest-setting mapping: 0, 1 and anything else.
            trainChangeRecordVo.setRetestSetting((param.getRetestSetting() == null ? "" : (param.getRetestSetting() == 0 ? "原题重考" : (param.getRetestSetting() == 1 ? "原题打乱" : "重组试卷"))));
            trainChangeRecordVo.setTestMode((param.getTestMode() == null ? "" : (param.getTestMode() == 0 ? "分别考试" : "统一考试")));
            trainChangeRecordVo.setTestPaperUsage((param.getTestPaperUsage() == null ? "" : (param.getTestPaperUsage() == 1 ? "学员共用" : "随机分配")));
            // Status text uses the same 0, 1 and other mapping.
            trainChangeRecordVo.setStatus((param.getStatus() == null ? "" : (param.getStatus() == 0 ? "已下架" : (param.getStatus() == 1 ? "草稿" : "已上架"))));
            trainChangeRecordVo.setIsFaceRecognition((param.getIsFaceRecognition() == null ? "" : (param.getIsFaceRecognition() == 0 ? "不需要" : "需要")));
            trainChangeRecordVo.setPaperStructureName(param.getPaperStructureName());
            // Numbers become strings the same way as on the new side.
            trainChangeRecordVo.setTotalScore("" + param.getTotalScore());
            trainChangeRecordVo.setTestDuration("" + param.getTestDuration());
            trainChangeRecordVo.setPassingScore("" + param.getPassingScore());

            return trainChangeRecordVo;
        }
    }
}
