/*
 * Registers a class with no members as a Dubbo service provider.
 */
package cn.belrilia.radiationTraining.modules.www.todo;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
public class DTOProviderImpl {
}
