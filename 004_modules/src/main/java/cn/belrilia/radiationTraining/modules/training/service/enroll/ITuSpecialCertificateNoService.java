package cn.belrilia.radiationTraining.modules.training.service.enroll;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuSpecialCertificateNo;
import cn.belrilia.radiationTraining.modules.training.param.enroll.SpecialCertificateNoEditParam;

import java.util.List;

/**
 * <p>
 * 这个是TuEnrollDetail的特种设备证书编号表 服务类
 * </p>
 *
 */
public interface ITuSpecialCertificateNoService extends IService<TuSpecialCertificateNo> {

    /**
     * 添加到新表
     *
     * @param specialCertificateNoEditParams
     * @param tuEnrollDetailId
     */
    void addInfo(List<SpecialCertificateNoEditParam> specialCertificateNoEditParams, Long tuEnrollDetailId);

    /**
     * 根据报名明细ID删除
     *
     * @param tuEnrollDetailId
     */
    void removeByDetailId(Long tuEnrollDetailId);

    /**
     * 根据报名人员信息ID和证书类型获取特种证书信息
     *
     * @param tuEnrollDetailId
     * @param certType
     * @return
     */
    TuSpecialCertificateNo getByDetailId(Long tuEnrollDetailId, String certType);

    /**
     * 获取用户的某个项目明细中的证书编码
     *
     * @param tuEnrollDetailId
     * @param certType         证书类型
     * @return 返回编码
     */
    String getCertNoByDetailId(Long tuEnrollDetailId, String certType);
}
