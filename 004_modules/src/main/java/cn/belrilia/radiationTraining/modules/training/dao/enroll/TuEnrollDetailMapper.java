/*
 * MyBatis mapper for TuEnrollDetail rows. On top of the project BaseMapper it adds statements that
 * read a training summary, update and read studied, tested and class-hour progress for an
 * enrollment detail id, list unit, banned and personal enrollments and courses, run table-wide
 * state updates and count certificates. Each method is bound to the statement whose id is the
 * method name, so names must stay unique and overloads cannot be told apart.
 */
package cn.belrilia.radiationTraining.modules.training.dao.enroll;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.param.enroll.CropStaffEnrollSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonEnrollCourseParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonEnrollSearchParam;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.CountObtainedCertificateVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainEnrollCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingPersonEnrollVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserMyTrainListVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 人员注册明细 Mapper 接口
 * </p>
 */
public interface TuEnrollDetailMapper extends BaseMapper<TuEnrollDetail> {

	/**
	 * Returns one row: null when nothing matches, and MyBatis throws if the statement returns more
	 * than one row.
	 */
	UserMyTrainListVo getTrainingBaseInfo(@Param("id") Long id);

	void updateStudiedProgress(Long enrollDetailId);

	void updateStudiedProgress2(@Param("enrollDetailId")Long enrollDetailId, @Param("num")Integer num);
	
	/**
	 * Boxed Integer: when no value comes back the caller gets null, so check it before unboxing.
	 */
	Integer getStudiedNum(Long enrollDetailId);
	
	void updateTestedProgress(Long enrollDetailId);

	void updateClassHourProgress(Long enrollDetailId);
	//专业v3.2.2.1
	void updateClassHourProgressForMajorV3_2_2_1(Long enrollDetailId);
	
	/**
	 * Primitive double: when the statement yields no value, MyBatis throws a BindingException
	 * instead of returning null, unlike the Double getters nearby. The argument is named
	 * unitEnrollId, not an enrollment detail id.
	 */
	double getClassHourProgressForMajorV3_2_2_1(Long unitEnrollId);

	void updateClassHourProgressForMajorV3_2_2_1_2(@Param("enrollDetailId")Long enrollDetailId, @Param("hour")double hour);

	//组织v3.2.2.1
	void updateClassHourProgressForOrgV3_2_2_1(Long enrollDetailId);
	
	//精准v3.2.2.1
	void updateClassHourProgressForPreciseV3_2_2_1(Long enrollDetailId);
	
	
	Double getStudiedClassHour(Long enrollDetailId);
	//专业v3.2.2.1
	Double getStudiedClassHourForMajorV3_2_2_1(Long enrollDetailId);
	
	Double getStudiedClassHourForPreciseV3_2_2_1(Long enrollDetailId);
	
	Double getStudiedClassHourForOrgV3_2_2_1(Long enrollDetailId);
	
	

	List<TrainingPersonEnrollVo> listUnitPersonEnroll(
			CropStaffEnrollSearchParam cropStaffEnrollSearchParam);

	/**
	 * 封禁的人员记录
	 *
	 * @param cropStaffEnrollSearchParam 查询参数
	 * @return 封禁的人员记录列表
	 */
	List<TrainingPersonEnrollVo> listDelEnroll(
			CropStaffEnrollSearchParam cropStaffEnrollSearchParam);

	/**
	 * 个人参训列表
	 *
	 * @param personEnrollSearchParam 查询参数
	 * @return 人次列表
	 */
	List<TrainingPersonEnrollVo> listPersnoEnroll(PersonEnrollSearchParam personEnrollSearchParam);

	/**
	 *
	 * @param personEnrollCourseParam 核心参数
	 * @return 个人的专业课程列表
	 */
	List<TrainEnrollCourseVo> listPersnoEnrollCourse(
			PersonEnrollCourseParam personEnrollCourseParam);

	/**
	 *
	 * @param personEnrollCourseParam 核心参数
	 * @return 个人的精准课程列表
	 */
	List<TrainEnrollCourseVo> listPreciseEnrollCourse(
			PersonEnrollCourseParam personEnrollCourseParam);

	/**
	 * Takes no arguments, so the caller cannot narrow the rows it touches; the statement alone
	 * decides them.
	 */
	void updateAllMajorState();
	
	void updateAllPreciseState();

	/**
	 * 获取用户参加的培训详情
	 *
	 * @param userId 用户编号
	 * @param companyId 公司编号
	 * @param trainingId 培训编号
	 * @return 用户参加的培训详情
	 */
	List<TuEnrollDetail> getByUidAndHseCidAndTid(@Param("uid") Long userId,
			@Param("cid") Long companyId, @Param("tid") Long trainingId);

    /**
     * A single unnamed Long binds to whatever placeholder name the statement uses.
     */
    Integer getEnrollNumber(Long id);

	/**
     * 查找用户该项培训是否已取得证书，且证书有效
     * @param tid 培训编号
     * @return 已取得有效证书的数量
     */
    int getHasCertificateNum(Long tid);

	/**
     * 查找某模拟考试 已经被逻辑删除的数据(并且该删除的数据的培训类别是模拟考试)
     * @param consignId 模拟考试 代报名Id
     * @return 已被逻辑删除的模拟考试
     */
    TuEnrollDetail getDeletedDataById(Long consignId);

	/**
     * 根据主键以及是否有效字段，更新删除的状态
     *
     * @param isValid 是否有效
     * @param ids 批量更新的数据ID集合
     */
    void setIsValidById(@Param("isValid") Boolean isValid, @Param("ids")List<Long> ids);

	/**
	 * 统计用户在一些培训上取得的证书数目
	 * @param tidList 培训编号列表
	 * @return 各培训取得的证书数目
	 */
	List<CountObtainedCertificateVo> countObtainedCertificateNum(@Param("tids") List<Long> tidList);

	void maintainEnrollPayState();
}
