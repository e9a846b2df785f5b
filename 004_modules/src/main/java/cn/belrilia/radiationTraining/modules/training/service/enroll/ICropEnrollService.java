package cn.belrilia.radiationTraining.modules.training.service.enroll;

import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnroll;
import cn.belrilia.radiationTraining.modules.training.param.enroll.CropDeleteOneEnrollParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.CropSelectTraninglParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.GenerateEnrollQRCodeParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.RemoveStaffParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.SendBackParam;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.EnrollQRCodeVo;

import java.util.List;

/**
 * HSE - 单位报名相关
 */
public interface ICropEnrollService {

    /**
     * 单位报名
     *
     * @param selectTraningParam
     * @return
     */
    TuEnroll enroll(CropSelectTraninglParam selectTraningParam);

    /**
     * 单位本人报名报名
     *
     * @param selectTraningParam
     * @return
     */
    TuEnroll enrollBySelf(CropSelectTraninglParam selectTraningParam);

    /**
     * 单位本人定时报名
     *
     * @param selectTraningParam
     * @return
     */
    TuEnroll enrollBySelfEverytime(CropSelectTraninglParam selectTraningParam);

    /**
     * 单位代理报名报名
     *
     * @param selectTraningParam
     * @return
     */
    TuEnroll enrollByStaff(CropSelectTraninglParam selectTraningParam);

    /**
     * 根据项目ID生成报名二维码获取二维码信息
     *
     * @param param
     * @return
     */
    EnrollQRCodeVo generateQRCodeContent(GenerateEnrollQRCodeParam param);

    /**
     * 解析报名二维码
     *
     * @param code
     * @return
     */
    String parsingQRCode(String code);

    /**
     * 获取报名二维码信息
     *
     * @param param
     * @return
     */
    EnrollQRCodeVo getQRCodeContent(GenerateEnrollQRCodeParam param);

    /**
     * 同步出所有单位的报名信息
     */
    void syncAllCropEnrollInfo();

    /**
     * 同步所有报名详情已获证数
     */
    void syncAllObtainedCertificateNum();

    /**
     * 同步报名信息
     *
     * @param tuEnroll tu_enroll数据
     */
    void syncCropEnrollInfo(TuEnroll tuEnroll);

    /**
     * 管理员退回报名
     *
     * @param sendBackParam
     */
    @Deprecated
    void cropToSendBack(SendBackParam sendBackParam);

    /**
     * 单位报名人员删除
     *
     * @param removeStaffParam
     */
    void cropToDeleteStaff(RemoveStaffParam removeStaffParam);

    /**
     * 单位报名人员删除 - 批量
     *
     * @param removeStaffParams
     */
    void cropTodeleteStaffBatch(List<RemoveStaffParam> removeStaffParams);

    /**
     * 单位取消案件的报名
     *
     * @param cropDeleteOneEnrollParam
     */
    void cropToDeleteOneEnroll(CropDeleteOneEnrollParam cropDeleteOneEnrollParam);

}
