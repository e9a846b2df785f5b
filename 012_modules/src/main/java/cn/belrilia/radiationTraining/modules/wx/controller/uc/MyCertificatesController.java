/*
 * Serves the logged-in user's certificate endpoints under /myCertificates by forwarding each
 * request to a Dubbo certificate provider and wrapping the result in ResponseData. The list and
 * count queries first replace any userId sent by the client with the Shiro login user id, and the
 * detail lookup passes that id alongside the certificate id. Generating and sending are throttled
 * through RequestLimit. Two helpers are not mapped to routes: one checks a certificate model's
 * required fields and images, and the other wraps a server-side file, optionally pushes it to OSS
 * and records it through the file provider.
 */
package cn.belrilia.radiationTraining.modules.wx.controller.uc;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.utils.ServletUtils;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.modules.uploader.FileMD5;
import cn.belrilia.modules.uploader.FileResourceEnum;
import cn.belrilia.modules.uploader.FileUploadSimple;
import cn.belrilia.modules.uploader.UploadFileParameter;
import cn.belrilia.modules.uploader.UploadFilePathEnum;
import cn.belrilia.radiationTraining.core.framework.model.IdParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.core.framework.utils.VideoUtils;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysFileProvideService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFileModel;
import cn.belrilia.radiationTraining.modules.training.param.TuCertificateModel;
import cn.belrilia.radiationTraining.modules.training.param.training.MyCertificateParam;
import cn.belrilia.radiationTraining.modules.training.provider.certificate.ITuCertificateProviderService;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.CertTrainVo;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.MyCertificateVo;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.TuCertVo;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service.ShiroUtil;

import javax.servlet.http.HttpServletRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.commons.io.FilenameUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 我的证书相关接口
 */
@RestController
@RequestMapping("/myCertificates")
@RequiredArgsConstructor
public class MyCertificatesController extends ControllerSupport {

    /**
     * 上传文件的资源目录
     */
    private static final String UPLOADDIR = UploadFileParameter.FILE_PATH + FileResourceEnum.radiation_training.getCode() + UploadFileParameter.FILE_PATH_SEP + UploadFilePathEnum.Common.getPath();
    @DubboReference
    private ITuCertificateProviderService tuCertificateProviderService;
    @DubboReference
    private ISysFileProvideService sysFileProvideService;
    /**
     * Being final, this is the only field Lombok's RequiredArgsConstructor puts into the generated
     * constructor; the two non-final Dubbo references are filled by Dubbo field injection instead.
     */
    private final OssClientBean ossClientBean;

    /**
     * 获取当前用户的证书列表
     */
    @GetMapping("/getList")
    public ResponseData<LayuiGridData<MyCertificateVo>> getList(MyCertificateParam param) {
        // The user id is overwritten before the query, so a userId bound from the query string is
        // ignored.
        param.setUserId(ShiroUtil.getLoginUserId());
        return new ResponseData<>(tuCertificateProviderService.getMyCertificateList(param));
    }

    @GetMapping("/getList/count")
    public ResponseData<CertTrainVo> getListCount(MyCertificateParam param) {
        param.setUserId(ShiroUtil.getLoginUserId());
        return new ResponseData<>(tuCertificateProviderService.getMyCertificateListCount(param));
    }



    /**
     * 添加证书
     */
    @PostMapping("/addCertificate")
    public ResponseData addCertificate(@RequestBody IdParam param) {
        // Only the id from the request body is forwarded; this method passes no login user id to
        // the provider.
        tuCertificateProviderService.addCertificate(param.getId());
        return ResponseData.success();
    }

    /**
     * 根据id获取当前用户的证书详情
     */
    @GetMapping("getDetailById")
    public ResponseData<TuCertVo> getDetail(Long id) {
        // Passing the login user id lets the provider scope the lookup to the current user rather
        // than by id alone.
        return new ResponseData<>(tuCertificateProviderService.getMyCertificateDetailById(id, ShiroUtil.getLoginUserId()));
    }

    /**
     * 获取已拥有的培训证书
     */
    @GetMapping("/getHasCetTrainList")
    public ResponseData<LayuiGridData<CertTrainVo>> getHasCetTrainList(MyCertificateParam param) {
        param.setUserId(ShiroUtil.getLoginUserId());
        return new ResponseData<>(tuCertificateProviderService.getHasCetTrainList(param));
    }

    /**
     * 获取培训证书列表
     */
    @GetMapping("/getTrainCetList")
    public ResponseData<List<MyCertificateVo>> getTrainCetList(MyCertificateParam param) {
        param.setUserId(ShiroUtil.getLoginUserId());
        return new ResponseData<>(tuCertificateProviderService.getTrainCetList(param));
    }

    /**
     * 生成证书
     */
    @RequestLimit(second = 300, maxCount = 1, msg = "请5分钟后重试！")
    @GetMapping("/generateCertificate")
    public ResponseData<TuCertVo> generateCertificate(Long id) {
        // By the annotation's settings, at most one call is allowed per 300 seconds (5 minutes, as
        // the message says); a further call inside that window receives the message instead of a
        // certificate.
        return ResponseData.success(tuCertificateProviderService.genCertFile(id));
    }

    /**
     * 发送证书
     */
    @RequestLimit(second = 300, maxCount = 1, msg = "请5分钟后重试！")
    @GetMapping("/SendCertificate")
    public ResponseData SendCertificate(Long id) {
        // Throttled by the same 300-second, one-call limit as certificate generation.
        tuCertificateProviderService.SendCertificate(id);
        return ResponseData.success();
    }

    /**
     * 校验证书信息是否完整
     */
    private void checkCertificateInfo(TuCertificateModel model) {
        // Checks run in order and throw on the first empty field, so a caller sees only one
        // missing item per attempt.
        if (StringUtils.isEmpty(model.getTrainingName())) throw new ServiceException("缺少培训名称，请联系系统管理员去完善");
        if (StringUtils.isEmpty(model.getName())) throw new ServiceException("缺少姓名，请去完善个人信息");
        if (StringUtils.isEmpty(model.getSex())) throw new ServiceException("缺少性别信息，请去完善个人信息");
        if (StringUtils.isEmpty(model.getIdcard())) throw new ServiceException("缺少身份证信息，请去完善个人信息");
        if (StringUtils.isEmpty(model.getEducation())) throw new ServiceException("缺少教育信息，请去完善个人信息");

        if (StringUtils.isEmpty(model.getImg())) throw new ServiceException("缺少图片信息，请去完善个人信息");
        if (StringUtils.isEmpty(model.getImg2())) throw new ServiceException("缺少公章信息，请联系系统管理员去完善");
        if (StringUtils.isEmpty(model.getWorkUnit())) throw new ServiceException("缺少单位信息，请去完善个人信息");
        if (StringUtils.isEmpty(model.getTrainingName())) throw new ServiceException("缺少培训内容，请联系系统管理员去完善");

        if (StringUtils.isEmpty(model.getScore())) throw new ServiceException("缺少考试成绩信息");
        if (StringUtils.isEmpty(model.getRadiationWork())) throw new ServiceException("缺少工作项目信息，请去完善个人信息");
        if (StringUtils.isEmpty(model.getOccExposureCode())) throw new ServiceException("缺少职业照射代码信息，请去完善个人信息");
        if (StringUtils.isEmpty(model.getWorkBeginTime())) throw new ServiceException("缺少放射工作开始时间，请去完善个人信息");

        if (StringUtils.isEmpty(model.getTrainingName())) throw new ServiceException("缺少培训单位信息，请联系培训单位完善信息");

        // The image checks come last, so VideoUtils only ever receives values already known to be
        // non-empty.
        if (!VideoUtils.isImagesTrue(model.getImg())) throw new ServiceException("证件照失效效，请重新上传");
        if (!VideoUtils.isImagesTrue(model.getImg2())) throw new ServiceException("公章照失效效，请重新上传");
    }

    /**
     * 后端上传文件
     */
    SysFileModel uploadBackstage(HttpServletRequest request, File file) throws IOException {
        // MockMultipartFile copies the stream into an in-memory byte array, which is why the
        // stream can be closed in the finally block straight after construction.
        InputStream fileInputStream = new FileInputStream(file);
        MultipartFile multipartFile;
        try {
            multipartFile = new MockMultipartFile(file.getName(), fileInputStream);
        } finally {
            fileInputStream.close();
        }
        // For example, a configured directory of "a\b\c" becomes "a/b/c".
        String uploadDir = UPLOADDIR.replace("\\", "/");// 统一使用 / 作为路径分隔符
        int fileResource = FileResourceEnum.radiation_training.getValue();
        // The MD5 is computed from the in-memory bytes, so the whole file is held in memory.
        String HashCode = FileMD5.getFileMD5(multipartFile.getBytes());
        // The constructor used above sets only the name, so the file's name serves as both the
        // multipart name and the stored original filename.
        String originalFilename = multipartFile.getName();
        String FileExt = FilenameUtils.getExtension(multipartFile.getName());
        Long FileSize = multipartFile.getSize();

        // Keeps the text after the last backslash, e.g. "C:\tmp\cert.pdf" gives "cert.pdf"; if the
        // path has no backslash, lastIndexOf returns -1 and the whole path is kept.
        String fileId = file.getPath().substring(file.getPath().lastIndexOf("\\") + 1);
        fileId = FileUploadSimple.getNumberName(fileId, FileExt);

        String ip = ServletUtils.getClientIP(request);
        String ossPath = null;
        // When this flag is off, nothing is sent to OSS, ossPath stays null and the record is
        // saved with a null OssUrl.
        if (this.ossClientBean.isAsynch()) {
            // Appends "." and FileExt only when originalFilename itself has no extension.
            String f_name = StringUtils.isEmpty(FilenameUtils.getExtension(originalFilename)) ? originalFilename + "." + FileExt : originalFilename;
            ossPath = this.ossClientBean.OSSPutObject(fileId, file, uploadDir, f_name);
            logger.info("上传后的文件路径为：" + this.ossClientBean.getUrl(ossPath));
        }

        // The setters chain because each returns the model; the size is stored as a string through
        // concatenation, e.g. 2048 becomes "2048".
        SysFileModel sysFileModel = new SysFileModel();
        sysFileModel.setResource(fileResource)
                .setFileName(originalFilename)
                .setFileSize("" + FileSize)
                .setFileExt(FileExt)
                .setFileHash(HashCode)
                .setCreatorIp(ip)
                .setFullOssUrl(this.ossClientBean.getUrl(ossPath))
                .setOssUrl(ossPath);
        // The record is attributed to the login user, and the same model instance given to the
        // provider is returned to the caller.
        sysFileProvideService.addSysFile(sysFileModel, ShiroUtil.getLoginUserId());
        return sysFileModel;
    }
}
