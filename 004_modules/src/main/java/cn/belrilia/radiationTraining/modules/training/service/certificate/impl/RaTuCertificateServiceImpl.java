/*
 * Manages training certificate records. Listing pages the rows and attaches a file URL to each one
 * that has a PDF. Editing first checks the ID card, that the certificate number is unique, the
 * employer's name and credit code against a remote company service, and the holder's name against
 * stored staff records. It then updates the row, clears its PDF and regenerates the file. Bulk
 * import checks every row, collects the errors per row and throws once if any exist, and otherwise
 * converts and batch-saves the rows.
 */
package cn.belrilia.radiationTraining.modules.training.service.certificate.impl;

import cn.hutool.core.util.IdcardUtil;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.modules.excel.BaseImportDto;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseCompanyProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysFileProvideService;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyVo;
import cn.belrilia.radiationTraining.modules.training.converter.RaTuCertConverter;
import cn.belrilia.radiationTraining.modules.training.dao.certificate.RaTuCertificateMapper;
import cn.belrilia.radiationTraining.modules.training.dto.ImportRaTuCertDto;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.RaTuCertificate;
import cn.belrilia.radiationTraining.modules.training.param.training.RaTuCertificateEditParam;
import cn.belrilia.radiationTraining.modules.training.param.training.RaTuCertificateParam;
import cn.belrilia.radiationTraining.modules.training.service.certificate.IRaTuCertificateService;
import cn.belrilia.radiationTraining.modules.training.task.cert.offline.CertOfflineService;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * The ServiceImpl base class supplies baseMapper, getById, updateById and saveBatch, which the
 * methods below call.
 */
@Service
@Slf4j
public class RaTuCertificateServiceImpl extends ServiceImpl<RaTuCertificateMapper, RaTuCertificate> implements IRaTuCertificateService {

    /**
     * Used only to flush pending statements so that certificate file generation reads the row just
     * updated.
     */
    @Autowired
    private SqlSessionTemplate sqlSessionTemplate;

    @Autowired
    private RaTuCertConverter certConverter;

    /**
     * Builds the certificate file for a stored certificate id once its data has been saved.
     */
    @Autowired
    private CertOfflineService certOfflineService;

    /**
     * Remote company lookup, called with the unit name and mode 1, or with the credit code and
     * mode 2.
     */
    @DubboReference
    private IHseCompanyProviderService companyProviderService;

    @DubboReference
    private ISysFileProvideService sysFileProviderService;

    @Override
    public LayuiGridData<RaTuCertificate> getCertList(RaTuCertificateParam param) {
        // Copies the keyword into keywordEn so that both query parameters carry the same search
        // text.
        param.setKeywordEn(param.getKeyword());
        // PageHelper pages only the next query on this thread, so nothing may run between this
        // call and getCertList.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<RaTuCertificate> voList = baseMapper.getCertList(param);
        if (!CollectionUtils.isEmpty(voList)) {
            voList.forEach(c -> {
                // Rows without a PDF file id keep pdfUrl unset; every row that has one costs one
                // remote call.
                if (c.getPdfFileId() != null) {
                    c.setPdfUrl(sysFileProviderService.getFileUrl(c.getPdfFileId()));
                }
            });
        }
        // This cast works only because PageHelper returns a Page for the query it intercepted.
        return new LayuiGridData<>((Page<RaTuCertificate>) voList, param);
    }

    @Override
    public List<RaTuCertificate> getListByTid(Long tid) {
        return baseMapper.getListByTid(tid);
    }

    @Override
    public List<Long> listNeedGenCertForOffline() {
        return baseMapper.listNeedGenCertForOffline();
    }

    @Override
    public void clearCertData(RaTuCertificateParam param) {
        // A null training id makes the call a no-op and deletes nothing.
        if (param.getTrainingId() == null) {
            return;
        }
        baseMapper.clearCertData(param.getTrainingId());
    }

    @Override
    public RaTuCertificate getCertDetail(Long id) {
        return getById(id);
    }

    /**
     * Runs in one transaction, so the update and PDF cleanup roll back if a later step throws.
     * ServiceException must be unchecked here, because the method declares no throws clause, so it
     * triggers the rollback.
     */
    @Transactional(readOnly = false)
    @Override
    public void saveCertDetail(RaTuCertificateEditParam param) {
        RaTuCertificate tuCertificate = new RaTuCertificate();

        // Only ID card type 1 is checked. For that type the birthday and sex are derived from the
        // number and overwrite the submitted values.
        if (!StringUtils.isEmpty(param.getIdCard()) && param.getIdCardType().equals(1)) {
            //身份证类型，校验身份证合法性，并设置生日和性别
            if (!IdcardUtil.isValidCard(param.getIdCard())) {
                throw new ServiceException(-1, "身份证号格式有误！");
            }
            param.setBirthday(IdcardUtil.getBirthDate(param.getIdCard()));
            // Hutool's getGenderByIdCard returns 1 for male; any other value is stored as female.
            param.setSex(IdcardUtil.getGenderByIdCard(param.getIdCard()) == 1 ? "男" : "女");
        }

        // Passes the record's own id so that keeping the same number on an edit is not reported as
        // a duplicate.
        if (existCertNo(param.getId(), param.getCertificateNo())) {
            throw new ServiceException(-1, "该证书编号已存在！");
        }

        CompanyVo companyByName;
        CompanyVo companyByCode;
        // Certificate type "300002" uses the Rho company lookups; every other type uses the HSE
        // lookups.
        if (param.getCertType().equals("300002")) {
            companyByName = companyProviderService.getRhoCompanyByNameOrCreditCode(param.getUnitName(), 1);
            companyByCode = companyProviderService.getRhoCompanyByNameOrCreditCode(param.getUnitCreditCode(), 2);
        } else {
            companyByName = companyProviderService.getHseCompanyByNameOrCreditCode(param.getUnitName(), 1);
            companyByCode = companyProviderService.getHseCompanyByNameOrCreditCode(param.getUnitCreditCode(), 2);
        }

        // The unit must be found by at least one of its name or its credit code.
        if (companyByName == null && companyByCode == null) {
            throw new ServiceException(-1, "该单位在系统中不存在！");
        }
        // Cross-checks the two lookups. Example: the credit code resolves to a company named "A"
        // but the submitted name is "B", so the save is rejected. The next check does the reverse.
        if (companyByCode != null && StringUtils.isNotEmpty(param.getUnitName()) && !param.getUnitName().equals(companyByCode.getName())) {
            throw new ServiceException(-1, "该单位名称与系统中不一致！");
        }
        if (companyByName != null && StringUtils.isNotEmpty(param.getUnitCreditCode()) && !param.getUnitCreditCode().equals(companyByName.getCreditCode())) {
            throw new ServiceException(-1, "该单位信用代码与系统中不一致！");
        }

        // The name is compared only when a staff record is found for the ID card; an unknown ID
        // card does not block the save.
        if (!StringUtils.isEmpty(param.getCertType()) && !StringUtils.isEmpty(param.getIdCard())) {
            if (param.getCertType().equals("300002")) {
                //验证放射卫生在线系统中的姓名
                CStaffBaseInfo staffByIdCard = getRhoStaffByIdCard(param.getIdCard());
                if (staffByIdCard != null && !staffByIdCard.getName().equals(param.getUname())) {
                    throw new ServiceException(-1, "身份证对应姓名与放射卫生系统中不一致！");
                }
            } else {
                //验证浙里卫企系统中的姓名
                CStaffBaseInfo staffByIdCard = getBelriliaStaffByIdCard(param.getIdCard());
                if (staffByIdCard != null && !staffByIdCard.getName().equals(param.getUname())) {
                    throw new ServiceException(-1, "身份证对应姓名与浙里卫企系统中不一致！");
                }
            }
        }

        // Copies every matching property, including the id that updateById uses as its key and the
        // birthday and sex derived above.
        BeanUtils.copyProperties(param, tuCertificate);

        // cid is assigned here only when the name and the credit code resolve to the same company
        // id.
        if (companyByName != null && companyByCode != null && companyByName.getId().equals(companyByCode.getId())) {
            tuCertificate.setCid(companyByName.getId());
        }

        // syncState is reset to 0 on every save.
        tuCertificate.setSyncState(0);

        //更新证书信息
        this.updateById(tuCertificate);
        //先清理旧的文件
        this.cleanPdf(tuCertificate.getId());
        //强制同步SQL, 以便读取最新的有效数据
        sqlSessionTemplate.flushStatements();

        // Any failure in file generation is rethrown as a ServiceException carrying the
        // certificate id and the cause's message, so the whole edit rolls back.
        try {
            //生成证书文件
            certOfflineService.genCertFile(tuCertificate.getId());
            log.debug("证书文件生成成功，证书ID: {}", tuCertificate.getId());
        } catch (Exception e) {
            throw new ServiceException(String.format("证书文件生成失败，证书ID: %s，%s", tuCertificate.getId(), e.getMessage()));
        }
    }

    @Override
    public List<Long> getListByTidForSyncCert(Long tid) {
        return baseMapper.getListByTidForSyncCert(tid);
    }

    @Override
    public void delByTid(Long tid) {
        // Uses the same mapper call as clearCertData but has no null guard on tid.
        baseMapper.clearCertData(tid);
    }

    @Override
    public void cleanPdf(Long certId) {
        this.baseMapper.cleanPdf(certId);
    }

    /**
     * Intended for new records: any existing row with this number counts as a clash.
     */
    public Boolean existCertNoWhileAdd(String certNo) {
        List<RaTuCertificate> list = this.baseMapper.getByCertNo(certNo);
        return !list.isEmpty();
    }

    /**
     * Example with id 5: no rows gives false; one row with id 5 gives false; one row with id 7
     * gives true; two rows gives true even if one of them is id 5.
     */
    public Boolean existCertNo(Long id, String certNo) {
        List<RaTuCertificate> list = this.baseMapper.getByCertNo(certNo);
        if (list.isEmpty()) {
            return false;
        }
        if (list.size() == 1 && list.get(0).getId().equals(id)) {
            return false;
        }
        return true;
    }

    /**
     * The ID card is encrypted before the query, so matching happens on the encrypted form. Only
     * the first match is used, and its name and ID card are decrypted in place so callers can
     * compare plaintext.
     */
    public CStaffBaseInfo getBelriliaStaffByIdCard(String idCard) {
        if (StringUtils.isEmpty(idCard)) {
            return null;
        }
        List<CStaffBaseInfo> staffsByIdCard = this.baseMapper.getBelriliaStaffByIdCard(SpringEncryptUtils.encrypt(idCard));
        if (staffsByIdCard.isEmpty()) {
            return null;
        }
        CStaffBaseInfo cStaffBaseInfo = staffsByIdCard.get(0);
        if (cStaffBaseInfo != null && StringUtils.isNotEmpty(cStaffBaseInfo.getName())) {
            cStaffBaseInfo.setName(SpringEncryptUtils.decrypt(cStaffBaseInfo.getName()));
        }
        if (cStaffBaseInfo != null && StringUtils.isNotEmpty(cStaffBaseInfo.getIdcard())) {
            cStaffBaseInfo.setIdcard(SpringEncryptUtils.decrypt(cStaffBaseInfo.getIdcard()));
        }
        return cStaffBaseInfo;
    }

    /**
     * Same steps as getBelriliaStaffByIdCard, but run against the Rho staff query.
     */
    public CStaffBaseInfo getRhoStaffByIdCard(String idCard) {
        if (StringUtils.isEmpty(idCard)) {
            return null;
        }
        List<CStaffBaseInfo> staffsByIdCard = this.baseMapper.getRhoStaffByIdCard(SpringEncryptUtils.encrypt(idCard));
        if (staffsByIdCard.isEmpty()) {
            return null;
        }
        CStaffBaseInfo cStaffBaseInfo = staffsByIdCard.get(0);
        //解密
        if (cStaffBaseInfo != null && StringUtils.isNotEmpty(cStaffBaseInfo.getName())) {
            cStaffBaseInfo.setName(SpringEncryptUtils.decrypt(cStaffBaseInfo.getName()));
        }
        if (cStaffBaseInfo != null && StringUtils.isNotEmpty(cStaffBaseInfo.getIdcard())) {
            cStaffBaseInfo.setIdcard(SpringEncryptUtils.decrypt(cStaffBaseInfo.getIdcard()));
        }
        return cStaffBaseInfo;
    }

    /**
     * All-or-nothing: a single bad row stops the whole import before anything is written.
     * Validation also fills birthday, sex and cid on the DTOs, so it must run before conversion.
     */
    @Transactional
    @Override
    public void importTrainAboutCert(List<ImportRaTuCertDto> list, Long loginUserId) {
        //校验字段
        List<BaseImportDto> msgList = checkImportTrainAboutCert(list);
        //如果有问题，就不执行导入操作
        if (!CollectionUtils.isEmpty(msgList)) {
            // The exception carries every row's error entry, not only the first one.
            throw new ServiceException(-1,"导入失败！",msgList);
        }
        // For an empty input list the check returns null, which CollectionUtils.isEmpty treats as
        // empty, so execution reaches this conversion.
        List<RaTuCertificate> datas = certConverter.dtos2EntityList(list);
        if (!CollectionUtils.isEmpty(datas)) {
            datas.forEach(c -> {
                c.setCreateBy(loginUserId);
                c.setCreateDate(LocalDateTime.now());
            });
        }
        // Rows get their creator and timestamp just above. Each row in one batch gets its own
        // LocalDateTime.now() value.
        this.saveBatch(datas);
    }

    /**
     * Returns null for null or empty input; otherwise returns one entry for each row that has an
     * error, and the list is empty when every row is valid.
     */
    private List<BaseImportDto> checkImportTrainAboutCert(List<ImportRaTuCertDto> list) {
        List<BaseImportDto> msgList = new ArrayList<>();
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        Iterator<ImportRaTuCertDto> iterator = list.iterator();
        // Incremented before the checks, so the first element is reported as row 3, the second as
        // row 4, and so on.
        int rowIndex = 2;
        while(iterator.hasNext()) {
            ImportRaTuCertDto next = iterator.next();
            BaseImportDto err = new BaseImportDto();
            ++rowIndex;
            if (StringUtils.isEmpty(next.getUname())) {
                err.setHaveError(Boolean.TRUE);
                // Messages are appended, so one row collects every failed check in order rather
                // than stopping at the first.
                err.setErrorReason(err.getErrorReason() + "姓名不能为空！");
            }
            if (StringUtils.isEmpty(next.getIdCardTypeStr())) {
                err.setHaveError(Boolean.TRUE);
                err.setErrorReason(err.getErrorReason() + "身份证明类型不能为空！");
            }

            if (StringUtils.isEmpty(next.getIdCard())) {
                err.setHaveError(Boolean.TRUE);
                err.setErrorReason(err.getErrorReason() + "身份证号不能为空！");
            }
            // Only rows of type "身份证" with a number are validated, and their birthday and sex are
            // derived, matching saveCertDetail's type 1 branch.
            if (!StringUtils.isEmpty(next.getIdCardTypeStr()) && next.getIdCardTypeStr().equals("身份证") && !StringUtils.isEmpty(next.getIdCard())) {
                //身份证类型，校验身份证合法性，并设置生日和性别
                System.out.println("身份证校验" + next.getIdCard());
                if (!IdcardUtil.isValidCard(next.getIdCard())) {
                    err.setHaveError(Boolean.TRUE);
                    err.setErrorReason(err.getErrorReason() + "身份证号格式有误！");
                }else{
                    next.setBirthday(IdcardUtil.getBirthDate(next.getIdCard()));
                    next.setSex(IdcardUtil.getGenderByIdCard(next.getIdCard()) == 1 ? "男" : "女");
                }
            }

            // Rows of type "其他" get nothing derived, so they must supply a birthday and a sex
            // themselves.
            if (!StringUtils.isEmpty(next.getIdCardTypeStr()) && next.getIdCardTypeStr().equals("其他") && next.getBirthday() == null) {
                err.setHaveError(Boolean.TRUE);
                err.setErrorReason(err.getErrorReason() + "出生日期不能为空！");
            }
            if (!StringUtils.isEmpty(next.getIdCardTypeStr()) && next.getIdCardTypeStr().equals("其他") && StringUtils.isEmpty(next.getSex())) {
                err.setHaveError(Boolean.TRUE);
                err.setErrorReason(err.getErrorReason() + "性别不能为空！");
            }
            if (StringUtils.isEmpty(next.getUnitName())) {
                err.setHaveError(Boolean.TRUE);
                err.setErrorReason(err.getErrorReason() + "所在用人单位名称不能为空！");
            }
            if (StringUtils.isEmpty(next.getUnitCreditCode())) {
                err.setHaveError(Boolean.TRUE);
                err.setErrorReason(err.getErrorReason() + "所在用人单位社会统一信用代码不能为空！");
            }
            if (StringUtils.isEmpty(next.getCertTypeStr())) {
                err.setHaveError(Boolean.TRUE);
                err.setErrorReason(err.getErrorReason() + "证书类型不能为空！");
            }
            if (StringUtils.isEmpty(next.getTrainType())) {
                err.setHaveError(Boolean.TRUE);
                err.setErrorReason(err.getErrorReason() + "培训类型不能为空！");
            }
            if (next.getIssueTime() == null) {
                err.setHaveError(Boolean.TRUE);
                err.setErrorReason(err.getErrorReason() + "证书发证日期不能为空！");
            }
            if (next.getInvalidDate() == null) {
                err.setHaveError(Boolean.TRUE);
                err.setErrorReason(err.getErrorReason() + "证书有效期不能为空！");
            }
            if (StringUtils.isEmpty(next.getTrainingResultStr())) {
                err.setHaveError(Boolean.TRUE);
                err.setErrorReason(err.getErrorReason() + "培训结果不能为空！");
            }
            if (StringUtils.isEmpty(next.getTrainingUnitName())) {
                err.setHaveError(Boolean.TRUE);
                err.setErrorReason(err.getErrorReason() + "发证单位不能为空！");
            }

            //验证身份证和姓名是否一致
            if (!StringUtils.isEmpty(next.getCertType()) && !StringUtils.isEmpty(next.getIdCard())) {
                if (next.getCertType().equals("300002")) {
                    //验证放射卫生在线系统中的姓名
                    CStaffBaseInfo staffByIdCard = getRhoStaffByIdCard(next.getIdCard());
                    if (staffByIdCard != null && !staffByIdCard.getName().equals(next.getUname())) {
                        err.setHaveError(Boolean.TRUE);
                        err.setErrorReason(err.getErrorReason() + "身份证姓名与放射卫生在线系统中的姓名不一致！");
                    }
                } else {
                    //验证浙里卫企系统中的姓名
                    CStaffBaseInfo staffByIdCard = getBelriliaStaffByIdCard(next.getIdCard());
                    if (staffByIdCard != null && !staffByIdCard.getName().equals(next.getUname())) {
                        err.setHaveError(Boolean.TRUE);
                        err.setErrorReason(err.getErrorReason() + "身份证姓名与浙里卫企系统中的姓名不一致！");
                    }
                }
            }

            // Compares each row with every other row by reference, so both members of a duplicate
            // pair are flagged. Example: rows 3 and 5 both carry "A", and both are reported. Rows
            // with an empty number are never counted as duplicates.
            boolean hasDuplicateCertNo = list.stream().filter(item -> item != next && StringUtils.isNotEmpty(item.getCertificateNo()))
                    .anyMatch(item -> item.getCertificateNo().equals(next.getCertificateNo()));
            if (hasDuplicateCertNo) {
                err.setHaveError(Boolean.TRUE);
                err.setErrorReason(err.getErrorReason() + "该证书编号在导入数据中存在重复！");
            }
            // Uses the add variant because imported rows are always new and have no id of their
            // own to exclude.
            if (StringUtils.isNotEmpty(next.getCertificateNo()) && existCertNoWhileAdd(next.getCertificateNo())) {
                err.setHaveError(Boolean.TRUE);
                err.setErrorReason(err.getErrorReason() + "该证书编号在系统中已存在！");
            }

            //验证单位名称和社会统一信用代码是否一致
            CompanyVo companyByName;
            CompanyVo companyByCode;
            // "300002".equals handles a null cert type, which falls through to the HSE lookups.
            if ("300002".equals(next.getCertType())) {
                companyByName = companyProviderService.getRhoCompanyByNameOrCreditCode(next.getUnitName(), 1);
                companyByCode = companyProviderService.getRhoCompanyByNameOrCreditCode(next.getUnitCreditCode(), 2);
            } else {
                companyByName = companyProviderService.getHseCompanyByNameOrCreditCode(next.getUnitName(), 1);
                companyByCode = companyProviderService.getHseCompanyByNameOrCreditCode(next.getUnitCreditCode(), 2);
            }
            if (companyByName == null && companyByCode == null) {
                err.setHaveError(Boolean.TRUE);
                err.setErrorReason(err.getErrorReason() + "该单位在系统中均不存在！");
            }
            if (companyByCode != null && StringUtils.isNotEmpty(next.getUnitName()) && !next.getUnitName().equals(companyByCode.getName())) {
                err.setHaveError(Boolean.TRUE);
                err.setErrorReason(err.getErrorReason() + "该单位名称与系统中不一致！");
            }
            if (companyByName != null && StringUtils.isNotEmpty(next.getUnitCreditCode()) && !next.getUnitCreditCode().equals(companyByName.getCreditCode())) {
                err.setHaveError(Boolean.TRUE);
                err.setErrorReason(err.getErrorReason() + "该单位信用代码与系统中不一致！");
            }

            // The agreed company id is stored on the DTO so that conversion can carry it into the
            // entity.
            if (companyByName != null && companyByCode != null && companyByName.getId().equals(companyByCode.getId())) {
                next.setCid(companyByName.getId());
            }

            // Every row gets its index, but only rows flagged with an error are added to msgList.
            err.setRowIndex(rowIndex);
            if (Boolean.TRUE.equals(err.getHaveError())) {
                msgList.add(err);
            }
        }

        return msgList;
    }
}
