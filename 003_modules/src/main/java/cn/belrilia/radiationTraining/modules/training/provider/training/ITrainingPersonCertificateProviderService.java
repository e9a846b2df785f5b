package cn.belrilia.radiationTraining.modules.training.provider.training;

/**
 * <p>
 * 人员证书表 服务类
 * </p>
 *
 */
public interface ITrainingPersonCertificateProviderService {

}
