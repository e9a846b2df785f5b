package cn.belrilia.radiationTraining.modules.training.service.certificate;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.training.dto.ImportRaTuCertDto;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.RaTuCertificate;
import cn.belrilia.radiationTraining.modules.training.param.training.RaTuCertificateEditParam;
import cn.belrilia.radiationTraining.modules.training.param.training.RaTuCertificateParam;

import java.util.List;

/**
 * X射线和UT证书SERVICE
 */
public interface IRaTuCertificateService extends IService<RaTuCertificate> {



    /**
     * 列表数据查询
     * @param param
     * @return
     */
    LayuiGridData<RaTuCertificate> getCertList(RaTuCertificateParam param);

    /**
     * 查询数据
     * @param tid
     * @return
     */
    List<RaTuCertificate> getListByTid(Long tid);

    /**
     * 查询生成证书记录
     * @return
     */
    List<Long> listNeedGenCertForOffline();

    /**
     * 清除证书数据
     * @param param
     */
    void clearCertData(RaTuCertificateParam param);

    /**
     * 清除pdf
     * @param id
     */
    void cleanPdf(Long id);

    /**
     * 导入数据
     * @param rows
     * @param tid
     */
    void importTrainAboutCert(List<ImportRaTuCertDto> rows, Long tid);

    /**
     * 数据详情
     * @param id
     * @return
     */
    RaTuCertificate getCertDetail(Long id);

    /**
     * 保存数据
     * @param param
     */
    void saveCertDetail(RaTuCertificateEditParam param);

    /**
     * 获取培训下的有效证书ID
     * @param tid
     * @return
     */
    List<Long> getListByTidForSyncCert(Long tid);

    /**
     * 删除
     * @param tid
     */
    void delByTid(Long tid);

}
