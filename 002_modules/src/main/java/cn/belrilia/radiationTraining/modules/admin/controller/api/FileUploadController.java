/*
 * Spring REST controller for file attachments: it checks uploads against a whitelist of
 * content-detected types and hashes them with MD5 so identical content reuses an existing record
 * instead of being stored twice. Ordinary files go straight to object storage. Videos are first
 * written to a local directory, then transcoded to an HLS playlist on a thread pool and pushed to
 * storage while the request returns at once. Each stored file is recorded through the remote file
 * service, which also backs the hash check, the id lookups and the download redirect.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.api;

import cn.hutool.core.io.FileTypeUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.crypto.digest.MD5;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.core.utils.ServletUtils;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.modules.uploader.FileMD5;
import cn.belrilia.modules.uploader.FileResourceEnum;
import cn.belrilia.modules.uploader.FileUploadSimple;
import cn.belrilia.modules.uploader.UploadFileParameter;
import cn.belrilia.modules.uploader.UploadFilePathEnum;
import cn.belrilia.modules.uploader.m3u8.FFmpegUtils;
import cn.belrilia.modules.uploader.m3u8.TranscodeConfig;
import cn.belrilia.radiationTraining.core.framework.FileXxsUtil;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysFileProvideService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFileModel;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.http.MediaType;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping(value = "/api/file")
@RequiredArgsConstructor
public class FileUploadController extends ControllerSupport {

    /**
     * check = false lets the application start even if no provider of this remote service is
     * reachable yet. The field is not final, so the Lombok constructor leaves it out and Dubbo
     * injects it.
     */
    @DubboReference(check = false)
    private ISysFileProvideService sysFileProvideService;

    /**
     * These final fields are the constructor arguments generated by RequiredArgsConstructor.
     */
    private final OssClientBean ossClientBean;
    private final ThreadPoolTaskExecutor threadPoolTaskExecutor;
    private final SysProperties sysProperties;

    /**
     * 上传附件文件
     */
    @Log(title = "上传附件", type = LogTypeEnum.type_opt_upload)
    @ResponseBody
    @RequestMapping(value = "upload", method = RequestMethod.POST, consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    public ResponseData<SysFileModel> upload(HttpServletRequest request, @RequestPart(value = "file") MultipartFile fileData) throws IOException {
        // The type comes from the file's leading bytes rather than its name, so renaming a file's
        // extension does not get it past the whitelist.
        String suffix;
        try (InputStream in = fileData.getInputStream()) {
            suffix = FileTypeUtil.getType(in, true);
        }
        if (!sysProperties.getSupportFileTypes().contains(suffix)) {
            return ResponseData.fail("不支持的文件类型！");
        }
        // The MD5 is taken over the whole file read into memory. Re-uploading the same bytes under
        // any name returns the stored record without a new object write.
        String hashCode = MD5.create().digestHex(fileData.getBytes());

        // 根据hashcode判断文件是否已经存在
        SysFileModel existSysFile = this.sysFileProvideService.getFileByHash(hashCode);
        if(null != existSysFile) {
            existSysFile.setFullOssUrl(existSysFile.getFullOssUrl());
            return new ResponseData<>("文件上传成功(hash值存在)！", existSysFile);
        }

        // The name is sanitized before it goes into the object key or the stored record.
        String filename = FileXxsUtil.excludeXxsFileName(fileData.getOriginalFilename());
        //oss存储
        String uploadFile = UploadFileParameter.FILE_PATH + FileResourceEnum.radiation_training.getCode() + File.separator
                + UploadFilePathEnum.Common.getPath()
                + File.separator + FileUploadSimple.getDataPath()
                + File.separator + UUID.randomUUID() + "-" + filename;
        // The UUID in the key keeps two different files with the same name from overwriting each
        // other. The returned string becomes the record's OSS URL.
        String res = this.ossClientBean.OSSPutObject(uploadFile, filename, fileData.getInputStream());
        SysFileModel file = new SysFileModel();
        file.setFileName(filename);
        file.setFileSize(String.valueOf(fileData.getSize()));
        file.setFileExt(suffix);
        file.setFileHash(hashCode);
        file.setCreatorIp(ServletUtils.getClientIP(request));
        file.setOssUrl(res);
        // The saved model, tagged with the current login user id, is what the caller receives.
        file = this.sysFileProvideService.addSysFile(file, ShiroUtil.getLoginUserId());
        return new ResponseData<>(file);
    }

    /**
     * 上传m3u8视频
     *
     * @param video 非mp4文件不能上传
     */
    @PostMapping(value = "upload/m3u8")
    public ResponseData<SysFileModel> m3u8(HttpServletRequest request, @RequestPart(name = "file") MultipartFile video) throws IOException {
        String videoType;
        try (InputStream in = video.getInputStream()) {
            videoType = FileTypeUtil.getType(in, true);
        }
        // Unlike upload, a rejected type here throws instead of returning a failure response.
        if(!this.sysProperties.getSupportM3U8FileTypes().contains(videoType)){
            throw new ServiceException("仅支持mp4格式");
        }

        long size = video.getSize();
        String hashCode = FileMD5.getFileMD5(video.getBytes());
        logger.debug("上传视频：title={}, size={}", video.getOriginalFilename(), size);

        // 根据hashcode判断文件是否已经存在
        SysFileModel existSysFile = this.sysFileProvideService.getFileByHash(hashCode);
        if(null != existSysFile) {
            return ResponseData.success("上传文件 成功(hash值存在)！", existSysFile);
        }

        // Only the last path segment of the client-supplied name is kept.
        String originalFilename = FileUtil.getName(video.getOriginalFilename());
        String shortPath = "upload" + File.separator + "radiationTraining"
                + File.separator + "m3u8"
                + File.separator + FileUploadSimple.getDataPath()
                + File.separator + FileUploadSimple.getNumberFile() + File.separator;
        String realPath = ossClientBean.getLocal() + shortPath;
        String source = realPath + originalFilename;
        // This compares canonical paths so that the name cannot place the source file outside
        // realPath. For example, a name resolving to realPath/../x would have a different parent
        // and is refused.
        if (!new File(realPath).getCanonicalFile().equals(new File(source).getCanonicalFile().getParentFile())) {
            return ResponseData.fail("上传失败！");
        }
        // For example, a shortPath of upload\radiationTraining\m3u8\<data path>\<number>\ becomes
        // upload/radiationTraining/m3u8/<data path>/<number>/index.m3u8. tsUrl is the same prefix
        // without the file name.
        String ossUrl = shortPath.replace("\\", "/") + "index.m3u8";
        String tsUrl = shortPath.replace("\\", "/");
        try {
            // The source must be on disk before the task starts, because the transcoder reads it
            // from that path.
            FileUploadSimple.transferTo(video, realPath + originalFilename);


            // The task runs after the response is built, so the saved record can point at a
            // playlist that does not exist yet. Exceptions thrown inside the task never reach the
            // catch below.
            threadPoolTaskExecutor.execute(() -> {
                logger.info("开始转码：{}", originalFilename);
                try {
                    // On a transcoding error the task stops here: nothing is uploaded, the local
                    // directory stays, and the record saved on the request thread remains.
                    FFmpegUtils.transcodeToM3u8(source, realPath, new TranscodeConfig());
                } catch (Exception e) {
                    logger.error("转码异常：", e);
                    return;
                }
                logger.info("完成转码：{}", originalFilename);
                //上传到oss
                File[] files = new File(realPath).listFiles();
                if(null != files) {
                    for (File file1 : files) {
                        if(file1.getName().endsWith(".m3u8") || file1.getName().endsWith(".ts")
                                || file1.getName().endsWith(".jpg") || file1.getName().equals("key")) {
                            // Files are sent to OSS only when isAsynch() is true. The local
                            // directory is removed only in that case.
                            if(ossClientBean.isAsynch()) {
                                logger.debug("异步上传oss {}: {}", originalFilename, tsUrl + file1.getName());
                                // Each file is stored under the tsUrl prefix with its own name.
                                // The playlist at ossUrl therefore sits beside the files in the
                                // same directory.
                                ossClientBean.OSSPutObject(file1.getName(), file1, tsUrl, file1.getName());
                            }
                        }
                    }
                }
                logger.info("完成上传oss {}", originalFilename);
                if(ossClientBean.isAsynch()) {
                    // The whole local directory, including the uploaded source, is deleted only
                    // after all the uploads above.
                    FileUtil.del(realPath);
                }
            });
            // 存入sys file库中
            SysFileModel file = new SysFileModel();
            // The record keeps the original file name and size but gets the extension m3u8 and the
            // playlist URL, not the source video.
            file.setResource(FileResourceEnum.radiation_training.getValue());
            file.setFileName(originalFilename);
            file.setFileSize(String.valueOf(size));
            file.setFileExt("m3u8");
            file.setFileHash(hashCode);
            file.setCreatorIp(ServletUtils.getClientIP(request));
            file.setOssUrl(ossUrl);
            SysFileModel result = this.sysFileProvideService.addSysFile(file, ShiroUtil.getLoginUserId());
            return ResponseData.success(result);
        } catch (Exception e) {
            logger.error("上传视频异常:", e);
            return ResponseData.fail("上传失败！");
        }
    }

    /**
     * 获取OSS直传签名
     */
    @ResponseBody
    @RequestMapping(value = "postSignature", method = RequestMethod.GET)
    public Map<String, String> postSignature() throws Exception {
        // This is the same prefix as the keys in upload, but joined with FILE_PATH_SEP rather than
        // the platform separator. The signature lets a client post straight to storage under that
        // directory.
        String uploadDir = UploadFileParameter.FILE_PATH + FileResourceEnum.radiation_training.getCode() +
                UploadFileParameter.FILE_PATH_SEP + UploadFilePathEnum.Common.getPath();
        return this.ossClientBean.getPostSignature(uploadDir);
    }

    /**
     * 通过文件的 hash 值，校验文件是否已存在，极速秒传
     */
    @RequestMapping(value = "check/{filehash}", method = RequestMethod.POST)
    @ResponseBody
    public ResponseData<SysFileModel> checkfilemd5(@PathVariable("filehash") String filehash) {
        logger.debug("【系统附件】->【验证{}】", filehash);
        // The client sends the hash it computed. A success state with the record means the upload
        // can be skipped.
        SysFileModel record = sysFileProvideService.getFileByHash(filehash);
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
    @RequestMapping(value = "download/{fileid}", method = RequestMethod.GET)
    public String fileDownload(@PathVariable Long fileid) {
        // Missing input and unknown ids both yield an empty string rather than an error status.
        if(null == fileid) {
            return "";
        }

        SysFileModel f = sysFileProvideService.getFileById(fileid);
        if(null == f) {
            return "";
        }
        // The response is taken from the current request context to send a 302 to the file's full
        // URL. Returning null leaves the body empty.
        HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getResponse();
        response.setStatus(HttpServletResponse.SC_FOUND);
        response.setHeader("Location", f.getFullOssUrl());
        return null;
    }

    /**
     * 通过文件 id 获取文件oss地址
     */
    @RequestMapping(value = "getFileUrl", method = RequestMethod.POST)
    @ResponseBody
    public ResponseData<String> getFileUrl(Long fileId) {
        logger.debug("【系统附件】-通过文件id获取文件oss地址, fileId={}", fileId);
        ResponseData<String> data = new ResponseData<>();
        // On a null id only result and message are set, so the state keeps whatever default
        // ResponseData has.
        if(null == fileId) {
            data.setResult("");
            data.setMessage("文件id为空！");
            return data;
        }

        SysFileModel file = sysFileProvideService.getFileById(fileId);
        if (file != null) {
            data.setResult(file.getFullOssUrl());
            data.setMessage("通过文件id获取文件oss地址 成功！");
        } else {
            // Only the not-found case is marked failed explicitly. The success case relies on the
            // default state.
            data.setState(ResponseStateEnum.fail.getValue());
            data.setMessage("没有该id的文件！");
        }
        return data;
    }

    /**
     * 通过文件 id 获取文件
     */
    @RequestMapping(value = "getFile", method = RequestMethod.POST)
    @ResponseBody
    public ResponseData<SysFileModel> getFile(Long fileId) {
        logger.info("【系统附件】-通过文件id获取文件对象, fileId={}", fileId);
        ResponseData<SysFileModel> data = new ResponseData<>();
        // As in getFileUrl, a missing id sets only a message.
        if(null == fileId) {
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

    /**
     * 通过id获取文件列表
     */
    @RequestMapping(value = "getFileList", method = RequestMethod.POST)
    @ResponseBody
    public ResponseData<List<SysFileModel>> getFileList(String fileIds) {
        logger.info("【系统附件】-通过文件id获取文件对象集合, fileIds={}", fileIds);
        ResponseData<List<SysFileModel>> data = new ResponseData<>();
        if(StringUtils.isEmpty(fileIds)) {
            data.setMessage("文件id为空！");
            return data;
        }

        // The id string is passed through unparsed, so its format is whatever the service expects.
        // A null or empty list is treated as no match.
        List<SysFileModel> list = sysFileProvideService.getListByIds(fileIds);
        if (list != null && !list.isEmpty()) {
            data.setResult(list);
            data.setMessage("通过id获取文件对象 成功！");
        } else {
            data.setState(ResponseStateEnum.fail.getValue());
            data.setMessage("没有该id的文件！");
        }
        return data;
    }

}
