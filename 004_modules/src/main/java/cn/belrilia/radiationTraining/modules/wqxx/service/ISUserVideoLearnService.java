package cn.belrilia.radiationTraining.modules.wqxx.service;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserVideoLearn;

/**
 * <p>
 * 用户视频学习时长记录 服务类
 * </p>
 *
 */
public interface ISUserVideoLearnService extends IService<SUserVideoLearn> {

}
