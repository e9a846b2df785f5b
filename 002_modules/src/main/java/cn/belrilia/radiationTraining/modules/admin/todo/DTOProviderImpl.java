package cn.belrilia.radiationTraining.modules.admin.todo;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * 暂时的假实现
 */
@DubboService
public class DTOProviderImpl {

}
