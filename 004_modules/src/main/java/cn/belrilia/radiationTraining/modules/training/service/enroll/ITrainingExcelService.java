package cn.belrilia.radiationTraining.modules.training.service.enroll;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;
import cn.belrilia.radiationTraining.modules.training.dto.TrainingImportDataDto;

import java.util.List;

/**
 * 培训数据Excel导入
 */
public interface ITrainingExcelService {

    /**
     * 导入此Excel表格数据用户数据
     * @param data
     * @param userEditParam
     */
    void importUserData(List<TrainingImportDataDto> data, UserEditParam userEditParam);

    /**
     * 导入培训项目数据
     *
     * @param data
     * @param userEditParam
     */
    void importTrainingData(List<TrainingImportDataDto> data, UserEditParam userEditParam);

    /**
     * 导入报名数据, 包含所有的键对键
     *
     * @param data
     * @param userEditParam
     */
    void importEnrollData(List<TrainingImportDataDto> data, UserEditParam userEditParam);

    /**
     * 导入报名详情相关数据
     *
     * @param data
     * @param userEditParam
     */
    void importTuEnrollDetailData(List<TrainingImportDataDto> data, UserEditParam userEditParam);

    /**
     * 导入证书信息
     *
     * @param data
     * @param userEditParam
     */
    void importTuCertificateData(List<TrainingImportDataDto> data, UserEditParam userEditParam);

}
