/*
 * Publishes ITrainingPersonCertificateProviderService as a Dubbo service; the class declares no
 * fields or methods of its own.
 */
package cn.belrilia.radiationTraining.modules.training.provider.training;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@RequiredArgsConstructor
public class TrainingPersonCertificateProviderServiceImpl implements ITrainingPersonCertificateProviderService {

}
