/*
 * Declares one parameterless call returning a list of SysTestPressure1 entities.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysTestPressure1;

import java.util.List;

public interface ITestProviderService {

    List<SysTestPressure1> testPressureV1();
}
