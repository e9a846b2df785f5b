/*
 * Imports trainee records together with their certificate data from a list of parsed import rows
 * and a user id.
 */
package cn.belrilia.radiationTraining.modules.training.provider.certificate;

import cn.belrilia.radiationTraining.modules.training.dto.TrainingImportDataDto;

import java.util.List;

/**
 * 说明: 导入学员信息 && 导入学员证书信息
 */
public interface IImportTrainCertProviderService {

    void importTrainAboutCert(List<TrainingImportDataDto> dataDtoList, Long uid);

}
