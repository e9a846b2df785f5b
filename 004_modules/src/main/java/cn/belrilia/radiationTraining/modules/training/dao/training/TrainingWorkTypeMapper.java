package cn.belrilia.radiationTraining.modules.training.dao.training;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingWorkType;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingWorkTypeVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 培训与岗位类型关联 Mapper 接口
 * </p>
 */
@Mapper
public interface TrainingWorkTypeMapper extends BaseMapper<TrainingWorkType> {

    /**
     * 培训的岗位类型列表
     *
     * @param tid 培训编号
     */
    List<TrainingWorkTypeVo> getTrainingWorkType(@Param("tid") Long tid);

    /**
     * 指定状态的培训所关联的岗位类型（去重）
     *
     * @param status 培训状态
     */
    List<TrainingWorkTypeVo> getTrainWorkTypeByStatus(@Param("status") Integer status);

    /**
     * 企业报名过的培训所关联的岗位类型（去重）
     *
     * @param cid 企业编号
     */
    List<TrainingWorkTypeVo> getTrainingWorkTypeForCorp(@Param("cid") Long cid);

    /**
     * 用户报名过的培训所关联的岗位类型（去重）
     *
     * @param uid 用户编号
     */
    List<TrainingWorkTypeVo> getTrainingWorkTypeForUser(@Param("uid") Long uid);

    /**
     * 培训是否已关联该岗位类型
     *
     * @param tid          培训编号
     * @param workTypeCode 岗位类型编码
     */
    boolean getTrainWorkType(@Param("tid") Long tid, @Param("workTypeCode") String workTypeCode);

    /**
     * 更新培训已关联的岗位类型
     *
     * @param tid          培训编号
     * @param workTypeCode 岗位类型编码
     * @return 受影响的记录数
     */
    Integer updateTrainWorkType(@Param("tid") Long tid, @Param("workTypeCode") String workTypeCode);
}
