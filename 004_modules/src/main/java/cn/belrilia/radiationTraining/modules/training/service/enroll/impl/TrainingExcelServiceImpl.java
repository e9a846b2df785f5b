/*
 * Imports spreadsheet rows in stages: users, trainings, company enrollments, per-person enrollment
 * details, and certificates. Each public import method first runs a check-and-fill pass over the
 * same list of rows, then a save pass. A check pass gathers every row error into one message and
 * throws a ServiceException, so nothing is saved if any row fails. A check pass also writes
 * looked-up ids (tid, uid, tuEnrollId, tuEnrollDetailId) onto the rows, and the save pass reads
 * those ids back. Each stage looks up records that an earlier stage created, so the stages must
 * run in the order above.
 */
package cn.belrilia.radiationTraining.modules.training.service.enroll.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.IdUtil;
import cn.belrilia.modules.health.supervise.entity.trainPlan.SyncTrainInfoModel;
import cn.belrilia.modules.health.supervise.service.trainPlan.ISyncTrainInfoService;
import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.param.user.RegisterUserParam;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseCompanyProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.hse.HseCompanyVo;
import cn.belrilia.radiationTraining.modules.training.dto.TrainingImportDataDto;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.TuCertificate;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnroll;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.enums.CropEnrollSourceEnum;
import cn.belrilia.radiationTraining.modules.training.enums.PersnoalEnrollSourceEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingStatusEnum;
import cn.belrilia.radiationTraining.modules.training.provider.toT.TrainingCallService;
import cn.belrilia.radiationTraining.modules.training.service.certificate.ITuCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ICropEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITrainingExcelService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollDetailService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 数据导入
 *
 */
@Service
@Transactional(readOnly = true)
public class TrainingExcelServiceImpl implements ITrainingExcelService {

  
  @Autowired
  private ITrainingService trainingService;
  
  @Autowired
  private ITuEnrollService tuEnrollService;
  
  @Autowired
  private ICropEnrollService cropEnrollService;
  
  @Autowired
  private ITuEnrollDetailService tuEnrollDetailService;
  
  @Autowired
  private ITuCertificateService tuCertificateService;

  @Autowired
  TrainingCallService trainingCallService;
  
  /**
   * A remote Dubbo service used to look up companies by id when checking rows and when copying
   * company data onto enrollment details.
   */
  @DubboReference
  private IHseCompanyProviderService hseCompanyProviderService;
  
  
  @DubboReference
  private IUserProviderService userProviderService;

  /**
   * Resolved through the registry named public_nacos, not the default registry; it receives a copy
   * of each newly imported training.
   */
  @DubboReference(registry = "public_nacos")
  private ISyncTrainInfoService syncTrainInfoService;

  /**
   * The check runs before the save, so a missing name or ID card stops the import before
   * createUserForImport is called. Because saveUserData is called on this rather than through the
   * Spring proxy, it runs inside this method's transaction.
   */
  @Override
  @Transactional
  public void importUserData(List<TrainingImportDataDto> paramList, UserEditParam optParam) {

    // 数据校验
    this.checkAndFillUserData(paramList);
    
    // 保存数据
    this.saveUserData(paramList, optParam);
    
  }

  /**
   * Appends one message per missing field instead of stopping at the first error. The row number
   * in each message is the 0-based list index, so the first data row is reported as 第0行.
   */
  public void checkAndFillUserData(List<TrainingImportDataDto> paramList) {

    StringBuilder sb = new StringBuilder("错误提示:");
    // 判断数据
    for (int i = 0; i < paramList.size(); i++) {

      TrainingImportDataDto dto = paramList.get(i);
      //员工姓名信息是否完整
      if (dto.getUserName() == null || dto.getUserName().equals("")) {
        sb.append("第").append(i).append("行").append("员工姓名为空！\n");
      }
      //员工身份证信息是否完整
      if (dto.getIdCard() == null || dto.getIdCard().equals("")) {
        sb.append("第").append(i).append("行").append("员工身份证为空！\n");
      }

    }

    // The builder still equals its prefix only when no error was appended, so this is the test for
    // "every row passed".
    if (!sb.toString().equals("错误提示:")) {
      throw new ServiceException(sb.toString());
    }

  }

  @Transactional
  public void saveUserData(List<TrainingImportDataDto> paramList, UserEditParam optParam) {
    /**
     * 调用用户远程服务
     */
    List<RegisterUserParam> saveList = new ArrayList<>();
    // Removes duplicate rows by ID card and keeps the first row for each one. For example, rows
    // A(id 1), B(id 1) and C(id 2) register only A and C. The registration order follows the map's
    // values, not the row order.
    Map<String, TrainingImportDataDto> map = paramList.stream()
        .collect(Collectors.toMap(TrainingImportDataDto::getIdCard, t -> t, (x, y) -> x));
    List<TrainingImportDataDto> collect = new ArrayList<>(map.values());
    for (int i = 0; i < collect.size(); i++) {
      TrainingImportDataDto dto = collect.get(i);
      RegisterUserParam param = new RegisterUserParam();
      param.setUsername(dto.getIdCard());
      param.setName(dto.getUserName());
      saveList.add(param);
    }
    // Sends one batch call that creates every user, with the ID card used as the username.
    userProviderService.createUserForImport(saveList);



  }

  /**
   * 生成培训数据
   * @param paramList
   * @param optParam
   */
  @Override
  @Transactional
  public void importTrainingData(List<TrainingImportDataDto> paramList, UserEditParam optParam) {

    // 数据校验
    this.checkAndFillTrainingData(paramList);
   
    // 保存数据
    this.saveTrainingData(paramList, optParam);
  }



  /**
   * Only trainArea is checked for null alone; the id and the name must also be non-empty strings.
   */
  public void checkAndFillTrainingData(List<TrainingImportDataDto> paramList) {

    StringBuilder sb = new StringBuilder("错误提示:");
    // 判断数据
    for (int i = 0; i < paramList.size(); i++) {

      TrainingImportDataDto trainDto = paramList.get(i);
      //培训编号信息是否完整、有效
      if (trainDto.getImportedTid() == null || trainDto.getImportedTid().equals("")) {
        sb.append("第").append(i).append("行").append("培训id为空！\n");
      }
      //培训名称信息是否完整
      if (trainDto.getTrainingName() == null || trainDto.getTrainingName().equals("")) {
        sb.append("第").append(i).append("行").append("培训名称为空！\n");
      }
      //培训区域信息是否完整
      if (trainDto.getTrainArea() == null) {
        sb.append("第").append(i).append("行").append("培训区域为空！\n");
      }
    }
    if (!sb.toString().equals("错误提示:")) {
      throw new ServiceException(sb.toString());
    }
  }

  @Transactional
  public void saveTrainingData(List<TrainingImportDataDto> paramList, UserEditParam optParam) {

    List<Training> saveList = new ArrayList<>();
    // One snowflake id per call serves as the batch code for every training created by this
    // import.
    long batchId = IdUtil.getSnowflake().nextId();

    // 待插入的培训id
    Map<String, TrainingImportDataDto> map = paramList.stream()
        .collect(Collectors.toMap(TrainingImportDataDto::getImportedTid, t -> t, (x, y) -> x));

    // 判断培训表里面是否已经存在重复培训
    List<String> importedTidList = new ArrayList<>(map.keySet());
    // Fetches only the imported id and the batch code of trainings that already exist for any
    // imported id in this file.
    LambdaQueryWrapper<Training> queryWrapper = new LambdaQueryWrapper<>();
    queryWrapper.in(Training::getImportedId, importedTidList)
        .select(Training::getImportedId, Training::getImportedBatchCode);
       List<Training> existList = trainingService.list(queryWrapper);
     // 去掉重复的培训id
     existList.forEach(v -> map.remove(v.getImportedId()));
    // 回填批次编号：已存在的培训用其原批次编号，新培训用本次的批次编号
    Map<String, String> batchCodeMap = existList.stream().filter(v -> v.getImportedBatchCode() != null)
        .collect(Collectors.toMap(Training::getImportedId, Training::getImportedBatchCode, (x, y) -> x));
    // Writes a batch code onto every row, not just the new ones, so later stages can read it from
    // the DTOs. For example, if T1 already exists with batch "88" and T2 is new, T1's rows get
    // "88" and T2's rows get the new batchId. An existing training whose batch code is null also
    // gets the new batchId.
    paramList.forEach(v -> v.setImportedBatchCode(batchCodeMap.getOrDefault(v.getImportedTid(), String.valueOf(batchId))));
    List<TrainingImportDataDto> collect = new ArrayList<>(map.values());

    // After duplicates and existing trainings are removed from the map, only trainings not yet in
    // the table are built here, one per distinct imported id.
    for (int i = 0; i < collect.size(); i++) {
      TrainingImportDataDto importDataDto = collect.get(i);
      Training training = new Training();
      training.setImportedBatchCode(String.valueOf(batchId));
      training.setImportedId(importDataDto.getImportedTid());
      training.setTrainName(importDataDto.getTrainingName());
      training.setTrainArea(importDataDto.getTrainArea());
      training.setTrainStarTime(importDataDto.getTrainStarTime());
      training.setTrainEndTime(importDataDto.getTrainEndTime());
      // Every imported training starts with status 0, and every one gets the same fixed
      // couldModifyArea value.
      training.setStatus((byte) 0);
      training.setCreateBy(optParam.getLoginUserId());
      training.setCreateName(optParam.getLoginName());
      training.setCouldModifyArea(330000000000L);
      saveList.add(training);
    }

    // Must run before the sync loop, because that loop reads each saved Training's id.
    trainingService.saveBatch(saveList);

    // Makes one remote call per newly inserted training. Trainings that already existed are not
    // sent again.
    for (Training train : saveList) {
      SyncTrainInfoModel syncTrainInfoModel = new SyncTrainInfoModel();
      syncTrainInfoModel.setTrainId(train.getId());
      syncTrainInfoModel.setTrainName(train.getTrainName());
      syncTrainInfoModel.setTrainTimeBegin(train.getTrainStarTime());
      syncTrainInfoModel.setTrainTimeEnd(train.getTrainEndTime());
      syncTrainInfoModel.setTrainType(train.getTrainType());
      syncTrainInfoModel.setAreaId(train.getTrainArea());
      syncTrainInfoModel.setOperater(optParam.getLoginUsername());
      syncTrainInfoModel.setCompanyName(optParam.getLoginName());
      syncTrainInfoModel.setIsValid(true);
      syncTrainInfoModel.setCreateBy(optParam.getLoginUserId());
      syncTrainInfoModel.setChangeType((byte) 3);
      syncTrainInfoModel.setChangeReason("导入培训");

      syncTrainInfoService.addOrUpdateTrainInfo(syncTrainInfoModel);
    }
  }

  /**
   * 报名表、报名下各个企业
   * @param paramList
   * @param userEditParam
   */
  @Override
  @Transactional
  public void importEnrollData(List<TrainingImportDataDto> paramList, UserEditParam userEditParam){

    // 参数校验
    this.checkAndFillTuEnrollData(paramList);

    // 保存报名表和报名企业
    List<TuEnroll>    tuEnrollList = this.saveEnrollData(paramList, userEditParam);
    // saveEnrollData returns null when every row was skipped. CollectionUtil.isEmpty treats null
    // as empty, so the method ends here.
    if (CollectionUtil.isEmpty(tuEnrollList)) return;
    List<Long> tuEnrollIdList = tuEnrollList.stream().map(TuEnroll::getId).collect(Collectors.toList());
    // Reloads the saved enrollments from the database so that the sync receives the full stored
    // records, not the partly filled objects that were just saved.
    List<TuEnroll> syncData = tuEnrollService.listByIds(tuEnrollIdList);

    if (CollectionUtil.isEmpty(syncData)) return;
    // Pushes each inserted or updated enrollment to the company-enrollment sync, one call per
    // record.
    for(TuEnroll tuEnroll : syncData){
      cropEnrollService.syncCropEnrollInfo(tuEnroll);
    }

  }


  /**
   *
   * 新增企业报名
   * @param paramList
   */
  @Transactional
  public List<TuEnroll> saveEnrollData(List<TrainingImportDataDto> paramList, UserEditParam optParam) {

    // Builds one company enrollment per row. A row whose (company, training) enrollment exists and
    // is not returned is skipped, a returned one is updated in place, and a missing one is
    // inserted.
    List<TuEnroll> tuEnrollList = new ArrayList<TuEnroll>();

    for(TrainingImportDataDto param : paramList){

      Long tid = param.getTid();
      String importedTid = param.getImportedTid();
      String importedBatchCode = param.getImportedBatchCode();
      Long cid = param.getCid();
      String unitName = param.getUnitName();
      String trainingName = param.getTrainingName();

      // tid was filled onto the row by checkAndFillTuEnrollData, so the check must run before this
      // method.
      TuEnroll tuEnroll = tuEnrollService.getByHseCidAndTid(cid,tid);
      //已存在且未退回的企业报名跳过，退回的执行更新，不存在的新增
      if(tuEnroll != null && !TrainingStatusEnum.RETURNED.getValue().equals(tuEnroll.getTrainStatus())){
        // 已经存在数据
        continue;
      }

      TuEnroll tmp = new TuEnroll();
      // Reusing the existing id makes saveOrUpdateBatch update the returned enrollment; a null id
      // makes it insert a new one.
      tmp.setId(tuEnroll == null ? null : tuEnroll.getId());
      tmp.setTid(tid);
      tmp.setImportedId(importedTid);
      tmp.setImportedBatchCode(importedBatchCode);
      tmp.setHseCid(cid);
      tmp.setTrainStatus(CropEnrollSourceEnum.IMPORT.getValue());
      tmp.setCompanyName(unitName);
      tmp.setTrainStatus(TrainingStatusEnum.TRAINING_COMPLETED.getValue());
      tmp.setSource(CropEnrollSourceEnum.IMPORT.getValue());
      tmp.setSyncState(0);
      tmp.setCreateBy(optParam.getLoginUserId());
      tmp.setUpdateBy(optParam.getLoginUserId());
      tuEnrollList.add(tmp);

    }
    // Keeps one enrollment per "cid_tid" key, choosing the first row it meets. For example, three
    // rows for company 5 and training 9 produce a single TuEnroll. The result is sorted by that
    // key string.
    if(!CollectionUtil.isEmpty(tuEnrollList)){
      //去除重复的元素
      List<TuEnroll> result = tuEnrollList.stream().collect(
          Collectors.collectingAndThen(
              Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(v -> String.valueOf(v.getHseCid()) + "_" + v.getTid()))),ArrayList::new)
      );

      // After this call each object in result carries its database id, which importEnrollData uses
      // to reload the records.
      tuEnrollService.saveOrUpdateBatch(result);

      return result;
    }

    // The caller checks for null, so returning null here means nothing to sync.
    return null;
  }

  /**
   * Checks the rows for an enrollment import and sets tid on each row whose imported training
   * exists.
   */
  public void checkAndFillTuEnrollData(List<TrainingImportDataDto> paramList) {

    StringBuilder sb = new StringBuilder("错误提示:");
    // 判断数据
    for (int i = 0; i < paramList.size(); i++) {

      TrainingImportDataDto param = paramList.get(i);
      String importedTid = param.getImportedTid();
      String importedBatchCode = param.getImportedBatchCode();
      Long cid = param.getCid();
      String unitName = param.getUnitName();
      String trainingName = param.getTrainingName();

      //批次编号信息是否完整、有效
      if (StringUtils.isEmpty(importedBatchCode)) {
        // The batch code is not read from the file here; saveTrainingData writes it onto the DTOs
        // it is given, so a row without one has not been through the training import.
        sb.append("第").append(i).append("行").append("批次编号未生成。").append("\n");
      }
      //培训编号、单位编号、单位名称、培训名称信息是否完整
      if (importedTid == null || cid == null || StringUtils.isEmpty(unitName) || StringUtils.isEmpty(trainingName)) {
        sb.append("第").append(i).append("行").append("存在未填数据。").append("\n");
      }
      // 单位编号、培训编号 校验
      Training training = trainingService.getByImportedId(param.getImportedTid());
      if (training == null) {
        sb.append("第").append(i).append("行").append("系统培训还未生成培训《").append(trainingName).append("》。").append("\n");
      } else {
        // Stores the system training id on the row; saveEnrollData relies on it.
        param.setTid(training.getId());
      }
      // The company must exist and its stored name must match the unit name exactly. When the unit
      // name is null only the existence check applies, but the earlier completeness check has
      // already flagged that row.
      HseCompanyVo hseCompanyVo = hseCompanyProviderService.getInfoById(cid);
      if(hseCompanyVo == null){
        sb.append("第").append(i).append("行").append("公司(").append(unitName).append(")不存在。").append("\n");
      }else if(unitName != null && !unitName.equals(hseCompanyVo.getName())){
        sb.append("第").append(i).append("行").append("公司(").append(unitName).append(")其名称与系统中公司名称不一样。").append("\n");
      }
    }
    if (!sb.toString().equals("错误提示:")) {
      throw new ServiceException(sb.toString());
    }

  }




  /**
   * 生成人员报名数据
   * @param paramList
   */
  @Override
  @Transactional
  public void importTuEnrollDetailData(List<TrainingImportDataDto> paramList,UserEditParam userEditParam){
    // 参数校验
    this.checkAndFillTuEnrollDetailData(paramList);

    // 保存人员报名信息
    this.saveTuEnrollDetailData(paramList,userEditParam);

  }

  /**
   * Saves one enrollment detail per (enrollment, user) pair. A pair with no stored detail is
   * inserted, one whose detail was returned is updated, and any other is left unchanged.
   */
  @Transactional
  public void saveTuEnrollDetailData(List<TrainingImportDataDto> paramList, UserEditParam optParam) {
    // 按照报名id和用户id分组
    Map<String, List<TrainingImportDataDto>> paramGroup = paramList.stream().collect(Collectors.groupingBy(v -> String.valueOf("" + v.getTuEnrollId() + "_" + v.getUid())));
    List<TuEnrollDetail> detailList = new ArrayList<>();
    // 同一报名下每个人最多两条数据（每种人员类型一条）
    paramGroup.forEach((k,vList) -> {
      // A person may have at most two rows per enrollment, one per person type. Three or more rows
      // throw an exception, which aborts the whole import and rolls the transaction back.
      if(vList.size()>= 3||vList.size() == 0) throw new ServiceException("报名数量有误");
      // Apart from the person types, every field is copied from the first row of the group.
      TrainingImportDataDto param = vList.get(0);
      Long tid = param.getTid();
      Long uid = param.getUid();
      Long tuEnrollId = param.getTuEnrollId();
      String importedTid = param.getImportedTid();
      String importedBatchCode = param.getImportedBatchCode();
      Long cid = param.getCid();
      String idCard = param.getIdCard();
      String userName = param.getUserName();
      String unitName = param.getUnitName();
      String trainingName = param.getTrainingName();

      Training trainingInfo = trainingService.getById(tid);
      TuEnroll tuEnroll = tuEnrollService.getById(tuEnrollId);
      // The company record supplies the credit code and name written onto the detail below.
      HseCompanyVo hseCompanyVo = hseCompanyProviderService.getInfoById(cid);
      // 同一人只有一个报名id 只能存在一条或者null
      TuEnrollDetail tuEnrollDetailDB = tuEnrollDetailService.getByUidAndEnrollId(uid,tuEnrollId);
      // 不存在或者存在但是需要完善
      if(tuEnrollDetailDB == null || TrainingStatusEnum.RETURNED.getValue().equals(tuEnrollDetailDB.getTrainStatus())){
        // A null id inserts a new detail; the id of a returned detail makes saveOrUpdateBatch
        // update it.
        TuEnrollDetail detail = new TuEnrollDetail();
        detail.setId(tuEnrollDetailDB == null ? null : tuEnrollDetailDB.getId());
        detail.setHseCid(cid);
        detail.setTid(tid);
        detail.setEnrollId(tuEnrollId);
        detail.setUid(uid);
        detail.setUname(userName);
        detail.setIdCard(idCard);
        detail.setEnrollSource(PersnoalEnrollSourceEnum.IMPORT.getValue());
        // The progress counts and class hours are all set to 1 out of 1, and the status is
        // GET_CERTIFICATE, so an imported person appears to have finished the training.
        detail.setStudiedProgress(1);
        detail.setStudyProgressTotal(1);
        detail.setTestedProgress(1);
        detail.setTestProgressTotal(1);
        detail.setTestStatus(2);
        detail.setTrainStatus(TrainingStatusEnum.GET_CERTIFICATE.getValue());
        detail.setStudiedClassHour(1.0);
        detail.setPassClassHour(1.0);
        detail.setClassHourTotal(1.0);
        detail.setCreditCode(hseCompanyVo.getCreditCode());
        detail.setCname(hseCompanyVo.getName());
        detail.setSynState(0);
        detail.setCreateBy(optParam.getLoginUserId());
        detail.setUpdateBy(optParam.getLoginUserId());
        detail.setImportedId(importedTid);
        detail.setImportedBatchCode(importedBatchCode);
        // 人员类型保存
        String personType = vList.stream().map(v -> {
          if ("12".equals(v.getCertType())) {
            return "200001";
          }
          if ("13".equals(v.getCertType())) {
            return "200002";
          }
          throw new ServiceException("证书类型错误");
        }).collect(Collectors.joining(","));
        detail.setPersonTypeCode(personType);

        detailList.add(detail);
      }

    });
    // 保存所有报名
    tuEnrollDetailService.saveOrUpdateBatch(detailList);
  }

  /**
   * Checks the rows for a person-enrollment import and fills uid, tid and tuEnrollId for the save
   * step that follows.
   */
  public void checkAndFillTuEnrollDetailData(List<TrainingImportDataDto> paramList) {

    StringBuilder sb = new StringBuilder("错误提示:");
    // 判断数据
    for (int i = 0; i < paramList.size(); i++) {

      TrainingImportDataDto param = paramList.get(i);
      String importedTid = param.getImportedTid();
      String importedBatchCode = param.getImportedBatchCode();
      Long cid = param.getCid();
      String certType = param.getCertType();
      String idCard = param.getIdCard();
      String userName = param.getUserName();
      String unitName = param.getUnitName();
      String trainingName = param.getTrainingName();

      //批次编号信息是否完整、有效
      if (StringUtils.isEmpty(importedBatchCode)) {
        sb.append("第").append(i).append("行").append("批次编号未生成。").append("\n");
      }
      //培训编号、单位编号、单位名称、培训名称信息是否完整
      if (importedTid == null || cid == null || StringUtils.isEmpty(unitName) || StringUtils.isEmpty(trainingName)||StringUtils.isEmpty(idCard)) {
        sb.append("第").append(i).append("行").append("存在未填数据。").append("\n");
      }
      //培训人员类别校验
      if (StringUtils.isEmpty(certType)) {
        sb.append("第").append(i).append("行").append("人员类型未填写。").append("\n");
      } else {
        if(!certType.equals("12") &&!certType.equals("13")) sb.append("第").append(i).append("行").append("人员类型不正确。").append("\n");
      }
      // Each person must already be a system user, normally created by importUserData; the user's
      // id becomes the row's uid.
      SysUser sysUser = userProviderService.getOneByIdCard(idCard);
      if(sysUser == null){
        sb.append("第").append(i).append("行").append("系统不存在用户(").append(userName).append(")。").append("\n");
      }else {
        param.setUid(sysUser.getId());
      }
      // 单位编号、培训编号 校验
      Training training = trainingService.getByImportedId(param.getImportedTid());
      if (training == null) {
        sb.append("第").append(i).append("行").append("系统培训还未生成培训《").append(trainingName).append("》。").append("\n");
      } else {
        param.setTid(training.getId());
        // The company is checked only when the training was found, so a row with a missing
        // training reports only that error, not company errors.
        HseCompanyVo hseCompanyVo = hseCompanyProviderService.getInfoById(cid);
        if(hseCompanyVo == null){
          sb.append("第").append(i).append("行").append("公司(").append(unitName).append(")不存在。").append("\n");
        }
        else if(!unitName.equals(hseCompanyVo.getName())){
          sb.append("第").append(i).append("行").append("公司(").append(unitName).append(")其名称与系统中公司名称不一样。").append("\n");
        }
        // 判断报名是否存在
        if(training != null && hseCompanyVo != null){
          // The company's enrollment in this training must exist and must not be returned. Its id
          // becomes the row's tuEnrollId, which the save step uses for grouping.
          TuEnroll tuEnroll = tuEnrollService.getByHseCidAndTid(cid,training.getId());
          if(tuEnroll == null || TrainingStatusEnum.RETURNED.getValue().equals(tuEnroll.getTrainStatus())){
            sb.append("第").append(i).append("行").append("不存在单位(").append(userName).append(")的报名数据。").append("\n");
          }else {
            param.setTuEnrollId(tuEnroll.getId());
          }

        }
      }

    }
    if (!sb.toString().equals("错误提示:")) {
      throw new ServiceException(sb.toString());
    }

  }


  // 生成证书
  @Override
  @Transactional
  public void importTuCertificateData(List<TrainingImportDataDto> paramList, UserEditParam userEditParam){
    // 参数校验
    this.checkAndFillTuCertificate(paramList);

    // The returned list is never null, because saveTuCertificateData always returns the list it
    // built, which may be empty.
    List<TuCertificate> tuCertificates = this.saveTuCertificateData(paramList,userEditParam);
    List<Long> certIdList = tuCertificates.stream().map(TuCertificate::getId).collect(Collectors.toList());
    if (CollectionUtil.isEmpty(certIdList)) return;
    // Reloads the inserted certificates by id so that syncSingleInfo receives the stored records,
    // one call per certificate.
    List<TuCertificate> syncData = tuCertificateService.listByIds(certIdList);

    if (CollectionUtil.isEmpty(syncData)) return;
    for(TuCertificate tuCertificate :syncData){
      tuCertificateService.syncSingleInfo(tuCertificate);
    }
  }


  /**
   * 生成证书
   * @param paramList
   */
  @Transactional
  public List<TuCertificate> saveTuCertificateData(List<TrainingImportDataDto> paramList, UserEditParam userEditParam) {

    // Inserts one certificate per row unless the person's enrollment detail already has a
    // certificate of the same mapped type. Existing certificates are never updated.
    List<TuCertificate> list = new ArrayList<>();
    for(int i = 0;i<paramList.size();i++) {
      //遍历导入数据
      TrainingImportDataDto param = paramList.get(i);
      String importedTid = param.getImportedTid();
      String importedBatchCode = param.getImportedBatchCode();
      Long cid = param.getCid();
      String certType = param.getCertType();
      // 区分人员类型
      String certTypePerson = null;
      // Uses the same 12 to 200001 and 13 to 200002 mapping as the enrollment detail, so that the
      // lookup below matches the detail's person type.
      if("12".equals(certType)) {
        certTypePerson = "200001";
      }else if("13".equals(certType)) {
        certTypePerson = "200002";
      }
      String certNo = param.getCertNo();
      String idCard = param.getIdCard();
      Date issueTime = param.getIssueTime();
      Date invalidDate = param.getInvalidDate();
      Date trainStarTime = param.getTrainStarTime();
      Date trainEndTime = param.getTrainEndTime();
      String userName = param.getUserName();
      String unitName = param.getUnitName();
      String trainingName = param.getTrainingName();



      // tuEnrollDetailId was set by checkAndFillTuCertificate. The same person can hold one
      // certificate per type, so two rows with different types give two certificates.
      TuCertificate tuCertificateDB = tuCertificateService.getByDetailIdAndCertType(param.getTuEnrollDetailId(),certTypePerson);
      // 同一个人、不同证书都要保存
      if(tuCertificateDB == null){
        // The training is loaded only to copy its trainType onto the certificate.
        Training training = trainingService.getById(param.getTid());
        TuCertificate tmp = new TuCertificate();
        tmp.setUid(param.getUid());
        tmp.setEnrollDetailId(param.getTuEnrollDetailId());
        tmp.setName(trainingName);
        tmp.setUname(userName);
        tmp.setIdCard(idCard);
        tmp.setAreaId(null);
        // The certificate year is taken from the issue date. For example, an issue date in 2021
        // gives year 2021.
        tmp.setYear(DateUtil.year(issueTime));
        tmp.setCertType(certTypePerson);
        tmp.setCertificateNo(param.getCertNo());
        tmp.setQualificationCertNo(null);
        tmp.setTrainingName(trainingName);
        tmp.setTrainingUnitName(null);
        tmp.setUname(userName);
        tmp.setTrainType(training.getTrainType());
        tmp.setTrainStarDate(trainStarTime);
        tmp.setTrainEndDate(trainEndTime);
        tmp.setIssueTime(issueTime);
        tmp.setInvalidDate(invalidDate);
        tmp.setSyncState(0);
        tmp.setCreateBy(userEditParam.getLoginUserId());
        tmp.setUpdateBy(userEditParam.getLoginUserId());
        tmp.setTid(param.getTid());
        tmp.setImportedId(param.getImportedTid());
        tmp.setImportedBatchCode(param.getImportedBatchCode());
        tmp.setEnrollSource(PersnoalEnrollSourceEnum.IMPORT.getValue());
        list.add(tmp);
      }
    }
    // The ids filled in by this insert are what importTuCertificateData collects for the reload
    // and sync.
    tuCertificateService.saveBatch(list);
    return list;
  }
  /**
   * Checks the rows for a certificate import and fills uid, tid, tuEnrollId and tuEnrollDetailId.
   * The issue date and the invalid date are both required.
   */
  public void checkAndFillTuCertificate(List<TrainingImportDataDto> paramList) {

    StringBuilder sb = new StringBuilder("错误提示:");
    // 判断数据
    for (int i = 0; i < paramList.size(); i++) {

      TrainingImportDataDto param = paramList.get(i);
      String importedTid = param.getImportedTid();
      String importedBatchCode = param.getImportedBatchCode();
      Long cid = param.getCid();
      String certType = param.getCertType();
      String certNo = param.getCertNo();
      String idCard = param.getIdCard();
      Date issueTime = param.getIssueTime();
      Date invalidDate = param.getInvalidDate();
      String userName = param.getUserName();
      String unitName = param.getUnitName();
      String trainingName = param.getTrainingName();

      //批次编号信息是否完整、有效
      if (StringUtils.isEmpty(importedBatchCode)) {
        sb.append("第").append(i).append("行").append("批次编号未生成。").append("\n");
      }
      //培训编号、单位编号、单位名称、培训名称信息是否完整
      if (importedTid == null || cid == null || StringUtils.isEmpty(unitName) || StringUtils.isEmpty(trainingName)||StringUtils.isEmpty(certNo) || issueTime ==null || invalidDate==null) {
        sb.append("第").append(i).append("行").append("存在未填数据。").append("\n");
      }
      //身份证校验
      if (StringUtils.isEmpty(idCard)) {
        sb.append("第").append(i).append("行").append("未填身份证。").append("\n");
      }
      //人员类型校验
      if (StringUtils.isEmpty(certType)) {
        sb.append("第").append(i).append("行").append("人员类型未来填写。").append("\n");
      } else {
        if(!certType.equals("12") &&!certType.equals("13")) sb.append("第").append(i).append("行").append("人员类型不正确。").append("\n");
      }

      // The user lookup runs even when the ID card is empty; an empty ID card has already added
      // its own error message.
      SysUser sysUser = userProviderService.getOneByIdCard(idCard);
      if(sysUser == null){
        sb.append("第").append(i).append("行").append("系统不存在用户(").append(userName).append(")。").append("\n");
      }else {
        param.setUid(sysUser.getId());
      }
      // 单位编号、培训编号 校验
      Training training = trainingService.getByImportedId(param.getImportedTid());
      if (training == null) {
        sb.append("第").append(i).append("行").append("系统培训还未生成培训《").append(trainingName).append("》。").append("\n");
      } else {
        param.setTid(training.getId());
        HseCompanyVo hseCompanyVo = hseCompanyProviderService.getInfoById(cid);
        if(hseCompanyVo == null){
          sb.append("第").append(i).append("行").append("公司(").append(unitName).append(")不存在。").append("\n");
        }
        else if(!unitName.equals(hseCompanyVo.getName())){
          sb.append("第").append(i).append("行").append("公司(").append(unitName).append(")其名称与系统中公司名称不一样。").append("\n");
        }
        TuEnroll tuEnroll = null;
        // 判断报名是否存在
        if(training != null && hseCompanyVo != null){
          // Unlike the detail check, the enrollment only has to exist here; its returned status is
          // not tested.
          tuEnroll = tuEnrollService.getByHseCidAndTid(cid,training.getId());
          if(tuEnroll == null ){
            sb.append("第").append(i).append("行").append("不存在单位(").append(userName).append("(的报名数据。").append("\n");
          }else {
            param.setTuEnrollId(tuEnroll.getId());
          }
        }
        if(tuEnroll != null &&sysUser != null){
          // The person's enrollment detail must exist and must not be returned. Its id is what
          // saveTuCertificateData uses to look for an existing certificate.
          TuEnrollDetail tuEnrollDetailDB = tuEnrollDetailService.getByUidAndEnrollId(sysUser.getId(),tuEnroll.getId());
          if(tuEnrollDetailDB == null || TrainingStatusEnum.RETURNED.getValue().equals(tuEnrollDetailDB.getTrainStatus())){
            sb.append("第").append(i).append("行").append("报名不存在单位。").append("\n");
          }else {
            param.setTuEnrollDetailId(tuEnrollDetailDB.getId());
          }
        }
      }

    }
    // If any row failed, all the collected messages are thrown together and no certificate is
    // saved.
    if (!sb.toString().equals("错误提示:")) {
      throw new ServiceException(sb.toString());
    }

  }


}
