/*
 * Exposes training and certificate operations over Dubbo by forwarding each call to
 * IRaTrainingService, IRaTuCertificateService or CertOfflineService. Only two methods add logic of
 * their own. getTrainingById enriches the loaded record with a full address built through the
 * remote area provider. syncCertData validates the training id before starting the file sync. The
 * class keeps no state beyond its injected collaborators.
 */
package cn.belrilia.radiationTraining.modules.training.provider.training;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.training.dto.ImportRaTuCertDto;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.RaTuCertificate;
import cn.belrilia.radiationTraining.modules.training.entity.training.RaTraining;
import cn.belrilia.radiationTraining.modules.training.param.course.SyncRaCertParam;
import cn.belrilia.radiationTraining.modules.training.param.training.RaTuCertificateEditParam;
import cn.belrilia.radiationTraining.modules.training.param.training.RaTuCertificateParam;
import cn.belrilia.radiationTraining.modules.training.service.certificate.IRaTuCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.training.IRaTrainingService;
import cn.belrilia.radiationTraining.modules.training.task.cert.offline.CertOfflineService;
import cn.belrilia.rho.modules.sys.provider.sys.ISysAreaProvider;

import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@DubboService
@RequiredArgsConstructor
public class RaTrainingProviderServiceImpl implements IRaTrainingProviderService {

    /**
     * The final fields are filled through the Lombok-generated constructor. areaProvider is not
     * final, so it is left out of that constructor and set by Dubbo reference injection instead.
     */
    private final IRaTrainingService raTrainingService;
    private final IRaTuCertificateService raTuCertificateService;
    private final CertOfflineService certOfflineService;

    /**
     * Remote area service, used only by getTrainingById to turn the record's areaId into readable
     * area text.
     */
    @DubboReference
    private ISysAreaProvider areaProvider;


    @Override
    public LayuiGridData<RaTraining> getTrainingList(RaTuCertificateParam param) {

        // Training listing reuses the certificate query parameter type and forwards it unchanged.
        return raTrainingService.getList(param);
    }

    @Override
    public LayuiGridData<RaTuCertificate> getCertList(RaTuCertificateParam param) {
        return raTuCertificateService.getCertList(param);
    }

    @Override
    public RaTraining addRaTraining(RaTraining training) {
        return raTrainingService.addRaTraining(training);
    }

    @Override
    public void submit(RaTuCertificateParam param) {
        raTrainingService.submit(param);
    }

    @Override
    public void clearCertData(RaTuCertificateParam param) {
        raTuCertificateService.clearCertData(param);
    }

    @Override
    public void importTrainAboutCert(List<ImportRaTuCertDto> list,Long loginUserId) {
        // loginUserId is passed along with the rows so the certificate service can attribute the
        // imported data.
        raTuCertificateService.importTrainAboutCert(list,loginUserId);
    }

    @Override
    public RaTuCertificate getCertDetail(Long id) {
        return raTuCertificateService.getCertDetail(id);
    }

    @Override
    public void saveCertDetail(RaTuCertificateEditParam param) {
        raTuCertificateService.saveCertDetail(param);
    }

    @Override
    public void delTraining(Long id) {
        raTrainingService.delTraining(id);
    }

    @Override
    public RaTraining getTrainingById(Long id) {

        // Loads the plain entity. A missing id returns null before the remote area call is made,
        // so callers must handle a null result.
        RaTraining raTraining = raTrainingService.getById(id);
        if (raTraining == null) {
            return null;
        }

        // The full address is the area text with addressDetail appended directly, with no
        // separator. A null addressDetail leaves the area text on its own, because String.concat
        // rejects a null argument.
        String fullAreaName = areaProvider.getAreaAddress(raTraining.getAreaId(), "");

        String addressDetail = raTraining.getAddressDetail();
        // The full address is written onto the loaded entity itself, so the caller receives the
        // same object with fullAddress filled in.
        raTraining.setFullAddress(addressDetail == null ? fullAreaName : fullAreaName.concat(addressDetail));

        return raTraining;
    }

    @Override
    public void syncCertData(SyncRaCertParam param) {
        // Only tid is validated. A null tid fails with a ServiceException and no sync is started.
        if(param.getTid() == null){
            throw new ServiceException("参数不合法");
        }
        // The sync is keyed by the training id alone; no other field of the parameter is read.
        certOfflineService.syncCertFileBytTid(param.getTid());
    }
}
