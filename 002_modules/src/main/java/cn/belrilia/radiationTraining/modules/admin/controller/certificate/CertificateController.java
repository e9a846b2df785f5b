/*
 * REST endpoints for certificate templates. Each one logs with a shared prefix and forwards to
 * `ICertificateProviderService` over Dubbo, then wraps the result in `ResponseData`. Listing and
 * detail return provider data. Add, update and delete return fixed success messages. The status
 * endpoints turn the provider's boolean into a success or failure response.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.certificate;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.modules.uploader.FileResourceEnum;
import cn.belrilia.modules.uploader.UploadFileParameter;
import cn.belrilia.modules.uploader.UploadFilePathEnum;
import cn.belrilia.radiationTraining.core.framework.model.IdsParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.Certificate;
import cn.belrilia.radiationTraining.modules.training.param.CertificateParam;
import cn.belrilia.radiationTraining.modules.training.provider.certificate.ICertificateProviderService;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.CertificateVo;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: The class 证书模板管理
 */
@RestController
@RequestMapping("/certificate")
public class CertificateController extends ControllerSupport {
    /**
     * Tag placed at the front of every debug message so this controller's logs can be told apart.
     */
    private final String info_prefix = "[证书模板管理]";

    /**
     * Remote provider that does all the certificate-template persistence; the controller keeps no
     * state of its own.
     */
    @DubboReference
    private ICertificateProviderService certificateProviderService;

    /**
     * 上传文件存放的路径
     */
    private static final String UPLOADDIR = UploadFileParameter.FILE_PATH + FileResourceEnum.radiation_training.getCode() +
            UploadFileParameter.FILE_PATH_SEP + UploadFilePathEnum.Common.getPath();

    /**
     * 证书模板列表
     */
    @GetMapping("/getList")
    public ResponseData<LayuiGridData<CertificateVo>> getList(PageParam param) {
        logger.debug(info_prefix + "-查询证书模板列表");
        // The paged grid data from the provider is passed to the `ResponseData` constructor
        // instead of `success`.
        return new ResponseData(certificateProviderService.getCertificateList(param));
    }

    /**
     * 查看证书模板详情
     *
     * @param id
     */
    @GetMapping("/getPaperStructureDetail")
    public ResponseData<Certificate> getQuestionDetail(Long id) {
        logger.debug(info_prefix + "-查看证书详情：id-{}", id);
        return ResponseData.success(certificateProviderService.getCertificateDetailById(id));
    }


    /**
     * 新增证书模板
     *
     * @param certificate
     * @return
     */
    @PostMapping("/add")
    @ResponseBody
    public ResponseData<String> add(@RequestBody Certificate certificate) {
        logger.debug(info_prefix + "-新增证书模板");
        // The provider call returns nothing here, so the success message is sent whenever no
        // exception is thrown.
        certificateProviderService.addCertificate(certificate);
        return ResponseData.success("新增成功！");
    }

    /**
     * 修改证书模板
     *
     * @param certificate
     * @return
     */
    @PostMapping("/update")
    @ResponseBody
    public ResponseData<String> update(@RequestBody Certificate certificate) {
        // The id is read from the request body, so the provider decides which template is updated.
        logger.debug(info_prefix + "-更新证书模板：id-{}", certificate.getId());
        certificateProviderService.updateCertificate(certificate);
        return ResponseData.success("更新成功！");
    }

    /**
     * 启用\禁用  单个
     *
     * @param param
     */
    @PostMapping("/updateStatus")
    @ResponseBody
    public ResponseData<String> updateStatus(@RequestBody CertificateParam param) {
        logger.debug(info_prefix + "-启用/禁用：id-{}，status-{}", param.getId(), param.getStatus());
        // A false result from the provider becomes a "保存失败" failure response instead of an
        // exception.
        boolean result = certificateProviderService.updateStatus(param.getId(), param.getStatus());
        if (!result) {
            return ResponseData.fail("保存失败！");
        }
        return ResponseData.success("保存成功！");
    }

    /**
     * 启用\禁用  多个
     *
     * @param param
     */
    @PostMapping("/updateStatusBatch")
    @ResponseBody
    public ResponseData<String> updateStatusBatch(@RequestBody CertificateParam param) {
        logger.debug(info_prefix + "-启用/禁用：id-{}，status-{}", param.getIds(), param.getStatus());
        // Same as the single-item toggle, but the whole id collection from the request is sent to
        // the provider in one call.
        boolean result = certificateProviderService.updateStatusBatch(param.getIds(), param.getStatus());
        if (!result) {
            return ResponseData.fail("保存失败！");
        }
        return ResponseData.success("保存成功！");
    }

    /**
     * 删除、批量删除
     *
     * @param ids
     * @return
     */
    @PostMapping("/del")
    @ResponseBody
    public ResponseData<String> delete(@RequestBody IdsParam ids) {
        logger.debug(info_prefix + "-删除、批量删除：ids-{}", ids.getIdList());
        // The whole `IdsParam` goes to the provider, so one id and many ids take the same path.
        certificateProviderService.deleteBatch(ids);
        return ResponseData.success("删除成功！");
    }
}
