/*
 * Serves the attachment endpoints under /api/file: it stores uploads in OSS object storage and
 * finds their database records through the remote file service. The upload endpoint works out the
 * real file type from the file's content and checks it against the configured list. It then takes
 * an MD5 hash of the bytes, and if a record with that hash already exists it returns that record
 * instead of storing the file again. Otherwise it writes the object to OSS and saves its metadata
 * under the logged-in user's id. The other endpoints look records up by hash, id or a
 * comma-separated id list, or return a signature for uploading straight to OSS.
 */
package cn.belrilia.radiationTraining.modules.www.controller.api;

import cn.hutool.core.io.FileTypeUtil;
import cn.hutool.crypto.digest.MD5;
import cn.hutool.extra.servlet.ServletUtil;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.modules.uploader.FileResourceEnum;
import cn.belrilia.modules.uploader.FileUploadSimple;
import cn.belrilia.modules.uploader.UploadFileParameter;
import cn.belrilia.modules.uploader.UploadFilePathEnum;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysFileProvideService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFileModel;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.www.controller.ControllerSupport;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.server.ResponseStatusException;

/**
 * @classDesc 功能描述:(附件上传下载处理控制器类)
 */
@ApiSupport(order = 2, author = "张明")
@Api(tags = "公共模块-文件上传下载")
@Controller
@RequestMapping("/api/file")
public class FileUploadController extends ControllerSupport {
    /**
     * Remote service behind every endpoint here except postSignature, used both for lookups and
     * for inserting new records.
     */
    @DubboReference
    private ISysFileProvideService sysFileProvideService;
    /**
     * Writes objects, turns stored values into URLs and builds post signatures; set through the
     * constructor at the end of the class.
     */
    private final OssClientBean ossClientBean;
    /**
     * Supplies the list of allowed file types that upload checks against.
     */
    private final SysProperties sysProperties;


    /**
     * @param fileData
     * @classDesc: 上传附件，仅支持配置中允许的文件类型
     */
    @ApiOperation(value = "通过Form上传附件")
    @ResponseBody
    @RequestMapping(value = "upload", method = RequestMethod.POST, consumes = "multipart/form-data")
    public ResponseData<SysFileModel> upload(HttpServletRequest request, @RequestPart("file") MultipartFile fileData) throws IOException {
        //检查文件类型 返回文件类型
        String type;
        // The type is read from the content through a stream that is closed right after, so
        // renaming a file's extension does not change the result; the OSS write later opens a new
        // stream from the multipart file.
        try (InputStream in = fileData.getInputStream()) {
            type = FileTypeUtil.getType(in, true);
        }
        if (!sysProperties.getSupportFileTypes().contains(type)) {
            return ResponseData.fail("不支持的文件类型！");
        }
        //检查文件内容md5
        String hashCode = MD5.create().digestHex(fileData.getBytes());
        // Identical content gives an identical hash, so a second upload of the same bytes returns
        // the existing record and writes no new object.
        SysFileModel existSysFile = sysFileProvideService.getFileByHash(hashCode);
        if (existSysFile != null) {
            // The record's value is passed through the OSS client's getUrl before it is returned;
            // nothing is stored or changed in the database on this path.
            existSysFile.setFullOssUrl(ossClientBean.getUrl(existSysFile.getFullOssUrl()));
            return new ResponseData<>("文件上传成功(hash值存在)！", existSysFile);
        }
        //上传附件到OSS
        String uploadFile = UploadFileParameter.FILE_PATH +
                FileResourceEnum.radiation_training.getCode() + File.separator + UploadFilePathEnum.Common.getPath() + File.separator + FileUploadSimple.getDataPath() + File.separator + UUID.randomUUID() + "-" + fileData.getOriginalFilename();
        // The key adds a random UUID in front of the original name, so two different files with
        // the same name never share a key; the returned string is saved as the record's OSS
        // address.
        String res = ossClientBean.OSSPutObject(uploadFile, fileData.getOriginalFilename(), fileData.getInputStream());
        //数据库记录上传附件信息
        SysFileModel file = new SysFileModel();
        file.setFileName(fileData.getOriginalFilename());
        // The byte count is stored as a string.
        file.setFileSize(String.valueOf(fileData.getSize())); //文件大小字节
        // The extension stored is the detected type, not the extension in the original file name.
        file.setFileExt(type); //文件扩展名
        // Stored so that later uploads and the check endpoint can find this file by hash.
        file.setFileHash(hashCode);//文件hash
        file.setCreatorIp(ServletUtil.getClientIP(request)); //上传人IP
        file.setOssUrl(res); //OSS地址
        // The record returned by the service replaces the local object, so the response carries
        // whatever the service filled in when it saved it.
        file = sysFileProvideService.addSysFile(file, ShiroUtil.getLoginUserId());
        //返回结果
        return new ResponseData<>(file);
    }


    /**
     * @classDesc: 获取OSS直传签名
     */
    @ApiOperation(value = "获取OSS直传签名", hidden = true)
    @ResponseBody
    @RequestMapping(value = "postSignature", method = RequestMethod.GET)
    public Map<String, String> postSignature() throws Exception {
        // Unlike the upload key, this joins parts with FILE_PATH_SEP and stops at the common
        // directory, with no date path or UUID segment.
        String uploadDir = UploadFileParameter.FILE_PATH +
                FileResourceEnum.radiation_training.getCode() + UploadFileParameter.FILE_PATH_SEP + UploadFilePathEnum.Common.getPath();
        //获取上传签名
        return ossClientBean.getPostSignature(uploadDir);
    }

    /**
     * @param filehash MD5码
     * @classDesc: 验证MD5码对应的附件是否存在
     */
    @ApiOperation(value = "验证附件MD5码", hidden = true)
    @ResponseBody
    @RequestMapping(value = "check/{filehash}", method = RequestMethod.POST)
    public ResponseData<SysFileModel> checkfilemd5(@PathVariable("filehash") String filehash) {
        // Lets a client test a hash before uploading: a match gives a success state with the
        // record, no match gives a fail state with no result and no message.
        logger.debug("【系统附件】->【验证{}】", filehash);
        SysFileModel record = sysFileProvideService.getFileByHash(filehash);
        ResponseData<SysFileModel> data = new ResponseData<>();
        if (record != null) {
            data.setResult(record);
            data.setState(ResponseStateEnum.success);
        } else {
            data.setState(ResponseStateEnum.fail);
        }
        return data;
    }

    @ApiOperation(value = "通过文件id下载附件")
    @RequestMapping(value = "download/{fileid}", method = RequestMethod.GET)
    public String fileDownload(@PathVariable Long fileid) {
        // A null id gives back an empty view name instead of a redirect.
        if (fileid == null) return "";
        SysFileModel f = this.sysFileProvideService.getFileById(fileid);
        // An unknown id gives an HTTP 404 rather than a fail response body.
        if (f == null) throw new ResponseStatusException(HttpStatus.NOT_FOUND);
        // This class is not a REST controller and this method has no ResponseBody, so the string
        // is a view name, and the redirect prefix makes it an HTTP redirect to the stored full
        // URL.
        return "redirect:" + f.getFullOssUrl();
    }

    @ApiOperation(value = "通过文件id获取文件oss地址")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "fileId", value = "文件id")
    )
    @ResponseBody
    @RequestMapping(value = "getFileUrl", method = RequestMethod.POST)
    public ResponseData<String> getFileUrl(Long fileId) {
        logger.info("【系统附件】-通过文件id获取文件oss地址, fileId={}", fileId);
        // The state starts as success, so a null id still reports success, with an empty string as
        // the result.
        ResponseData<String> data = new ResponseData<>(ResponseStateEnum.success);
        if (fileId == null) {
            data.setResult("");
            data.setMessage("文件id为空！");
            return data;
        }
        SysFileModel file = sysFileProvideService.getFileById(fileId);
        if (file != null) {
            data.setResult(file.getFullOssUrl());
            data.setMessage("通过文件id获取文件oss地址 成功！");
        } else {
            // Only a missing record changes the state to fail.
            data.setState(ResponseStateEnum.fail);
            data.setMessage("没有该id的文件！");
        }
        return data;
    }


    @ApiOperation(value = "通过文件id获取文件对象")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "fileId", value = "文件id")
    )
    @ResponseBody
    @RequestMapping(value = "getFile", method = RequestMethod.POST)
    public ResponseData<SysFileModel> getFile(Long fileId) {
        logger.info("【系统附件】-通过文件id获取文件对象, fileId={}", fileId);
        ResponseData<SysFileModel> data = new ResponseData<>(ResponseStateEnum.success);
        // A null id reports success with no result at all.
        if (fileId == null) {
            data.setMessage("文件id为空！");
            return data;
        }
        SysFileModel file = sysFileProvideService.getFileById(fileId);
        if (file != null) {
            data.setResult(file);
            data.setMessage("通过id获取文件对象 成功！");
        } else {
            data.setState(ResponseStateEnum.fail);
            data.setMessage("没有该id的文件！");
        }
        return data;
    }

    @ApiOperation(value = "获取文件对象集合")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "fileIds", value = "文件ids(逗号隔开)")
    )
    @ResponseBody
    @RequestMapping(value = "getFileList", method = RequestMethod.POST)
    public ResponseData<List<SysFileModel>> getFileList(String fileIds) {
        logger.info("【系统附件】-通过文件id获取文件对象集合, fileIds={}", fileIds);

        ResponseData<List<SysFileModel>> data = new ResponseData<>(ResponseStateEnum.success);
        // The whole comma-separated string goes to the service unsplit.
        if (StringUtils.isEmpty(fileIds)) {
            data.setMessage("文件id为空！");
            return data;
        }

        List<SysFileModel> list = sysFileProvideService.getListByIds(fileIds);
        // A null list and an empty list are both treated as no match.
        if (list != null && !list.isEmpty()) {
            data.setResult(list);
            data.setMessage("通过id获取文件对象 成功！");
        } else {
            data.setState(ResponseStateEnum.fail);
            data.setMessage("没有该id的文件！");
        }
        return data;
    }

    /**
     * The two final fields arrive through this constructor, while the remote file service is
     * injected into its field separately.
     */
    public FileUploadController(OssClientBean ossClientBean, SysProperties sysProperties) {
        this.ossClientBean = ossClientBean;
        this.sysProperties = sysProperties;
    }
}
