/*
 * Admin endpoints for training results from the radiation committee. They cover the training
 * record (list, view, add, delete, submit), the per-person certificate rows (list, detail, save,
 * clear, sync) and an Excel import of those rows. Every endpoint forwards to
 * `IRaTrainingProviderService` over Dubbo. The import path builds an EasyExcel listener that
 * receives the same provider and the target training id, so parsed rows reach the provider through
 * the listener.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.certificate;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.model.IdParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.admin.service.easyexcel.RaTrainCertImportListener;
import cn.belrilia.radiationTraining.modules.training.dto.ImportRaTuCertDto;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.RaTuCertificate;
import cn.belrilia.radiationTraining.modules.training.entity.training.RaTraining;
import cn.belrilia.radiationTraining.modules.training.param.course.SyncRaCertParam;
import cn.belrilia.radiationTraining.modules.training.param.training.RaTuCertificateEditParam;
import cn.belrilia.radiationTraining.modules.training.param.training.RaTuCertificateParam;
import cn.belrilia.radiationTraining.modules.training.provider.training.IRaTrainingProviderService;

import com.alibaba.excel.EasyExcel;

import java.io.IOException;
import java.io.InputStream;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * @Description: The class (放射专委会培训结果)
 */
@RestController
@RequestMapping("/raTuCertificate")
public class RaTrainingController extends ControllerSupport {
    /**
     * Prefix on every debug message written by this controller.
     */
    private final String info_prefix = "[放射专委会培训结果]";

    /**
     * Remote provider used by every endpoint and also handed to the import listener.
     */
    @DubboReference
    private IRaTrainingProviderService raTrainingProviderService;


    /**
     * -------------------------------------- 培训基础信息 --------------------------------
     */

    /**
     * 培训列表
     */
    @GetMapping("/getTrainingList")
    public ResponseData<LayuiGridData<RaTraining>> getTrainingList(RaTuCertificateParam param) {
        logger.debug(info_prefix + "-放射专委会培训列表");
        // If the request names no area, the list is limited to the logged-in user's area from
        // `ShiroUtil`. An area sent in the request is used as given.
        if (param.getAreaId() == null) {
            param.setAreaId(ShiroUtil.getLoginAreaId());
        }
        return new ResponseData(raTrainingProviderService.getTrainingList(param));
    }

    /**
     * 培训基础信息
     *
     * @param param
     */
    @GetMapping("/getTrainingById")
    public ResponseData<RaTraining> getTrainingById(IdParam param) {
        logger.debug(info_prefix + "-放射专委会培训信息查询");
        return new ResponseData(raTrainingProviderService.getTrainingById(param.getId()));
    }

    /**
     * 新增培训基础信息
     *
     * @param param
     */
    @PostMapping("/addTraining")
    @ResponseBody
    public ResponseData<RaTraining> addTraining(@RequestBody RaTraining param) {
        logger.debug(info_prefix + "-新增放射专委会培训基础信息");
        // The provider returns the saved training, and that object is sent back to the caller.
        RaTraining training = raTrainingProviderService.addRaTraining(param);
        return ResponseData.success(training);
    }

    /**
     * 删除培训记录
     *
     * @param param
     */
    @PostMapping("/delTraining")
    @ResponseBody
    public ResponseData<String> delTraining(@RequestBody IdParam param) {
        logger.debug(info_prefix + "-删除培训记录");
        raTrainingProviderService.delTraining(param.getId());
        return ResponseData.success();
    }

    /**
     * 数据提交
     *
     * @param param
     */
    @PostMapping("/submit")
    @ResponseBody
    public ResponseData<String> submit(@RequestBody RaTuCertificateParam param) {
        logger.debug(info_prefix + "-放射专委会培训结果数据提交");
        // Submission of the whole training's result data is handled entirely by the provider,
        // based on the request parameters.
        raTrainingProviderService.submit(param);
        return ResponseData.success();
    }


    /**
     * -------------------------------------- 培训完成人员数据 --------------------------------
     */

    /**
     * 培训完成人员数据列表
     *
     * @param param
     */
    @GetMapping("/getCertList")
    public ResponseData<LayuiGridData<RaTuCertificate>> getCertList(RaTuCertificateParam param) {
        logger.debug(info_prefix + "-放射专委会培训结果数据列表");
        return new ResponseData(raTrainingProviderService.getCertList(param));
    }

    /**
     * 人员培训详情
     *
     * @param id
     */
    @GetMapping("/getCertDetail")
    @ApiEncrypt(response = true)
    public ResponseData<RaTuCertificate> getCertDetail(Long id) {
        logger.debug(info_prefix + "-放射专委会培训-人员培训详情");
        return new ResponseData(raTrainingProviderService.getCertDetail(id));
    }

    /**
     * 保存人员培训详情数据
     *
     * @param param
     */
    @PostMapping("/saveCertDetail")
    @ApiEncrypt(request = true)
    @ResponseBody
    public ResponseData<String> saveCertDetail(@RequestBody RaTuCertificateEditParam param) {
        logger.debug(info_prefix + "-编辑保存人员培训详情数据");
        raTrainingProviderService.saveCertDetail(param);
        return ResponseData.success();
    }

    /**
     * 清空培训人员数据
     *
     * @param param
     */
    @PostMapping("/clearCertData")
    @ResponseBody
    public ResponseData<String> clearCertData(@RequestBody RaTuCertificateParam param) {
        logger.debug(info_prefix + "-清空放射专委会培训结果数据");
        // Clearing all person result data for the given parameters is delegated to the provider.
        raTrainingProviderService.clearCertData(param);
        return ResponseData.success();
    }

    /**
     * 同步人员数据
     *
     * @param param
     */
    @PostMapping("/syncCert")
    @ResponseBody
    public ResponseData<String> syncCert(@RequestBody SyncRaCertParam param) {
        logger.debug(info_prefix + "-同步放射专委会培训结果数据");
        // Syncing is delegated to the provider using `SyncRaCertParam`, and the call returns
        // success once the provider finishes without throwing.
        raTrainingProviderService.syncCertData(param);

        return ResponseData.success();
    }

    /**
     * 培训数据 导入
     *
     * @return
     */
    @PostMapping("/importCertData")
    public ResponseData<String> importCertData(@RequestPart("file") MultipartFile file, Long tid) {
        logger.debug(info_prefix + "-培训结果导入[tid-{}]", tid);
        // If the upload stream cannot be opened, the method logs the error and returns a failure
        // without parsing anything.
        InputStream inputStream = null;
        try {
            inputStream = file.getInputStream();
        } catch (IOException e) {
            logger.error("IOException：", e);
            return ResponseData.fail("导入失败！");
        }
        // The listener carries `tid`, so every imported row is attached to that training when the
        // listener passes it to the provider.
        RaTrainCertImportListener readListener = new RaTrainCertImportListener(tid, raTrainingProviderService);
        // 表头占两行
        EasyExcel.read(inputStream, ImportRaTuCertDto.class, readListener).sheet().headRowNumber(2).doRead();
        // `doRead` runs synchronously on the first sheet, so this message is sent only after every
        // row has gone through the listener. A parse exception propagates instead of reaching this
        // line.
        return ResponseData.success("导入成功！");

    }


}
