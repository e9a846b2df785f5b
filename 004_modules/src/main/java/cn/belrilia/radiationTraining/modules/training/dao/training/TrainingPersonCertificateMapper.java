/*
 * MyBatis mapper for TrainingPersonCertificate rows. It adds a per-training certificate list and
 * two class-hour statistics reads to BaseMapper's generic operations.
 */
package cn.belrilia.radiationTraining.modules.training.dao.training;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingPersonCertificate;
import cn.belrilia.radiationTraining.modules.training.vo.course.ClassHourstatisticsVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TrainingPersonCertificateMapper extends BaseMapper<TrainingPersonCertificate> {
	/**
	 * The training id reaches the statement under the name tid.
	 */
	List<TrainingPersonCertificate> getPersonCertificateList(@Param("tid") Long tid);

	/**
	 * 获取精准培训版本 v3.2.2.1 总的用时最多课程项目的信息
	 *
	 * @return 拥有最大用时的课程项目的培训id，课程项目名称，培训名称，用时
	 */
	List<ClassHourstatisticsVo> getMaxClassPreciseHourVoV3_2_2_1();

	/**
	 *
	 * @return 效果类似上面接口
	 */
	ClassHourstatisticsVo getMaxClassHourVoV1();

}
