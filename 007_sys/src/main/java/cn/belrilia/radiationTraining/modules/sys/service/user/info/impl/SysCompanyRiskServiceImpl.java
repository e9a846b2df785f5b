/*
 * Keeps an enterprise's safety-risk records in step with incoming data through the MyBatis-Plus
 * base mapper. Reads filter on the enterprise id, while synRisk deletes that enterprise's rows and
 * then batch-inserts the converted params inside one transaction.
 */
package cn.belrilia.radiationTraining.modules.sys.service.user.info.impl;

import cn.belrilia.radiationTraining.modules.sys.converter.user.SysCompanyRiskConverter;
import cn.belrilia.radiationTraining.modules.sys.dao.sys.SysCompanyRiskMapper;
import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysCompanyRisk;
import cn.belrilia.radiationTraining.modules.sys.param.sys.AddSysCompanyRiskParam;
import cn.belrilia.radiationTraining.modules.sys.service.user.info.ISysCompanyRiskService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
public class SysCompanyRiskServiceImpl extends ServiceImpl<SysCompanyRiskMapper, SysCompanyRisk> implements ISysCompanyRiskService {

    /**
     * Maps each add param to a risk entity before it is saved.
     */
    private final SysCompanyRiskConverter converter;
    @Override
    public List<SysCompanyRisk> getByCid(Long cid) {
        QueryWrapper<SysCompanyRisk> wrapper=new QueryWrapper<>();
        wrapper.lambda().eq(SysCompanyRisk::getCid,cid);
        return baseMapper.selectList(wrapper);
    }

    /**
     * 删除指定企业的全部风险记录
     */
    @Transactional
    public void rmByCid(Long cid) {
        QueryWrapper<SysCompanyRisk> wrapper=new QueryWrapper<>();
        wrapper.lambda().eq(SysCompanyRisk::getCid,cid);
        baseMapper.delete(wrapper);
    }

    @Transactional
    @Override
    public void synRisk(List<AddSysCompanyRiskParam> param) {
        // Only the first element's cid decides which rows are removed, so every param should
        // belong to one enterprise; an empty list throws before anything is deleted.
        rmByCid(param.get(0).getCid());
        List<SysCompanyRisk> sysCompanyRiskList=param.stream().map(v->converter.addParam2entity(v)).collect(Collectors.toList());
        // Runs in the same transaction as the delete, so a failed insert also undoes the removal.
        saveBatch(sysCompanyRiskList);
    }
}
