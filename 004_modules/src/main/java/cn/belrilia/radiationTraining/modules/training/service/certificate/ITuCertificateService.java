package cn.belrilia.radiationTraining.modules.training.service.certificate;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.TuCertificate;
import cn.belrilia.radiationTraining.modules.training.param.TuCertificatePageParam;
import cn.belrilia.radiationTraining.modules.training.param.UpdateCertificateParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.UpRedundancyInfoParam;
import cn.belrilia.radiationTraining.modules.training.param.training.MyCertificateParam;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.CertTrainVo;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.MyCertificateVo;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.TuCertListVo;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.TuCertVo;

import java.util.List;

/**
 * getCertificateNoV2 and getCertificateNoV2ForRay take certType (Integer) before the level String,
 * whatever order their docs list. getByDetailIdAndCertType takes certType as a String instead. The
 * two getMyCertificateList overloads differ: the param version is paged, the userId version
 * returns a plain list.
 */
public interface ITuCertificateService extends IService<TuCertificate> {


    /**
     * 添加证书
     * @param enrollDetailId
     */
    void addCertificate(Long enrollDetailId);

    /**
     * 是否具有基本证书
     * @param enrollDetailId
     * @return
     */
    Boolean hasBaseCertificate(Long enrollDetailId);

    /**
     * Returns a primitive boolean, unlike hasBaseCertificate which returns Boolean, so callers can
     * use the result directly without a null check.
     */
    boolean hasBaseCertificateIgnoreIsValid(Long enrollDetailId);


    /**
     * 证书编号重新生成
     * @param id
     */
    void reGenCertificateNo(Long id);

    /**
     * 我的证书
     * @param param
     * @return
     */
    LayuiGridData<MyCertificateVo> getMyCertificateList(MyCertificateParam param);

    /**
     * 我的证书-查询数量（剔除重复证书）
     * @param param
     * @return
     */
    CertTrainVo getMyCertificateListCount(MyCertificateParam param);


    /**
     * 我的培训
     * @param param
     * @return
     */
    LayuiGridData<CertTrainVo> getHasCetTrainList(MyCertificateParam param);

    /**
     * 获取培训明细
     * @param param
     * @return
     */
    List<MyCertificateVo> getTrainCetList(MyCertificateParam param);

    /**
     * 根据userId获取unit证书
     * @param userId
     * @return
     */
    List<MyCertificateVo> getMyCertificateList(Long userId);
    /**
     * 根据报名信息和证书等级获取证书信息
     * @param enrollDetailId
     * @param certLevel
     * @param certType
     * @return
     */
    TuCertificate getCertificateNoV2(Long enrollDetailId, Integer certType,String certLevel);

    /**根据报名信息和证书等级获取证书信息
     * 得到无损检测证书信息
     * @param enrollDetailId
     * @param certLevelName
     * @param certType
     * @return
     */
    TuCertificate getCertificateNoV2ForRay(Long enrollDetailId, Integer certType, String certLevelName);


    /**
     * 保存证书文件
     * @param id
     * @param fileName
     * @param filePath
     */
    void saveCertificateFile(Long id, String fileName, String filePath);

    /**
     * 单证更新
     * @param param
     * @return
     */
    TuCertificate upDateCertificateFile(UpdateCertificateParam param);

    /**
     * 物理删除
     * @param enrollDetailId
     */
    void rmByEnrollDetailId(Long enrollDetailId);


    /**
     * 删除
     * @param enrollDetailIds
     */
    void rmByEnrollDetailIds(List<Long> enrollDetailIds);


    /**
     * 查询操作机构待生成证书的记录
     * @return
     */
    List<TuCertificate> listNeedGenCertUnit();

    /**
     * 查询基本限射/x射线待生成证书的记录
     * @return
     */
    List<TuCertificate> listNeedGenCertForRay();

    /**
     * 分页列表查询
     * @param param
     * @return
     */
    LayuiGridData<TuCertListVo> getList(TuCertificatePageParam param);

    /**
     * 修改冗余字段
     * @param param
     */
    void updateRedundancyExcludeUintInfo(UpRedundancyInfoParam param);

    /**
     * 修改单位冗余信息
     * @param param
     */
    void updateUnitRedundancyInfo(UpRedundancyInfoParam param);

    /**
     * 查询已同步的异常数据
     * @return
     */
    List<TuCertificate> getAllSynceException();

    /**
     * 对单个数据进行同步
     * @param tuCertificate
     */
    void syncSingleInfo(TuCertificate tuCertificate);

    /**
     * 对同步异常的数据进行重新同步
     */
    void reSynceAllExceptionInfo();

    /**
     * 获取已删除的证书数据
     * @param enrollDetailId
     * @return
     */
    List<TuCertificate> getDeletedDataByDetailId(Long enrollDetailId);

    /**
     * 修改证书状态
     * @param isValid
     * @param detailIdList
     */
    void setIsValidById(Boolean isValid, List<Long> detailIdList);

    /**
     * Looks up by certificate primary key, whereas most lookups here are keyed by enrollDetailId.
     */
    TuCertVo getInfoById(Long id);

    /**
     * 获取证书信息
     * @param enrollDetailId
     * @param certType
     * @return
     */
    TuCertificate getByDetailIdAndCertType(Long enrollDetailId, String certType);

    /**
     * 清除证书数据
     * @param id
     */
    void cleanCert(Long id);

    /**
     * 根据编号查询证书信息
     * @param certificateNo
     * @return
     */
    List<TuCertificate> getByCertificateNoForCheckResult(String certificateNo);
}
