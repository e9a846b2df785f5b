package cn.belrilia.radiationTraining.modules.wqxx.service.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.radiationTraining.modules.wqxx.dao.SUserVideoLearnMapper;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserVideoLearn;
import cn.belrilia.radiationTraining.modules.wqxx.service.ISUserVideoLearnService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户视频学习详情表 服务实现类
 * </p>
 */
@Service
public class SUserVideoLearnServiceImpl extends ServiceImpl<SUserVideoLearnMapper, SUserVideoLearn> implements ISUserVideoLearnService {

}
