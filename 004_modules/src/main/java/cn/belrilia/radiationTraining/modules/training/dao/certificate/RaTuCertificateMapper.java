package cn.belrilia.radiationTraining.modules.training.dao.certificate;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.RaTuCertificate;
import cn.belrilia.radiationTraining.modules.training.param.training.RaTuCertificateParam;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Only trainingId and certNo are bound by name; the other single-argument methods rely on MyBatis
 * accepting any name for a lone parameter.
 */
public interface RaTuCertificateMapper extends BaseMapper<RaTuCertificate> {

    /**
     * Single parameter object: the statement reads its properties directly by field name.
     */
    List<RaTuCertificate> getCertList(RaTuCertificateParam pageParam);

    List<RaTuCertificate> getListByTid(@Param("trainingId") Long trainingId);

    /**
     * 获取需要生成证书的离线培训记录ID
     *
     * @return List<Long>
     */
    List<Long> listNeedGenCertForOffline();

    /**
     * Returns nothing, so callers cannot tell how many certificate rows were cleared, including
     * none.
     */
    void clearCertData(@Param("trainingId") Long trainingId);

    /**
     * 获得培训需要同步的证书ID
     *
     * @param trainingId 培训ID
     * @return List<Long>
     */
    List<Long> getListByTidForSyncCert(Long trainingId);

    /**
     * 根据ID清除PDF文件
     *
     * @param id 证书ID
     */
    void cleanPdf(Long id);

    /**
     * 根据证书号匹配证书
     *
     * @param certNo 证书编号
     * @return List<RaTuCertificate>
     */
    List<RaTuCertificate> getByCertNo(@Param("certNo") String certNo);

    /**
     * 根据身份证号匹配员工
     *
     * @param idCard 身份证号
     * @return List<CStaffBaseInfo>
     */
    List<CStaffBaseInfo> getBelriliaStaffByIdCard(String idCard);

    /**
     * 根据身份证号获得员工基本信息
     *
     * @param idCard 身份证号
     * @return List<CStaffBaseInfo>
     */
    List<CStaffBaseInfo> getRhoStaffByIdCard(String idCard);

}
