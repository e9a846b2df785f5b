/*
 * Stores and reads the person-type certificate rows that belong to one training, keyed by the tid
 * column. Reads through getPersonCertificateListByTid replace each row's electronicSeal with the
 * value ossClientBean.getUrl returns for it, and getPersonTypeName builds on that read. Writes
 * always insert fresh rows: updatePersonCertificate deletes every row for the tid and then adds
 * the given list, and clonePersonCertificate copies one tid's rows under another tid.
 */
package cn.belrilia.radiationTraining.modules.training.service.training.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.training.converter.TrainPersonCertificateConverter;
import cn.belrilia.radiationTraining.modules.training.dao.training.TrainingPersonCertificateMapper;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingPersonCertificate;
import cn.belrilia.radiationTraining.modules.training.param.training.PersonTypeCertificateAddParam;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingPersonCertificateService;
import cn.belrilia.radiationTraining.modules.training.vo.course.ClassHourstatisticsVo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
* <p>
 *  服务实现类
 * </p>
*/
@Service
@Transactional(readOnly = true)
public class TrainingPersonCertificateServiceImpl extends ServiceImpl<TrainingPersonCertificateMapper, TrainingPersonCertificate> implements ITrainingPersonCertificateService {


    @Autowired(required = false)
    private TrainPersonCertificateConverter trainPersonConverter;
    @Autowired
    private OssClientBean ossClientBean;

    @Override
    public List<TrainingPersonCertificate> getPersonCertificateListByTid(Long tid) {
        QueryWrapper<TrainingPersonCertificate> wrapper = new QueryWrapper<>();
        wrapper.eq("tid", tid);
        List<TrainingPersonCertificate> rst = this.list(wrapper);
        // The seal is rewritten in place on the loaded entities, so callers get the resolved value
        // and never the stored one.
        if(null != rst){
            rst.stream().forEach(item -> {
                item.setElectronicSeal(ossClientBean.getUrl(item.getElectronicSeal()));
            });
        }
        return rst;
    }

    @Override
    public String getPersonTypeName(Long tid) {
        List<TrainingPersonCertificate> list = this.getPersonCertificateListByTid(tid);
        // Names are joined in row order, for example rows "A" and "B" give "A,B", and a tid with
        // no rows gives an empty string.
        return list.stream().map(TrainingPersonCertificate::getPersonTypeName).collect(Collectors.joining(","));
    }

    @Override
    public void addTrainPersonCertificate(Long tid, List<PersonTypeCertificateAddParam> paramList) {
        paramList.stream().forEach(item -> {
            TrainingPersonCertificate entity = trainPersonConverter.addParamToEntity(item);
            // Clearing the id makes save insert a new row instead of reusing any id the converter
            // copied from the parameter.
            entity.setId(null);
            entity.setTid(tid);
            this.save(entity);
        });
    }

    @Override
    public void updatePersonCertificate(Long tid, List<PersonTypeCertificateAddParam> paramList) {
        // 删除
        this.delPersonCertificate(tid);
        // The old rows are removed first, so the tid ends up with exactly the rows in paramList
        // and none left from before.
        this.addTrainPersonCertificate(tid, paramList);
    }

    @Override
    public void delPersonCertificate(Long tid) {
        QueryWrapper<TrainingPersonCertificate> wrapper = new QueryWrapper<>();
        wrapper.eq("tid", tid);
        this.remove(wrapper);
    }

    @Override
    public void clonePersonCertificate(Long oldTid, Long newTid) {
        QueryWrapper<TrainingPersonCertificate> wrapper = new QueryWrapper<>();
        wrapper.eq("tid", oldTid);

        // Loaded with list() rather than getPersonCertificateListByTid, so the copies keep the
        // stored electronicSeal value and not a resolved one.
        List<TrainingPersonCertificate> personCertificateList = this.list(wrapper);
        personCertificateList.stream().forEach(personCertificate -> {
            // A null id makes saveBatch insert new rows; the new creation time and the cleared
            // update time mark them as fresh records.
            personCertificate.setId(null);
            personCertificate.setTid(newTid);
            personCertificate.setCreateTime(new Date());
            personCertificate.setUpdateTime(null);
        });

        this.saveBatch(personCertificateList);
    }

    @Override
    public TrainingPersonCertificate getPersonCertificate(Long tid, String personType) {
        // A null or empty personType returns null without querying.
        if(StringUtils.isEmpty(personType)){
            return null;
        }
        LambdaQueryWrapper<TrainingPersonCertificate> wrapper = Wrappers.lambdaQuery();
        wrapper.eq(TrainingPersonCertificate::getTid, tid)
                .eq(TrainingPersonCertificate::getPersonType, personType)
                .last("limit 1");
        return this.getOne(wrapper);
    }

    /**
     * Delegates to the mapper query of the same name, with no further processing.
     */
    @Override
    public List<ClassHourstatisticsVo> getMaxClassPreciseHourVoV3_2_2_1() {
        return this.baseMapper.getMaxClassPreciseHourVoV3_2_2_1();
    }

    @Override
    public ClassHourstatisticsVo getMaxClassHourVoV1() {
        return baseMapper.getMaxClassHourVoV1();
    }
}
