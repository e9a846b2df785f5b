package cn.belrilia.radiationTraining.stubs.makerProducts.datacentre;

import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * Stand-in for the maker's data-centre company service for the HSE platform: registered so that
 * sys-service's reference finds a provider; it has no methods.
 */
@DubboService(registry = "public_nacos", version = "1.0.0")
public class CompanyProvideByHSEServiceImpl implements ICompanyProvideByHSEService {
}
