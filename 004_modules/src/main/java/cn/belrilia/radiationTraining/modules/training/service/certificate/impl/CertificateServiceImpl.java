/*
 * Implements the certificate-template service with MyBatis-Plus over CertificateMapper, using
 * PageHelper for paging. The class-level transaction is read-only, and the two status writers
 * override it with a writable one.
 */
package cn.belrilia.radiationTraining.modules.training.service.certificate.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.modules.training.dao.certificate.CertificateMapper;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.Certificate;
import cn.belrilia.radiationTraining.modules.training.service.certificate.ICertificateService;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.CertificateVo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class CertificateServiceImpl extends ServiceImpl<CertificateMapper, Certificate> implements ICertificateService {


    @Override
    public LayuiGridData<CertificateVo> getCertificatePageList(PageParam param) {
        // startPage applies to the next query on this thread, so the mapper call must follow at
        // once; PageHelper then returns a Page, which the cast relies on to hand LayuiGridData the
        // total and rows.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<CertificateVo> list = this.baseMapper.getCertificateVoList(param);
        return new LayuiGridData<>(((Page<CertificateVo>) list),param);
    }


    @Override
    public List<Certificate> getCertificateList() {
        // Returns only rows with status 1 and isValid 1; if none match, the list is empty.
        LambdaQueryWrapper<Certificate> queryWrapper = new LambdaQueryWrapper<Certificate>()
                .eq(Certificate::getStatus, 1)
                .eq(Certificate::getIsValid, 1);
        return this.list(queryWrapper);
    }

    @Override
    @Transactional(readOnly = false)
    public boolean updateStatus(Long id, Integer status) {
        UpdateWrapper<Certificate> updateWrapper = new UpdateWrapper<>();
        // Sets only the status column; the result is true when at least one row changed, so an
        // unknown id gives false.
        updateWrapper.eq("id", id)
                .set("status", status);
        return this.update(updateWrapper);
    }

    @Override
    @Transactional(readOnly = false)
    public boolean updateStatusBatch(List<Long> ids, Integer status) {
        UpdateWrapper<Certificate> updateWrapper = new UpdateWrapper<>();
        // One UPDATE covers every listed id.
        updateWrapper.in("id", ids)
                .set("status", status);
        return this.update(updateWrapper);
    }

}
