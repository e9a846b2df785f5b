/*
 * Stores attachments in object storage through an injected OSS client and records them through a
 * Dubbo file provider. The same provider answers lookups by hash, by id or by an id string, which
 * feed the URL, record and redirect endpoints. Upload checks the detected type against the
 * configured types, then uses an MD5 of the content to reuse an existing record instead of storing
 * the same bytes twice. A separate endpoint returns an OSS post signature for the common
 * directory. Lookups report missing records through the response state and message rather than
 * through exceptions.
 */
package cn.belrilia.radiationTraining.modules.wx.controller.api;

import cn.hutool.core.io.FileTypeUtil;
import cn.hutool.crypto.digest.MD5;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.core.utils.ServletUtils;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.modules.uploader.FileResourceEnum;
import cn.belrilia.modules.uploader.FileUploadSimple;
import cn.belrilia.modules.uploader.UploadFileParameter;
import cn.belrilia.modules.uploader.UploadFilePathEnum;
import cn.belrilia.radiationTraining.core.framework.FileXxsUtil;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysFileProvideService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFileModel;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service.ShiroUtil;

import javax.servlet.http.HttpServletRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;

/**
 * @description file controller
 **/
@RestController
@RequiredArgsConstructor
@RequestMapping("/api/file")
public class FileUploadController extends ControllerSupport {

    @DubboReference
    private ISysFileProvideService sysFileProvideService;

    private final OssClientBean ossClientBean;

    private final SysProperties sysProperties;

    /**
     * 公共上传
     */
    @Log(title = "上传附件", type = LogTypeEnum.type_opt_upload)
    @CrossOrigin(origins = "*")
    @ResponseBody
    @RequestMapping(value = "upload", method = RequestMethod.POST, consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    public ResponseData<SysFileModel> upload(HttpServletRequest request,
                                             @RequestPart(value = "file") MultipartFile fileData) throws IOException {
        //文件后缀类型
        String type;
        // The type is detected from the file's content rather than its name, using a stream that
        // is closed right away, because the bytes are read again below for hashing and upload.
        try (InputStream typeIn = fileData.getInputStream()) {
            type = FileTypeUtil.getType(typeIn, true);
        }
        if (!sysProperties.getSupportFileTypes().contains(type)) {
            return ResponseData.fail("不支持的文件类型！");
        }
        //文件hash值
        String hashCode = MD5.create().digestHex(fileData.getBytes());
        // The MD5 is computed over the whole content held in memory. A file whose bytes match an
        // earlier upload, even under another name, gets that earlier record back here, with no new
        // storage write and no new record.
        SysFileModel existSysFile = this.sysFileProvideService.getFileByHash(hashCode);
        if (existSysFile != null) {
            //文件hash存在,直接返回此值
            existSysFile.setFullOssUrl(existSysFile.getFullOssUrl());
            return new ResponseData<>("文件上传成功(hash值存在)！", existSysFile);
        }
        // The original name goes through the name filter before it is used, both in the storage
        // key and as the stored file name.
        String originalFilename = FileXxsUtil.excludeXxsFileName(fileData.getOriginalFilename());
        // The key joins the base path, the resource code, the common folder and a date path. The
        // random UUID in front of the name keeps two uploads with the same name from overwriting
        // each other.
        String uploadFile = UploadFileParameter.FILE_PATH + FileResourceEnum.radiation_training.getCode()
                + File.separator + UploadFilePathEnum.Common.getPath() + File.separator + FileUploadSimple.getDataPath() + File.separator + UUID.randomUUID() + "-" + originalFilename;
        // A fresh stream is opened for the upload, since the detection stream is already closed;
        // the string the client returns is saved as the record's OSS URL.
        String res = ossClientBean.OSSPutObject(uploadFile, originalFilename, fileData.getInputStream());
        SysFileModel file = new SysFileModel();
        file.setFileName(originalFilename);
        file.setFileSize(String.valueOf(fileData.getSize()));
        file.setFileExt(type); // 文件类型
        file.setFileHash(hashCode);
        file.setCreatorIp(ServletUtils.getClientIP(request));
        file.setOssUrl(res);
        // The record is saved along with the current login user's id, and the model the provider
        // returns replaces the local one in the response.
        file = sysFileProvideService.addSysFile(file, ShiroUtil.getLoginUserId());
        return new ResponseData<>(file);
    }

    /**
     * 获取OSS直传签名
     */
    @ResponseBody
    @RequestMapping(
            value = {"postSignature"},
            method = {RequestMethod.GET}
    )
    public Map<String, String> postSignature() throws Exception {
        // Unlike upload, this directory uses FILE_PATH_SEP and has no date folder, and the
        // signature map is returned as is, without a ResponseData wrapper.
        String uploadDir = UploadFileParameter.FILE_PATH
                + FileResourceEnum.radiation_training.getCode()
                + UploadFileParameter.FILE_PATH_SEP + UploadFilePathEnum.Common.getPath();
        return ossClientBean.getPostSignature(uploadDir);
    }

    /**
     * 文件是否已被上传
     */
    @ResponseBody
    @RequestMapping(value = {"check/{filehash}"}, method = {RequestMethod.POST})
    public ResponseData<SysFileModel> checkfilemd5(@PathVariable("filehash") String filehash) {
        logger.debug("【系统附件】->【验证{}】", filehash);
        // This is the same hash lookup that upload uses for deduplication: a match sets the record
        // and the success state, while no match sets only the fail state.
        SysFileModel record = this.sysFileProvideService.getFileByHash(filehash);
        ResponseData<SysFileModel> data = new ResponseData<>();
        if (record != null) {
            data.setResult(record);
            data.setState(ResponseStateEnum.success.getValue());
        } else {
            data.setState(ResponseStateEnum.fail.getValue());
        }
        return data;
    }

    /**
     * 下载文件
     */
    @RequestMapping(value = {"download/{fileid}"}, method = {RequestMethod.GET})
    public String fileDownload(@PathVariable Long fileid) {
        // Both a missing id and an unknown file return an empty body instead of an error status.
        if (fileid == null) {
            return "";
        }

        SysFileModel f = sysFileProvideService.getFileById(fileid);
        if (f == null) {
            return "";
        }
        // The redirect to the file's full OSS URL is written to the current servlet response, and
        // returning null leaves that redirect as the reply. An IO failure is only logged.
        try {
            ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getResponse().sendRedirect(f.getFullOssUrl());
        } catch (IOException e) {
            logger.error("【系统附件】-下载跳转失败, fileId={}", fileid, e);
        }
        return null;
    }

    /**
     * 依据文件ID获取下载路径
     */
    @RequestMapping(value = {"getFileUrl"}, method = {RequestMethod.POST})
    public ResponseData<String> getFileUrl(Long fileId) {
        logger.info("【系统附件】-通过文件id获取文件oss地址, fileId={}", fileId);
        ResponseData<String> data = new ResponseData<>();
        // A null id still returns an empty string as the result, with only the message set and no
        // state change here.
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
            // Only a missing file sets the fail state; the found case keeps whatever state the new
            // response started with.
            data.setState(ResponseStateEnum.fail.getValue());
            data.setMessage("没有该id的文件！");
        }
        return data;
    }

    /**
     * 依据文件ID获取文件信息
     */
    @RequestMapping(value = {"getFile"}, method = {RequestMethod.POST})
    public ResponseData<SysFileModel> getFile(Long fileId) {
        logger.info("【系统附件】-通过文件id获取文件对象, fileId={}", fileId);
        ResponseData<SysFileModel> data = new ResponseData<>();
        // A null id returns only a message, with neither a result nor a state set here.
        if (fileId == null) {
            data.setMessage("文件id为空！");
            return data;
        }
        SysFileModel file = sysFileProvideService.getFileById(fileId);
        if (file != null) {
            data.setResult(file);
            data.setMessage("通过id获取文件对象 成功！");
        } else {
            data.setState(ResponseStateEnum.fail.getValue());
            data.setMessage("没有该id的文件！");
        }
        return data;
    }

    @RequestMapping(value = {"getFileList"}, method = {RequestMethod.POST})
    public ResponseData<List<SysFileModel>> getFileList(String fileIds) {
        logger.info("【系统附件】-通过文件id获取文件对象集合, fileIds={}", fileIds);
        ResponseData<List<SysFileModel>> data = new ResponseData<>();
        // fileIds is a single string handed to the provider unparsed; a null or empty value stops
        // here with only a message.
        if (StringUtils.isEmpty(fileIds)) {
            data.setMessage("文件id为空！");
            return data;
        }
        List<SysFileModel> list = sysFileProvideService.getListByIds(fileIds);
        // A null list and an empty list from the provider both count as no match and set the fail
        // state.
        if (list == null || list.isEmpty()) {
            data.setState(ResponseStateEnum.fail.getValue());
            data.setMessage("没有该id的文件！");
            return data;
        }
        data.setResult(list);
        data.setMessage("通过id获取文件对象 成功！");
        return data;
    }
}
