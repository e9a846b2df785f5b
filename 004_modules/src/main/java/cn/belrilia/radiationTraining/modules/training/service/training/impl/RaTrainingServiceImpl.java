/*
 * Manages radiation-safety training records and moves them from draft to submitted, working with
 * the certificate service and the offline certificate generator. getList pages trainings through
 * PageHelper. addRaTraining stores a training as draft. submit marks the training and every
 * certificate tied to it as submitted, flushes the batched updates, then generates a file for each
 * certificate. delTraining removes a training and its certificates unless the training is already
 * submitted. Reads run in the class-level read-only transaction, and each writing method overrides
 * it so that its steps commit or roll back together.
 */
package cn.belrilia.radiationTraining.modules.training.service.training.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.training.dao.training.RaTrainingMapper;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.RaTuCertificate;
import cn.belrilia.radiationTraining.modules.training.entity.training.RaTraining;
import cn.belrilia.radiationTraining.modules.training.enums.RaCertStatusEnum;
import cn.belrilia.radiationTraining.modules.training.param.training.RaTuCertificateParam;
import cn.belrilia.radiationTraining.modules.training.service.certificate.IRaTuCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.training.IRaTrainingService;
import cn.belrilia.radiationTraining.modules.training.task.cert.offline.CertOfflineService;

import com.github.pagehelper.PageHelper;

import java.util.List;
import java.util.Objects;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 辐射安全培训服务
 */
@Slf4j
@Service
@Transactional(readOnly = true)
public class RaTrainingServiceImpl extends ServiceImpl<RaTrainingMapper, RaTraining> implements IRaTrainingService {

    @Autowired
    private IRaTuCertificateService raTuCertificateService;
    @Autowired
    private CertOfflineService certOfflineService;
    @Autowired
    private SqlSessionTemplate sqlSessionTemplate;

    @Override
    public LayuiGridData<RaTraining> getList(RaTuCertificateParam param) {
        // The keyword is copied into keywordEn before the query, so the mapper receives both
        // fields holding the same text.
        param.setKeywordEn(param.getKeyword());
        // startPage must come right before the mapper call because it pages only the next query.
        // The returned list is then a PageHelper Page, which is why the cast below holds.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<RaTraining> voList = baseMapper.getList(param);
        return new LayuiGridData<>((com.github.pagehelper.Page) voList, param);
    }

    @Transactional(readOnly = false)
    @Override
    public RaTraining addRaTraining(RaTraining raTraining) {
        // Status is forced to draft on every call, even when saveOrUpdate finds an existing id and
        // updates that row.
        raTraining.setStatus(RaCertStatusEnum.DRAFT.getValue());
        saveOrUpdate(raTraining);
        return raTraining;
    }

    @Transactional(readOnly = false)
    @Override
    public void submit(RaTuCertificateParam param) {
        List<RaTuCertificate> certList = raTuCertificateService.getListByTid(param.getTrainingId());
        // A training with no certificates cannot be submitted, and the exception rolls the
        // transaction back before anything is written.
        if (CollectionUtils.isEmpty(certList)) {
            throw new RuntimeException("请添加培训人员信息！");
        }

        // 1.更新培训状态
        RaTraining raTraining = getById(param.getTrainingId());
        raTraining.setStatus(RaCertStatusEnum.SUBMITTED.getValue());
        updateById(raTraining);

        // 2.更新训练人员证书状态
        certList.forEach(r -> {
            r.setStatus(RaCertStatusEnum.SUBMITTED.getValue());
        });
        raTuCertificateService.updateBatchById(certList);
        log.info("更新证书状态为已提交，培训ID: {}，证书数量: {}", param.getTrainingId(), certList.size());

        // 3.生成证书文件
        sqlSessionTemplate.flushStatements();

        // The statements are flushed just before this loop, so the batched certificate status
        // updates reach the database before any certificate file is generated.
        certList.forEach(r -> {
            try {
                genCertFile(r.getId());
                log.debug("证书文件生成成功，证书ID: {}", r.getId());
            } catch (Exception e) {
                // A generation failure is rethrown as an unchecked ServiceException. This stops
                // the loop and rolls back the whole submission, including both status updates.
                // Files already generated for earlier certificates are not removed here.
                throw new ServiceException(String.format("证书文件生成失败，证书ID: %s，%s", r.getId(), e.getMessage()));
            }
        });
        log.info("证书文件生成完成，培训ID: {}", param.getTrainingId());

    }

    private void genCertFile(Long certId) {
        certOfflineService.genCertFile(certId);
    }

    @Transactional(readOnly = false)
    @Override
    public void delTraining(Long id) {
        // Certificates are deleted before the status check. If the training turns out to be
        // submitted, the thrown ServiceException rolls this deletion back with the transaction. If
        // the training does not exist, the deletion stands and the method returns quietly.
        raTuCertificateService.delByTid(id);
        RaTraining raTraining = getById(id);
        if (raTraining == null) {
            return;
        }
        if (Objects.equals(raTraining.getStatus(), RaCertStatusEnum.SUBMITTED.getValue())) {
            throw new ServiceException("已提交不可删除！");
        }
        baseMapper.deleteById(id);
        log.info("培训删除成功，培训ID: {}", id);
    }
}
