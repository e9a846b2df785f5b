/*
 * Validates company rows from an Excel sheet and saves each company with its supervision data,
 * plus a user account when isCreateUser is true. invoke checks required columns, assigns an id and
 * row index, and sorts each row into dataList or errDataList. saveData runs every 3000 rows and
 * once at the end. saveData throws ServiceException carrying errDataList on any rejection,
 * otherwise checks names, area and industry against lookups, fills the supervision fields and
 * persists. idList keeps accepted ids across batches, so any later failure rolls back earlier
 * batches too.
 */
package cn.belrilia.radiationTraining.modules.admin.service.easyexcel;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.modules.datacentre.enums.CompanyBelongTypeEnum;
import cn.belrilia.modules.datacentre.enums.CompanyDataSourceEnum;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.modules.excel.ExcelUtils;
import cn.belrilia.modules.health.companyChange.v3.provider.ICompanyChangeV3ProviderService;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.enums.sys.OrganizationTypeEnum;
import cn.belrilia.modules.health.supervise.model.CreateUserModel;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.service.sys.ISysUserThirdService;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.radiationTraining.modules.admin.model.hse.ImportCompanyData;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

/**
 * Counters and lists live on the instance and persist across all invoke calls of one parse.
 */
@Slf4j
public class SysCompanyUserImportAddListener extends AnalysisEventListener<ImportCompanyData> {

    /**
     * dataCount counts every parsed row, valid or rejected, toward this limit.
     */
    private static final int BATCH_COUNT = 3000;
    private final Long loginUserId;
    private final Boolean isCreateUser;

    private final IOrganizationService organizationService;
    private final ICompanyProvideBySuperviseService companyProvideBySuperviseService;
    private final ICompanyChangeV3ProviderService companyChangeV3ProviderService;
    private final IndustryProvideService industryProvideService;
    private final ISysAreaProvideService sysAreaProvideService;
    private final ISysUserThirdService sysUserThirdService;

    private final List<ImportCompanyData> dataList = new ArrayList<>();
    /**
     * Any entry here makes saveData throw a ServiceException that carries this list back to the
     * caller.
     */
    private final List<ImportCompanyData> errDataList = new ArrayList<>();
    /**
     * Ids of rows accepted in this or earlier batches; never cleared, so each rollback covers
     * everything written during the import.
     */
    private final List<Long> idList = new ArrayList<>();
    /**
     * Rows seen since the last flush, including rejected ones; reset to 0 after each successful
     * batch.
     */
    private int dataCount = 0;
    /**
     * The first row is recorded with index 4, and each later row gets the next number; it is not
     * reset between batches.
     */
    private int rowIndex = 4;

    public SysCompanyUserImportAddListener(IOrganizationService organizationService, ICompanyProvideBySuperviseService companyProvideBySuperviseService, ICompanyChangeV3ProviderService companyChangeV3ProviderService, IndustryProvideService industryProvideService, ISysAreaProvideService sysAreaProvideService, ISysUserThirdService sysUserThirdService, Long loginUserId, Boolean isCreateUser) {
        this.organizationService = organizationService;
        this.companyProvideBySuperviseService = companyProvideBySuperviseService;
        this.companyChangeV3ProviderService = companyChangeV3ProviderService;
        this.industryProvideService = industryProvideService;
        this.sysAreaProvideService = sysAreaProvideService;
        this.sysUserThirdService = sysUserThirdService;
        this.loginUserId = loginUserId;
        this.isCreateUser = isCreateUser;
    }

    @Override
    public void invoke(ImportCompanyData dto, AnalysisContext context) {
        log.debug("解析到一条数据:{}", dto);

        // 校验企业名称、统一社会信用代码、所在属地、是否直管，所属行业不能为空
        if (StrUtil.isBlank(dto.getName())) {
            dto.setHaveError(Boolean.TRUE);
            // Each failed check sets haveError and appends its message to errorReason, and
            // checking continues, so a row with several problems reports all of them.
            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，企业名称为必填项，不能为空！", ExcelUtils.getExcelColName(1)));
        }

        if (StrUtil.isBlank(dto.getUnifiedSocialCc())) {
            dto.setHaveError(Boolean.TRUE);
            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，统一社会信用代码为必填项，不能为空！", ExcelUtils.getExcelColName(2)));
        } else if (dto.getUnifiedSocialCc().length() != 18) {
            dto.setHaveError(Boolean.TRUE);
            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，统一社会信用代码格式不正确！", ExcelUtils.getExcelColName(2)));
        }

        if (StrUtil.isBlank(dto.getDetailAreaName())) {
            dto.setHaveError(Boolean.TRUE);
            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，所在行政区划为必填项，不能为空！", ExcelUtils.getExcelColName(3)));
        }

        if (StrUtil.isBlank(dto.getBelongTypeName())) {
            dto.setHaveError(Boolean.TRUE);
            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，是否（省/市）直管企业为必填项，不能为空！", ExcelUtils.getExcelColName(4)));
        } else {
            // The belong-type name must map to an enum value; saveData reuses this mapping for
            // belongType and to pick the supervision area level.
            Integer valueByName = CompanyBelongTypeEnum.getValueByName(dto.getBelongTypeName());
            if (Objects.isNull(valueByName)) {
                dto.setHaveError(Boolean.TRUE);
                dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，直属企业类型在系统中不存在！", ExcelUtils.getExcelColName(4)));
            }
        }

        if (StrUtil.isBlank(dto.getIndustryCategoryName())) {
            dto.setHaveError(Boolean.TRUE);
            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，所属行业为必填项，不能为空！", ExcelUtils.getExcelColName(5)));
        }

        // The id is assigned before any saving so it can serve as the company id, the user's cid
        // and the rollback key in idList.
        dto.setId(IdWorker.getId());
        dto.setRowIndex(rowIndex);
        rowIndex++;
        dataCount++;
        if (Boolean.TRUE.equals(dto.getHaveError())) {
            errDataList.add(dto);
        } else {
            dataList.add(dto);
        }

        // Example: the 3000th row triggers saveData; if any row so far was rejected, saveData
        // throws and parsing stops there.
        if (dataCount >= BATCH_COUNT) {
            saveData();
            // errDataList needs no clearing: after a successful saveData it is empty, since any
            // entry makes saveData throw.
            dataList.clear();
            dataCount = 0;
        }
    }

    /**
     * Strips the three separator forms before the lookup, so a value written as A>B>C is looked up
     * under ABC; a blank name or unknown key yields null.
     */
    private AreaModel getAreaModelFromMap(Map<String, AreaModel> areaNameMap, String areaName) {
        if (StringUtils.isNotBlank(areaName)) {
            areaName = StringUtils.replace(areaName, "》", "");
            areaName = StringUtils.replace(areaName, ">", "");
            areaName = StringUtils.replace(areaName, "＞", "");
            return areaNameMap.get(areaName);
        } else {
            return null;
        }
    }

    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        log.debug("所有数据解析完成！");
        saveData();
    }

    /**
     * Runs three stages in order: the empty-import check, rejection of rows that failed in invoke,
     * then the database stage in try, whose catch rolls back every id in idList and rethrows.
     */
    private void saveData() {

        // An import with no rows at all is an error. This check runs before the try block, so it
        // triggers no rollback; the next one rolls back the ids of earlier batches.
        if (CollUtil.isEmpty(errDataList) && CollUtil.isEmpty(dataList) && CollUtil.isEmpty(idList)) {
            ImportCompanyData dto = new ImportCompanyData();
            dto.setHaveError(Boolean.TRUE);
            dto.setErrorReason("导入数据为空");
            errDataList.add(dto);
            throw new ServiceException(ResponseStateEnum.fail_deal.getValue(), ResponseStateEnum.fail_deal.getName(), errDataList);
        }

        // Rows rejected in invoke abort the whole import; batches already saved are rolled back
        // here because this throw sits outside the try.
        if (CollUtil.isNotEmpty(errDataList)) {
            if (CollUtil.isNotEmpty(idList)) {
                companyProvideBySuperviseService.rollbackImportCompanyAndCompanySuperviseData(idList);
                if (Objects.equals(isCreateUser, Boolean.TRUE)) {
                    sysUserThirdService.rollbackImportUserData(idList);
                }
            }
            throw new ServiceException(ResponseStateEnum.fail_deal.getValue(), ResponseStateEnum.fail_deal.getName(), errDataList);
        }

        log.debug("{}条数据，开始存储数据库！", dataList.size());
        try {
            if (CollUtil.isNotEmpty(dataList)) {
                // Duplicates are found only within the current batch, since the set is built from
                // dataList; example: names A, B, A give a set of 2 against 3 rows, so the import
                // stops.
                Set<String> companyNameSet = dataList.stream().map(ImportCompanyData::getName).collect(Collectors.toSet());
                if (companyNameSet.size() < dataList.size()) {
                    ImportCompanyData dto = new ImportCompanyData();
                    dto.setHaveError(Boolean.TRUE);
                    dto.setErrorReason("Excel列表中存在重复企业名称");
                    errDataList.add(dto);
                    throw new ServiceException(ResponseStateEnum.fail_deal.getValue(), ResponseStateEnum.fail_deal.getName(), errDataList);
                }

                // Existing companies are looked up by name, deleted ones excluded; any match marks
                // the row as an error.
                Map<String, CompanySuperviseModel> nameModelMap = companyChangeV3ProviderService.getCompanyAndCompanySuperviseMapByNameExcludeDelete(new ArrayList<>(companyNameSet));
                Map<String, AreaModel> areaNameMap = sysAreaProvideService.getAreaNameMap();
                List<IndustryModel> industryList = industryProvideService.getIndustryList();
                // When two industries share a name, the merge function keeps the first id.
                Map<String, Long> industryMap = industryList.stream().collect(Collectors.toMap(IndustryModel::getName, IndustryModel::getId, (v1, v2) -> v1));

                List<CompanySuperviseModel> finalDataList = new ArrayList<>(dataList.size());
                List<CreateUserModel> createUserModeList = new ArrayList<>(dataList.size());

                for (ImportCompanyData dto : dataList) {
                    if (Objects.nonNull(nameModelMap.get(dto.getName()))) {
                        dto.setHaveError(Boolean.TRUE);
                        dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业名称已存在，若无法查询到，请联系系统管理员进行确认！", ExcelUtils.getExcelColName(1)));
                    }

                    AreaModel areaModel = getAreaModelFromMap(areaNameMap, dto.getDetailAreaName());
                    if (Objects.isNull(areaModel)) {
                        dto.setHaveError(Boolean.TRUE);
                        dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，所在行政区划内容不正确或不完整！", ExcelUtils.getExcelColName(3)));
                    } else if (areaModel.getLevel() < 4) {
                        dto.setHaveError(Boolean.TRUE);
                        dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，所在行政区划需精确到街道级别！", ExcelUtils.getExcelColName(3)));
                    } else {
                        dto.setDetailAreaId(areaModel.getId());
                        Long areaId;
                        // The supervision area follows the belong type: SHI takes the city id,
                        // SHENG the province id, any other type the area's own areaId.
                        if (Objects.equals(dto.getBelongTypeName(), CompanyBelongTypeEnum.SHI.getName())) {
                            areaId = areaModel.getCityId();
                        } else if (Objects.equals(dto.getBelongTypeName(), CompanyBelongTypeEnum.SHENG.getName())) {
                            areaId = areaModel.getProvinceId();
                        } else {
                            areaId = areaModel.getAreaId();
                        }
                        dto.setSupervisionAreaId(areaId);
                    }

                    // Blank names skip this check, but such rows were already rejected in invoke
                    // and never reach this loop.
                    if (StrUtil.isNotBlank(dto.getIndustryCategoryName()) && !industryMap.containsKey(dto.getIndustryCategoryName())) {
                        dto.setHaveError(Boolean.TRUE);
                        dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，所属行业在系统中不存在！", ExcelUtils.getExcelColName(5)));
                    } else {
                        dto.setIndustryCategory(industryMap.get(dto.getIndustryCategoryName()));
                    }

                    // Messages from every check in this loop accumulate before the row is sorted,
                    // so all faults of a row are reported together.
                    if (Boolean.TRUE.equals(dto.getHaveError())) {
                        errDataList.add(dto);
                    } else {
                        CompanySuperviseModel model = new CompanySuperviseModel();
                        model.setId(dto.getId());
                        model.setName(dto.getName());
                        model.setUnifiedSocialCc(dto.getUnifiedSocialCc());
                        model.setAreaDetailId(dto.getDetailAreaId());
                        model.setIndustryCategory(dto.getIndustryCategory());
                        // areaModel is non-null here because a null area marks the row as an
                        // error; the data source is DONG_YANG_SYSTEMS only when areaId equals this
                        // fixed value, otherwise OLINETRAIN.
                        if (areaModel.getAreaId().longValue() == 330783000000L) {
                            model.setDataSource(CompanyDataSourceEnum.DONG_YANG_SYSTEMS.getValue());
                        } else {
                            model.setDataSource(CompanyDataSourceEnum.OLINETRAIN.getValue());
                        }
                        model.setBelongType(CompanyBelongTypeEnum.getValueByName(dto.getBelongTypeName()));
                        model.setSupervisionAreaId(dto.getSupervisionAreaId());

                        finalDataList.add(model);

                        if (Objects.equals(isCreateUser, Boolean.TRUE)) {
                            CreateUserModel createUserModel = new CreateUserModel();
                            // The user is named after the company and linked to it by cid.
                            createUserModel.setCid(model.getId());
                            createUserModel.setUsername(model.getName());
                            createUserModel.setPassword("CHANGE_ME");
                            createUserModel.setCreateBy(loginUserId);
                            createUserModeList.add(createUserModel);
                        }

                        // The id is recorded before anything is saved, so a failure while saving
                        // this batch also rolls these ids back.
                        idList.add(model.getId());
                    }
                }

                // One bad row aborts the batch; the catch below then rolls back ids of earlier
                // batches and those just added for this batch's valid rows.
                if (CollUtil.isNotEmpty(errDataList)) {

                    throw new ServiceException(ResponseStateEnum.fail_deal.getValue(), ResponseStateEnum.fail_deal.getName(), errDataList);
                }

                // Organizations of the HEALTH_CONSTRUCTION_SYSTEM type are fetched once for the
                // distinct supervision area ids, keyed by area id.
                Map<Long, Organization> orgMapByIdListMap = organizationService.getOrganizationByAreaIdList(
                        finalDataList.stream().map(CompanyBaseInfoModel::getSupervisionAreaId).collect(Collectors.toSet())
                        , OrganizationTypeEnum.HEALTH_CONSTRUCTION_SYSTEM.getValue());

                // One default instance is shared as the fallback for every row whose area has no
                // organization.
                Organization protoOrg = new Organization();

                // peek runs only because collect drives the stream, and the collected list is
                // discarded. An area with no matching organization falls back to a new
                // Organization, so the unit stays empty and the supervision area is kept.
                finalDataList.stream().peek(i -> {
                    Organization orDefault = orgMapByIdListMap.getOrDefault(i.getSupervisionAreaId(), protoOrg);
                    i.setSupervisionUnit(orDefault.getId());
                    i.setSupervisionAreaId(orDefault.getAreaId() != null ? orDefault.getAreaId() : i.getSupervisionAreaId());
                }).collect(Collectors.toList());

                // Companies are saved before users; createUserModeList stays empty when
                // isCreateUser is not true.
                companyProvideBySuperviseService.saveCompanyAndCompanySuperviseByList(finalDataList, loginUserId);
                sysUserThirdService.create(createUserModeList);
            }
        } catch (Exception e) {
            // Also catches the ServiceException thrown above for duplicates or bad rows, so those
            // failures roll back earlier batches as well; the exception is rethrown unchanged.
            companyProvideBySuperviseService.rollbackImportCompanyAndCompanySuperviseData(idList);
            if (Objects.equals(isCreateUser, Boolean.TRUE)) {
                sysUserThirdService.rollbackImportUserData(idList);
            }
            throw e;
        }
        log.debug("存储数据库成功！");
    }
}
