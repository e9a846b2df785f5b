/*
 * MyBatis mapper for TuCertificate records. It extends BaseMapper typed to TuCertificate and
 * declares further queries that MyBatis binds to statements by method name. These return entities,
 * view objects or ids, looked up by enrollment detail id, tid, certificate number or a parameter
 * object. The update methods are declared void, so the affected-row count is discarded.
 */
package cn.belrilia.radiationTraining.modules.training.dao.certificate;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.TuCertificate;
import cn.belrilia.radiationTraining.modules.training.param.TuCertificateModel;
import cn.belrilia.radiationTraining.modules.training.param.TuCertificatePageParam;
import cn.belrilia.radiationTraining.modules.training.param.training.MyCertificateParam;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.CertTrainVo;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.MyCertificateVo;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.TuCertListVo;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.TuCertVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TuCertificateMapper extends BaseMapper<TuCertificate> {

    List<MyCertificateVo> getMyCertificateList(MyCertificateParam pageParam);

    /**
     * Returns a single CertTrainVo, so the statement must yield at most one row; MyBatis raises an
     * error if it returns more.
     */
    CertTrainVo getMyCertificateListCount(MyCertificateParam pageParam);

    List<CertTrainVo> getHasCetTrainList(MyCertificateParam pageParam);

    List<MyCertificateVo> getTrainCetList(MyCertificateParam pageParam);

    List<MyCertificateVo> getCertListByEnrollDetailId(@Param("enrollDetailId") Long enrollDetailId);

    TuCertificateModel getTuCertificateModel(@Param("uid") Long uid, @Param("enrollDetailId") Long enrollDetailId);

    TuCertificate getByEnrollDetailId(Long enrollDetailId);

    int getMaxSerialNo(@Param("areaId") String areaId, @Param("year") int year, @Param("certType") String certType);

    List<TuCertListVo> getList(TuCertificatePageParam param);

    List<TuCertificate> listNeedGenCertForUnit(@Param("trainTarget") Integer trainTarget);

    List<TuCertificate> listNeedGenCertForRay(@Param("trainTargetList") List<Integer> trainTargetList);

    void cleanTuCertificate(Long enrollDetailId);

    List<TuCertificate> getDeletedDataByDetailId(Long enrollDetailId);

    void setIsValidById(@Param("isValid") Boolean isValid, @Param("ids") List<Long> ids);

    List<TuCertificate> getBaseCertificateIgnoreIsValid(Long tid);

    TuCertVo getInfoById(Long id);

    void cleanCert(Long enrollDetailId);

    List<TuCertificate> getAllSyncException();

    List<TuCertificate> getByCertificateNoForCheckResult(String certificateNo);

}
