package cn.belrilia.radiationTraining.modules.training.service.enroll;

import cn.belrilia.radiationTraining.modules.training.param.enroll.AdminToRemoveStaffParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.AdminToRmCropEnrollParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.AdminToSendBackCropParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.AdminToSendBackParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainEnrollDetailOptBatchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainEnrollOptBatchParam;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.EnrollOptVo;

import java.util.List;

/**
 * 管理员报名操作
 */
public interface IAdminEnrollService {

    /**
     * 管理员退回报名报名信息，此方法会同步删除报名数据到 - 该方法专为个人用户服务
     *
     * @param adminToSendBackParam
     */
    void adminToSendBack(AdminToSendBackParam adminToSendBackParam);

    /**
     * 管理员退回案件及其下属报名信息，此方法会同步删除报名数据到未整改列表，此处所有的删除操作都会同步状态到所属单位
     *
     * @param adminToSendBackCropParam
     */
    void adminToSendBackCrop(AdminToSendBackCropParam adminToSendBackCropParam);

    /**
     * 管理员退回报名人信息 -- 仅代表移除报名记录
     *
     * @param adminToRemoveStaffParam
     */
    void adminToDeletePersonalEnrollDetail(AdminToRemoveStaffParam adminToRemoveStaffParam);

    /**
     * 管理员退回案件信息 - 批量
     *
     * @param adminToSendBackCropParams
     */
    List<EnrollOptVo> adminToSendBackCropBatch(List<AdminToSendBackCropParam> adminToSendBackCropParams);

    /**
     * 管理员退回报名人 - 批量
     *
     * @param adminToRemoveStaffParams
     */
    List<EnrollOptVo> adminToDeletePersonalEnrollDetailBatch(List<AdminToRemoveStaffParam> adminToRemoveStaffParams);

    /**
     * 管理员删除整个报名 - 批量
     *
     * @param adminToRmCropEnrollParams
     */
    List<EnrollOptVo> adminToDeleteEnrollBatch(List<AdminToRmCropEnrollParam> adminToRmCropEnrollParams);

    /**
     * 管理员删除整个报名同时删除所有的报名员工信息
     *
     * @param adminToRmCropEnrollParam
     */
    void adminToDeleteEnroll(AdminToRmCropEnrollParam adminToRmCropEnrollParam);

    /**
     * 报名删除或恢复人员信息
     *
     * @param params
     */
    List<EnrollOptVo> enrollDetailOptBath(List<TrainEnrollDetailOptBatchParam> params);

    /**
     * 报名删除或恢复案件
     *
     * @param params
     */
    List<EnrollOptVo> enrollOptBath(List<TrainEnrollOptBatchParam> params);
}
