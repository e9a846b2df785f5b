/*
 * Stores and reads per-user learning records: records are inserted and updated from
 * EarnIntegralParam through the converter, a video's learn time can be updated alone by record id,
 * and the latest record created today for a business item tells whether the user has learned it.
 */
package cn.belrilia.radiationTraining.modules.wqxx.service.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.radiationTraining.modules.wqxx.converter.SUserLearnConverter;
import cn.belrilia.radiationTraining.modules.wqxx.dao.SUserLearnMapper;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserLearn;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.articleVideo.EarnIntegralVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.articleVideoStudy.EarnIntegralParam;
import cn.belrilia.radiationTraining.modules.wqxx.service.ISUserLearnService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;

import java.time.LocalDate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SUserLearnServiceImpl extends ServiceImpl<SUserLearnMapper, SUserLearn> implements ISUserLearnService {

    @Autowired(required = false)
    private SUserLearnConverter userLearnConverter;

    @Override
    public void addUserLearn(EarnIntegralParam param) {
        // The param is converted to a new entity and inserted as one row.
        SUserLearn entity = userLearnConverter.param2Entity(param);

        this.save(entity);
    }

    /**
     * 更新视频学习时间
     *
     * @param param
     */
    @Override
    public void updateVideoLearnTime(EarnIntegralParam param) {
        LambdaUpdateWrapper<SUserLearn> wrapper = new LambdaUpdateWrapper<>();

        // Only the learn time column changes, on the row whose id the param carries; every other
        // column is left as stored.
        wrapper.set(SUserLearn::getLearnTime, param.getLearnTime())
                .eq(SUserLearn::getId, param.getId());

        this.update(wrapper);
    }

    @Override
    public void updateUserLearn(EarnIntegralParam param) {
        // The converted entity updates the row whose id it carries.
        SUserLearn entity = userLearnConverter.param2Entity(param);

        this.updateById(entity);
    }

    /**
     * 根据获取当日用户是否获取当日学习积分
     *
     * @param businessId
     * @param userId
     * @return
     */
    @Override
    public EarnIntegralVo getLearnInfoForUser(Long businessId, Long userId) {
        LambdaQueryWrapper<SUserLearn> wrapper = new LambdaQueryWrapper<>();

        // Filters on user, business item and today's learn date, newest creation first; the raw
        // "limit 1" makes getOne see at most one row even when several exist for today.
        wrapper.eq(SUserLearn::getUserId, userId)
                .eq(SUserLearn::getBusinessId, businessId)
                .eq(SUserLearn::getLearnDate, LocalDate.now())
                .orderByDesc(SUserLearn::getCreateDate)
                .last("limit 1");

        SUserLearn learn = this.getOne(wrapper);

        EarnIntegralVo rst = new EarnIntegralVo();
        // With no record today the result holds only hasLearned false; otherwise it is converted
        // from the record, and hasLearned is taken from the record's state.
        if (null == learn) {
            rst.setHasLearned(false);
        } else {
            rst = userLearnConverter.entity2Vo(learn);
            rst.setHasLearned(learn.getState());
        }

        return rst;
    }
}
