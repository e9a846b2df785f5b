/*
 * Manages company records through the MyBatis-Plus base mapper, alongside area, user and staff
 * services. It covers paged listings, lookups, creating and updating companies with uniqueness
 * checks, and a bulk import. Uniqueness compares credit code and name against valid records only.
 * A record may match only if it is the one being edited. The import validates all rows, converts
 * them, reuses ids of existing valid records with the same credit code, and saves them in one
 * batch. After the transaction commits, it fills area ids on the executor thread from each row's
 * area address text.
 */
package cn.belrilia.radiationTraining.modules.sys.service.user.info.impl;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.core.framework.model.BaseBean;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.converter.user.CompanyConverter;
import cn.belrilia.radiationTraining.modules.sys.dao.user.info.SysCompanyMapper;
import cn.belrilia.radiationTraining.modules.sys.dto.user.info.ImportCompanyData;
import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysCompany;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SearchCompanyPageParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.EditCropParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.SaveUserCropParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.info.QueryCompanyParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.info.SaveCompanyParam;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysAreaService;
import cn.belrilia.radiationTraining.modules.sys.service.user.ISysUserService;
import cn.belrilia.radiationTraining.modules.sys.service.user.info.ISysCompanyService;
import cn.belrilia.radiationTraining.modules.sys.service.user.info.ISysCompanyStaffService;
import cn.belrilia.radiationTraining.modules.sys.shiro.CompanyInfo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyExportListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.RhoCompanyListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.SearchCompanyVo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
@RequiredArgsConstructor
public class SysCompanyServiceImpl extends ServiceImpl<SysCompanyMapper, SysCompany> implements ISysCompanyService {
    private final CompanyConverter companyConverter;
    @Autowired
    private ISysAreaService sysAreaService;

    @Autowired
    private ISysUserService sysUserService;
    @Autowired
    private ISysCompanyStaffService companyStaffService;

    /**
     * Also constructor-injected; its only use here is running initAreaId after an import commits,
     * so that area lookups stay outside the caller's thread and transaction.
     */
    private final ThreadPoolTaskExecutor threadPoolTaskExecutor;


    @Override
    public LayuiGridData<CompanyListVo> getCompanyList(QueryCompanyParam param) {
        // PageHelper pages the next query issued on this thread, so startPage must come directly
        // before the mapper call; the result is then a PageHelper Page, which the cast depends on.
        PageHelper.startPage(param.getPage(), param.getLimit());
        return new LayuiGridData<>((Page<CompanyListVo>) baseMapper.getCompanyList(param), param);
    }

    @Override
    public LayuiGridData<RhoCompanyListVo> getCompanyListForRho(QueryCompanyParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        return new LayuiGridData<>((Page<RhoCompanyListVo>) baseMapper.getCompanyListForRho(param), param);
    }

    @Override
    public CompanyInfo getCompanyInfo(Long userId) {
        // getByUserId looks only at valid records, limited to one row, so a user with no valid
        // company passes null into the converter.
        return companyConverter.company2ConpanyInfo(getByUserId(userId));
    }

    /**
     * 通过用户信息id查找单位信息
     * @param userInfoId 用户信息id
     * @return 单位信息
     */
    @Override
    public SysCompany getCompanyByUserInfoId(Long userInfoId) {
        // A missing staff link returns null early instead of calling getById with a null id.
        Long cid = companyStaffService.getCidBySysUserInfoId(userInfoId);
        if (cid == null) {
            return null;
        }
        return getById(cid);
    }

    @Override
    @Transactional
    public void saveCompany(SaveUserCropParam param) {
        // The uniqueness checks run only when the user has no valid company yet; an existing
        // record is updated with the new code and name unchecked.
        SysCompany company = getByUserId(param.getUserId());
        if (company == null) {
            // Passing null as cid means any valid record with this code fails the check, because
            // company.getId().equals(null) is false.
            if (!checkCreditCode(param.getCreditCode(), null)) {
                throw new ServiceException(String.format("社会信用代码“%s”已存在！", param.getCreditCode()));
            }

            if (!checkCompanyName(param.getName(), null)) {
                throw new ServiceException(String.format("单位“%s”已存在！", param.getName()));
            }

            company = new SysCompany();
            company.setCreateBy(param.getLoginUserId());
        } else {
            company.setUpdateBy(param.getLoginUserId());
        }

        company.setUserId(param.getUserId());
        company.setCreditCode(param.getCreditCode());
        company.setName(param.getName());
        company.setContact(param.getContact());
        company.setContactTel(param.getContactTel());
        company.setAreaId(param.getAreaId());
        // The new record has no id, so this inserts; the loaded record keeps its id and is
        // updated. Unlike the other overload, areaAddress is not recalculated here.
        saveOrUpdate(company);
    }

    @Override
    @Transactional
    public void saveCompany(SaveCompanyParam param) {
        // The checks run before loading, using the param id, so the record being edited may keep
        // its own code. For example, id 5 matching record 5 passes, but matching record 7 fails.
        if (!checkCreditCode(param.getCreditCode(),param.getId())) {
            throw new ServiceException(String.format("社会信用代码“%s”已存在！", param.getCreditCode()));
        }

        if (!checkCompanyName(param.getName(),param.getId())) {
            throw new ServiceException(String.format("单位“%s”已存在！", param.getName()));
        }

        // An id that finds no record falls through to creating a new one, which then gets a
        // generated id on save.
        SysCompany company = getById(param.getId());
        if (company == null) {
            company = new SysCompany();
            company.setCreateBy(param.getLoginUserId());
        } else {
            company.setUpdateBy(param.getLoginUserId());
        }

        company.setName(param.getName());
        company.setCreditCode(param.getCreditCode());
        company.setContact(param.getContact());
        company.setContactTel(param.getContactTel());
        company.setAreaId(param.getAreaId());
        // Derives the stored address text from the chosen area so it stays in step with areaId.
        company.setAreaAddress(sysAreaService.getAreaAddress(param.getAreaId()));
        saveOrUpdate(company);
    }

    @Override
    public CompanyVo getCompany(Long id) {
        SysCompany company = getById(id);
        if (company == null) {
            throw new ServiceException("查无改企业底库！");
        }

        // The area object is looked up separately from the stored areaId and attached to the view.
        CompanyVo companyVo = companyConverter.company2CompanyVo(company);
        companyVo.setArea(sysAreaService.getAreaById(company.getAreaId()));
        return companyVo;
    }


    /**
     * 根据用户id查询企业信息
     *
     * @param uid 用户id
     * @return 企业信息
     */
    @Override
    public SysCompany getCompanyByUid(Long uid) {
        // Unlike getByUserId, this matches by column name with no isValid filter and no row limit.
        QueryWrapper<SysCompany> wrapper = new QueryWrapper<>();
        wrapper.eq("user_id", uid);
        return getOne(wrapper);
    }

    @Override
    @Transactional
    public void importCompany(List<ImportCompanyData> list) {
        // checkImportCompany returns null only for an empty or null list, which is treated as
        // nothing to import.
        List<String> msgList = checkImportCompany(list);
        if (msgList == null) {
            // 无导入数据
            return;
        }
        // Any row error aborts the whole import, and every collected message is returned together,
        // so nothing is partly saved.
        if (msgList.size() > 0) {
            throw new ServiceException(1, "失败！", msgList);
        }
        // Ids must be filled before the batch save so that rows matching an existing valid credit
        // code update that record instead of inserting a duplicate.
        List<SysCompany> data = companyConverter.importCompanyData2Company(list);
        //将已经存在的数据Id回填到list中
        fillParam(data);
        //存入数据库
        this.saveOrUpdateBatch(data);
        //开启异步 根据areaAddress属性，查询area的id，并更新到company表中
        List<SysCompany> finalData = data;
        // Runs on the executor thread once the import's transaction has committed and does not
        // block the import call. finalData is the same list just saved, so its records already
        // carry their ids when areaId is filled in.
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
            @Override
            public void afterCommit() {
                // Registering a synchronization needs the active transaction that @Transactional
                // opens on this method.
                threadPoolTaskExecutor.execute(() -> initAreaId(finalData));
            }
        });
    }

    /**
     * 根据社会信用代码查询
     *
     * @param creditCode 社会信用代码
     * @return 企业信息
     */
    @Override
    public SysCompany getByCreditCode(String creditCode) {
        // The limit 1 keeps getOne at a single row even if several valid records share the code.
        LambdaQueryWrapper<SysCompany> queryWrapper = Wrappers.<SysCompany>lambdaQuery()
                .eq(SysCompany::getCreditCode, creditCode)
                .eq(BaseBean::getIsValid, Constant.YES)
                .last("limit 1");
        return this.getOne(queryWrapper);
    }
    /**
     * 根据企业名称查询
     *
     * @param name 企业名称
     * @return 企业信息
     */
    public SysCompany getByName(String name) {
        LambdaQueryWrapper<SysCompany> queryWrapper = Wrappers.<SysCompany>lambdaQuery()
                .eq(SysCompany::getName, name)
                .eq(BaseBean::getIsValid, Constant.YES)
                .last("limit 1");
        return this.getOne(queryWrapper);
    }

    /**
     * Returns null rather than an empty list for empty input, which getMapByName maps to an empty
     * map.
     */
    public List<SysCompany> getByNames(List<String> nameList) {
        if (CollectionUtils.isEmpty(nameList)) {
            return null;
        }
        LambdaQueryWrapper<SysCompany> queryWrapper = Wrappers.<SysCompany>lambdaQuery()
                .in(SysCompany::getName, nameList)
                .eq(BaseBean::getIsValid, Constant.YES);
        return this.list(queryWrapper);
    }

    public Map<String, SysCompany> getMapByName(List<String> nameList) {
        List<SysCompany> list = getByNames(nameList);
        if (CollectionUtils.isEmpty(list)) {
            return new HashMap<>(0);
        }
        // If two valid records share a name, the merge function keeps the later one in query
        // order.
        return list.stream().collect(Collectors.toMap(SysCompany::getName, Function.identity(), (key1, key2) -> key2));
    }


    /**
     * True when no valid record has this code, or the one found is cid itself. With cid null, any
     * match gives false.
     */
    private boolean checkCreditCode(String creditCode,Long cid) {
        LambdaQueryWrapper<SysCompany> queryWrapper = Wrappers.<SysCompany>lambdaQuery()
                .eq(SysCompany::getCreditCode,creditCode)
                .eq(BaseBean::getIsValid, Constant.YES)
                .last("limit 1");
        SysCompany company = getOne(queryWrapper);

        return company == null || company.getId().equals(cid);
    }


    /**
     * Same rule as checkCreditCode, applied to the company name.
     */
    private boolean checkCompanyName(String name, Long cid) {
        LambdaQueryWrapper<SysCompany> queryWrapper = Wrappers.<SysCompany>lambdaQuery()
                .eq(SysCompany::getName,name)
                .eq(BaseBean::getIsValid, Constant.YES)
                .last("limit 1");
        SysCompany company = getOne(queryWrapper);

        return company == null || company.getId().equals(cid);
    }

    @Override
    public Boolean hasCreditCode(String creditCode) {
        // Only valid records count here, unlike hasCompanyName.
        return this.getByCreditCode(creditCode) != null;
    }

    @Override
    public List<CompanyExportListVo> getExportCompanyList(QueryCompanyParam param) {
        return baseMapper.getExportCompanyList(param);
    }

    @Override
    public List<SearchCompanyVo> searchCompanyByKeywordForSelect(String keyword, Integer ifIncludeSelected) {
        return baseMapper.searchCompanyByKeywordForSelect(keyword, ifIncludeSelected);
    }

    @Override
    public LayuiGridData<SearchCompanyVo> searchCompanyPageByKeywordAndAreaForSelect(SearchCompanyPageParam param) {
        // startPage must directly precede the mapper query; the address loop below then runs only
        // over the rows of the current page.
        PageHelper.startPage(param.getPage(), param.getLimit());

        List<SearchCompanyVo> searchCompanyVos = baseMapper.searchCompanyPageByKeywordAndAreaForSelect(param);

        for (SearchCompanyVo s : searchCompanyVos) {
            if (Objects.nonNull(s.getArea())) {
                // One area lookup per row with an area; rows without one keep fullAddress unset.
                String areaAddress = sysAreaService.getAreaAddress(Long.valueOf(s.getArea()));

                s.setFullAddress(areaAddress);
            }
        }

        // The list is still the PageHelper Page from the query, so the cast keeps the total count
        // for the grid.
        return new LayuiGridData<>((Page<SearchCompanyVo>) searchCompanyVos, param);
    }


    @Override
    public void turnUserIdIntoANull(Long userId) {
       baseMapper.turnUserIdIntoANull(userId);
    }

    @Override
    public void setUserIdById(Long id, Long userId) {
        baseMapper.setUserIdById(id,userId);
    }

    @Override
    public SysCompany getCompanyByName(String name) {
        // No isValid filter here, so invalid records are found as well, and hasCompanyName counts
        // them too.
        QueryWrapper<SysCompany> sysCompanyQueryWrapper = new QueryWrapper<>();
        sysCompanyQueryWrapper.eq("name",name).last("LIMIT 1");
        return baseMapper.selectOne(sysCompanyQueryWrapper);
    }

    @Override
    public Boolean hasCompanyName(String name) {
        return this.getCompanyByName(name)!=null;
    }

    @Override
    public SysCompany getCompanyByCreditCode(String creditCode) {
        // Like getCompanyByName, this ignores isValid, unlike getByCreditCode.
        QueryWrapper<SysCompany> sysCompanyQueryWrapper = new QueryWrapper<>();
        sysCompanyQueryWrapper.eq("credit_code",creditCode).last("LIMIT 1");
        return baseMapper.selectOne(sysCompanyQueryWrapper);
    }

    @Override
    public void updateCropInfo(EditCropParam param) {
        SaveUserCropParam saveUserCropParam = param.getSaveUserCropParam();
        // Blank code and name are rejected before the uniqueness checks, which would otherwise run
        // on empty values.
        if (StringUtils.isEmpty(saveUserCropParam.getCreditCode())) {
            throw new ServiceException("企业社会信用代码不能为空");
        }
        if (StringUtils.isEmpty(saveUserCropParam.getName())) {
            throw new ServiceException("企业名称不能为空");
        }
        // The id of the company being edited is excluded, so a user may keep their own code and
        // name.
        if (!checkCreditCode(saveUserCropParam.getCreditCode(), saveUserCropParam.getId())) {
            throw new ServiceException(String.format("社会信用代码“%s”已存在,请联系管理员", saveUserCropParam.getCreditCode()));
        }
        if (!checkCompanyName(saveUserCropParam.getName(), saveUserCropParam.getId())) {
            throw new ServiceException(String.format("单位“%s”已存在！,请联系管理员", saveUserCropParam.getName()));
        }
        // The company must exist and be bound to the logged-in user; otherwise the request is
        // rejected before anything changes.
        SysCompany sysCompany = this.getById(saveUserCropParam.getId());
        // 单位未绑定用户时不允许修改
        if (sysCompany.getUserId() == null) {
            throw new ServiceException("公司为空");
        }

        // 限制不能修改他人企业信息,用户只能修改自己的企业信息
        if (!sysCompany.getUserId().equals(param.getLoginUserId())) {
            throw new ServiceException("无法修改他人信息");
        }
        // The setters return the entity, which allows the chain. Here areaAddress is set from the
        // area's name, whereas saveCompany uses getAreaAddress.
        sysCompany.setContactTel(saveUserCropParam.getContactTel())
                .setName(saveUserCropParam.getName())
                .setCreditCode(saveUserCropParam.getCreditCode())
                .setContact(saveUserCropParam.getContact())
                .setContactTel(saveUserCropParam.getContactTel())
                .setAreaId(saveUserCropParam.getAreaId())
                .setAreaAddress(sysAreaService.getAreaById(saveUserCropParam.getAreaId()).getAreaName())
                .setResource(2);

        this.updateById(sysCompany);
        // The email is changed only when one is supplied, for the login user id carried in the
        // crop param.
        if (Objects.nonNull(saveUserCropParam.getEmail())) {
            sysUserService.modifyEmailByLoginUserId(saveUserCropParam.getEmail(), saveUserCropParam.getLoginUserId());
        }
    }


    @Override
    public void updateCompanyByToken(SysCompany company) {
        // The record found by user id supplies the id, so updateById writes the given fields onto
        // that user's company. A user with no company record fails at getId.
        SysCompany cid = getCompanyByUid(company.getUserId());
        company.setId(cid.getId());
        updateById(company);
    }

    /**
     * Returns null for empty input, or else a list of messages where empty means every row passed.
     */
    private List<String> checkImportCompany(List<ImportCompanyData> list) {
        List<String> msgList = new ArrayList<>();
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }

        // Loads all valid companies with the imported names in one query, rather than one query
        // per row.
        Map<String, SysCompany> companyMap = this.getMapByName(list.stream()
                .map(ImportCompanyData::getName).collect(Collectors.toList()));

        // The counter is raised before each row is checked, so the first element is reported as
        // row 2 and the third as row 4.
        int rowIndex = 1;
        for (Iterator<ImportCompanyData> iterator = list.iterator(); iterator.hasNext(); ) {
            ImportCompanyData next = iterator.next();
            rowIndex += 1;

            if (StrUtil.isBlank(next.getName())) {
                msgList.add(String.format("第%s行，企业名称为空！", rowIndex));
            }

            if(StrUtil.isBlank(next.getCreditCode())) {
                msgList.add(String.format("第%s行，统一社会信用代码为空！", rowIndex));
            } else if(next.getCreditCode().length() != 18) {
                msgList.add(String.format("第%s行，信用代码“%s”不是18位！", rowIndex, next.getCreditCode()));
            }

            // A name that already exists is allowed only with the same credit code; a different
            // code means a different company under that name.
            SysCompany company = companyMap.get(next.getName());
            // 同名企业已存在且信用代码不一致
            if (companyMap.containsKey(next.getName()) && company != null &&
                    !company.getCreditCode().equals(next.getCreditCode())) {
                msgList.add(String.format("第%s行，系统中存在企业名称为“%s”社会信用代码为“%s”的单位！",
                        rowIndex, next.getName(), company.getCreditCode()));
            }
        }
        return msgList;
    }

    /**
     * 查询是否存在相同creditCode的企业，并将已存在记录的主键回填到数据中
     *
     * @param data 导入的企业数据
     */
    private void fillParam(List<SysCompany> data) {
        // Issues one getByCreditCode query per record, considering valid records only; records
        // with no match keep a null id and are inserted.
        data.forEach(record -> {
            SysCompany exits = this.getByCreditCode(record.getCreditCode());
            if (exits != null) {
                record.setId(exits.getId());
            }
        });
    }

    /**
     * Filters on isValid and limits to one row, so a user with several valid companies gets just
     * one of them.
     */
    private SysCompany getByUserId(Long userId) {
        LambdaQueryWrapper<SysCompany> queryWrapper = Wrappers.<SysCompany>lambdaQuery()
                .eq(SysCompany::getUserId, userId)
                .eq(BaseBean::getIsValid, Constant.YES)
                .last("limit 1");
        return this.getOne(queryWrapper);
    }

    private void initAreaId(List<SysCompany> list) {
        // Only distinct, non-null addresses are sent, so the area service is queried once for the
        // whole import.
        List<String> areaAddressList = list.stream()
                .filter(record -> record.getAreaAddress() != null)
                .map(SysCompany::getAreaAddress)
                .distinct()
                .collect(Collectors.toList());
        Map<String, Long> map = sysAreaService.getByAreaAddress(areaAddressList);
        // An address missing from the returned map gives that record a null areaId.
        list.forEach(record -> record.setAreaId(map.get(record.getAreaAddress())));
        // Using the list size as the batch size writes all records in a single batch.
        updateBatchById(list,list.size());
    }
}
