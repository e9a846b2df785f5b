/*
 * Stores special certificate numbers per enroll detail. addInfo replaces the whole set for a
 * detail: it deletes that detail's existing rows, then batch-inserts the new ones, with both steps
 * in one transaction. The lookup methods return one record, or just its number, by detail id and
 * type.
 */
package cn.belrilia.radiationTraining.modules.training.service.enroll.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.radiationTraining.modules.training.dao.enroll.TuSpecialCertificateNoMapper;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuSpecialCertificateNo;
import cn.belrilia.radiationTraining.modules.training.param.enroll.SpecialCertificateNoEditParam;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuSpecialCertificateNoService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 特殊证书编号表 服务实现类
 * </p>
 *
 */
@Service
@Transactional(readOnly = true)
public class TuSpecialCertificateNoServiceImpl extends ServiceImpl<TuSpecialCertificateNoMapper, TuSpecialCertificateNo> implements ITuSpecialCertificateNoService {


    /**
     * A null or empty list returns without removing anything. The detail id for the delete is
     * taken from the first element only, so every element must carry that same detail id, or rows
     * for other details are added without their old rows being cleared.
     */
    @Override
    @Transactional
    public void addInfo(List<SpecialCertificateNoEditParam> specialCertificateNoList, Long optor) {

        if (CollectionUtil.isEmpty(specialCertificateNoList)) {
            return;
        }

        // 1、移除旧记录
        removeByDetailId(specialCertificateNoList.get(0).getDetailId());

        // 2、新增记录
        List<TuSpecialCertificateNo> infos = specialCertificateNoList.stream().map(v -> {
            TuSpecialCertificateNo tuSpecialCertificateNo = new TuSpecialCertificateNo();

            tuSpecialCertificateNo.setDetailId(v.getDetailId());
            tuSpecialCertificateNo.setType(v.getType());
            tuSpecialCertificateNo.setName(v.getName());
            tuSpecialCertificateNo.setNumber(v.getNumber());
            // Each new row records optor as its creator.
            tuSpecialCertificateNo.setCreateBy(optor);

            return tuSpecialCertificateNo;
        }).collect(Collectors.toList());

        saveBatch(infos);
    }

    @Override
    @Transactional
    public void removeByDetailId(Long detailId) {

        // A null id is refused with a ServiceException rather than running a delete with a null
        // condition.
        if (detailId == null) {
            throw new ServiceException("报名id不能空");
        }

        QueryWrapper<TuSpecialCertificateNo> wrapper = new QueryWrapper<>();

        wrapper.lambda()
                .eq(TuSpecialCertificateNo::getDetailId, detailId);
        remove(wrapper);
    }

    @Override
    public TuSpecialCertificateNo getByDetailId(Long detailId, String type) {

        // A null detail id returns null without querying.
        if (detailId == null) {
            return null;
        }

        QueryWrapper<TuSpecialCertificateNo> wrapper = new QueryWrapper<>();

        // limit 1 makes getOne return a single row when several share this detail id and type,
        // instead of throwing for too many results.
        wrapper.lambda()
                .eq(TuSpecialCertificateNo::getDetailId, detailId)
                .eq(TuSpecialCertificateNo::getType, type)
                .last("limit 1");

        return getOne(wrapper);
    }

    /**
     * Returns the matched record's number, or null when the id is null or no record matches.
     */
    @Override
    public String getCertNoByDetailId(Long detailId, String type) {
        TuSpecialCertificateNo record = getByDetailId(detailId, type);

        return record == null ? null : record.getNumber();
    }
}
