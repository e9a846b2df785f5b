/*
 * Admin endpoints for person certificate records. Listing and re-syncing go to
 * `ITuCertificateProviderService`. A restricted Excel upload passes its rows through
 * `TrainAboutCertImportListener` to `IImportTrainCertProviderService`. The import reads with one
 * header row, so data starts on the second row of the first sheet.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.certificate;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.admin.service.easyexcel.TrainAboutCertImportListener;
import cn.belrilia.radiationTraining.modules.training.dto.TrainingImportDataDto;
import cn.belrilia.radiationTraining.modules.training.param.TuCertificatePageParam;
import cn.belrilia.radiationTraining.modules.training.provider.certificate.IImportTrainCertProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.certificate.ITuCertificateProviderService;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.TuCertListVo;

import com.alibaba.excel.EasyExcel;

import java.io.IOException;
import java.io.InputStream;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 证书管理(人员职业信息表)
 */
@RestController
@RequestMapping("/tuCertificate")
public class TuCertificateController extends ControllerSupport {
    /**
     * Prefix on this controller's debug messages.
     */
    private final String info_prefix = "[证书管理]";

    @DubboReference
    private ITuCertificateProviderService tuCertificateProviderService;

    /**
     * Separate remote provider used only by the import listener to store imported training and
     * certificate data.
     */
    @DubboReference
    private IImportTrainCertProviderService iImportTrainCertProviderService;

    /**
     * 证书管理列表
     *
     * @return
     */
    @ApiEncrypt(response = true)
    @GetMapping("/getList")
    public ResponseData<LayuiGridData<TuCertListVo>> getList(TuCertificatePageParam param){
        logger.debug(info_prefix + "-查询证书模板列表");
        return new ResponseData(tuCertificateProviderService.getList(param));
    }

    /**
     * 重新同步所有异常信息
     *
     * @return
     */
    @PostMapping("/reSynceAllExceptionInfo")
    public ResponseData reSynceAllExceptionInfo(){
        logger.debug(info_prefix + "-查询证书模板列表");
        // The provider re-syncs every record marked as abnormal, with no filter from the request,
        // so one call covers all of them.
        tuCertificateProviderService.reSynceAllExceptionInfo();
        return ResponseData.success("同步完成");
    }

    /*
     *  培训与证书，人员信息导入
     * @return
     */
    @PostMapping("/importTrainAboutCert")
    public ResponseData<String> importHSEUserInfo(@RequestPart("file") MultipartFile file) {
        // 仅限特定超级用户
        if(!ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001()){
            // Callers that fail the special-user check get a null return, so no `ResponseData`
            // body is built for them.
            return null;
        }

        InputStream inputStream = null;
        try {
            inputStream = file.getInputStream();
        } catch (IOException e) {
            logger.error("IOException：", e);
            return ResponseData.fail("导入失败！");
        }


        TrainAboutCertImportListener readListener = new TrainAboutCertImportListener(iImportTrainCertProviderService);

        // `headRowNumber(1)` skips a single header row, unlike the two-row header used by the
        // committee result import.
        EasyExcel.read(inputStream, TrainingImportDataDto.class, readListener).sheet().headRowNumber(1).doRead();

        // This success message is reached only after the synchronous read has handed every row to
        // the listener.
        return ResponseData.success("导入成功！");
    }

}
