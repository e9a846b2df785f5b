/*
 * Imports learner data and learner certificates from one list of rows for one operator. It wraps
 * the caller's uid in a UserEditParam and passes the same list and param to five
 * ITrainingExcelService steps in a fixed order. All five steps run inside one Spring transaction.
 */
package cn.belrilia.radiationTraining.modules.training.provider.certificate;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;
import cn.belrilia.radiationTraining.modules.training.dto.TrainingImportDataDto;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITrainingExcelService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 导入学员信息 && 导入学员证书信息：依次导入用户、培训项目、单位报名、个人报名和证书，
 * 每一步把生成的编号回填到导入数据上供下一步使用；各步在同一事务中，失败时不留下半成品
 */
@DubboService
public class ImportTrainCertProviderServiceImpl implements IImportTrainCertProviderService {

    @Autowired
    private ITrainingExcelService trainingExcelService;

    /**
     * By default, Spring rolls back only on unchecked exceptions and errors, so a checked
     * exception from a step would leave the earlier steps committed.
     */
    @Override
    @Transactional
    public void importTrainAboutCert(List<TrainingImportDataDto> dataDtoList, Long uid) {
        // The operator's id travels as loginUserId, the only field set on this param.
        UserEditParam optParam = new UserEditParam();
        optParam.setLoginUserId(uid);
        trainingExcelService.importUserData(dataDtoList, optParam);
        trainingExcelService.importTrainingData(dataDtoList, optParam);
        trainingExcelService.importEnrollData(dataDtoList, optParam);
        trainingExcelService.importTuEnrollDetailData(dataDtoList, optParam);
        trainingExcelService.importTuCertificateData(dataDtoList, optParam);
    }
}
