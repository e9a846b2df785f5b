/*
 * Serves the company-side views of trainings: lists a company can enroll in, counts per status,
 * one training's base info and the company's own trainings. The paged methods call
 * PageHelper.startPage just before the mapper query and then cast the returned list to Page, so
 * the two calls must stay adjacent. Rows are then enriched: each cover URL goes through
 * ossClientBean.getUrl, and course counts, person type names or industry names are taken from
 * trainingService.getTrainingInfo, one call per row. Every method reads only; none writes to the
 * database.
 */
package cn.belrilia.radiationTraining.modules.training.service.training.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.training.dao.training.TrainingMapper;
import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingPersonCertificate;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingModeEnum;
import cn.belrilia.radiationTraining.modules.training.param.training.CorpMyTrainSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.CropTrainingListParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingServiceForCorp;
import cn.belrilia.radiationTraining.modules.training.vo.training.CorpMyTrainListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CropTrainStatusNumVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CropTrainingListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingBaseInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingListVo;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.IntSummaryStatistics;
import java.util.List;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 培训项目
 */
@Service
@Transactional(readOnly = true)
public class TrainingServiceImplForCorp extends ServiceImpl<TrainingMapper, Training> implements ITrainingServiceForCorp {

    /**
     * Supplies the TrainingDetailVo that fills in the names and counts the mapper rows lack.
     */
    @Autowired
    private ITrainingService trainingService;
    @Autowired
    private ITuEnrollService enrollService;
    @Autowired
    private OssClientBean ossClientBean;

    /**
     * 获取单位端当前可报名的培训项目信息列表
     *
     * @param param 筛选条件
     * @return 培训项目信息列表
     */
    @Override
    public LayuiGridData<TrainingListVo> getTrainingPageListForCorp(TrainingSearchParam param) {
        // PageHelper pages the next query only, so the mapper call must follow directly; the later
        // getTrainingInfo calls run unpaged.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<TrainingListVo> trainingList = baseMapper.listTrainingPageForCorp(param);
        if (trainingList != null) {
            trainingList.stream().forEach(train -> {
                // One detail lookup per listed training, so a page of 10 rows makes 10 extra
                // calls.
                TrainingDetailVo info = trainingService.getTrainingInfo(train.getId());
                train.setPersonTypeNameList(info.getPersonTypeNameList());
                train.setCourseNum(info.getCourseNum());
                train.setCoverUrl(ossClientBean.getUrl(train.getCoverUrl()));
            });
        }
        // The cast holds only because the list came from the query that startPage paged.
        return new LayuiGridData<>((Page) trainingList, param);
    }

    /**
     * 统计单位端各状态的培训数量，并追加合计项（状态为-1）
     *
     * @param cid             公司id
     * @param trainTargetType 培训对象类型
     * @return 各状态培训数量列表
     */
    @Override
    public List<CropTrainStatusNumVo> getTrainingStatusNumListForCrop(Long cid,Integer trainTargetType){
        List<CropTrainStatusNumVo> list = baseMapper.listTrainStatusNumForCrop(cid,trainTargetType);
        // Totals every status count, for example counts 3 and 5 give 8, and an empty result gives
        // 0.
        IntSummaryStatistics sum = list.stream().collect(Collectors.summarizingInt(CropTrainStatusNumVo::getNum));
        // The extra entry has status -1 and is placed after all the real statuses, so callers can
        // tell the total apart by its status.
        list.add(new CropTrainStatusNumVo(-1,sum.getSum()));
        return list;
    }

    /**
     * 单位端获取当前可报名的培训项目基本信息
     *
     * @param param 筛选条件
     * @return 培训项目基本信息
     */
    @Override
    public TrainingBaseInfoVo getTrainingBaseInfoForCorp(TrainingSearchParam param) {
        TrainingBaseInfoVo rst = baseMapper.selectTrainBaseInfoForCorp(param);
        if (rst == null) {
            // The mapper returns null when no training matches the filter, and this is reported as
            // the training having been deleted.
            throw new ServiceException("该培训通知已被管理员删除！");
        }
        TrainingDetailVo info = trainingService.getTrainingInfo(param.getTrainingId());
        // 培训参数字符化
        rst.setCourseNum(info.getCourseNum());
        rst.setWorkType(info.getTrainWorkTypeNameList());
        rst.setPersonTypeNameList(info.getPersonTypeNameList());
        rst.setTrainIndustryNameList(info.getTrainIndustryNameList());
        rst.setCoverUrl(ossClientBean.getUrl(rst.getCoverUrl()));

        // 计算目标学时
        if (info.getTrainMode() == TrainingModeEnum.PRECISE.getValue() && rst.getTargetClassHour() == null) {
            List<TrainingPersonCertificate> personCertificateList = info.getPersonCertificateList();
            double targetClassHour = 0;
            for (TrainingPersonCertificate trainCertificate : personCertificateList) {
                targetClassHour += trainCertificate.getTargetClassHour();
            }
            rst.setTargetClassHour(targetClassHour);
        }

        return rst;
    }

    /**
     * 单位端获取我的培训信息
     *
     * @param param 筛选条件
     * @return 我的培训分页列表
     */
    @Override
    public LayuiGridData<CorpMyTrainListVo> getMyTrainPageListForCorp(CorpMyTrainSearchParam param) {
        // Same paging pattern as the enrollable list: startPage must come right before the query
        // whose result is cast to Page.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<CorpMyTrainListVo> trainingList = baseMapper.listMyTrainPageForCorp(param);
        trainingList.stream().forEach(train->{
            train.setCoverUrl(ossClientBean.getUrl(train.getCoverUrl()));
        });
        return new LayuiGridData<>((Page) trainingList, param);
    }

    /**
     * 获取培训班基本信息
     *
     * @param tid 班级id
     * @param cid 企业id
     * @return 培训班基本信息
     */
    @Override
    public CorpMyTrainListVo getMyTrainBaseInfoForCorp(Long tid, Long cid) {
        // Reuses the "my trainings" query, filtered to one tid and cid. Without startPage it
        // returns the whole result unpaged.
        CorpMyTrainSearchParam param = new CorpMyTrainSearchParam();
        param.setTid(tid);
        param.setCid(cid);
        List<CorpMyTrainListVo> trainingList = baseMapper.listMyTrainPageForCorp(param);
        if (trainingList.isEmpty()) {
            return null;
        }
        // Only the first matching row is used; its course count is then replaced with the sum the
        // mapper computes for the tid.
        CorpMyTrainListVo rst = trainingList.get(0);
        rst.setCourseNum(baseMapper.sumCourseNumByTrainId(tid));
        return rst;
    }

    /**
     * 获取培训信息
     *
     * @param param 条件
     * @return 培训信息列表
     */
    @Override
    public List<CropTrainingListVo> getCropTrain(CropTrainingListParam param) {
        // This list is not paged, so every returned training gets its own getTrainingInfo call to
        // fill in its person type names.
        List<CropTrainingListVo> rst = baseMapper.getCropTrain(param);
        // 人员类型名称补全
        rst.stream().forEach(item -> {
            TrainingDetailVo info = trainingService.getTrainingInfo(item.getTid());
            item.setPersonTypeNames(info.getPersonTypeNameList());
        });
        return rst;
    }

}
