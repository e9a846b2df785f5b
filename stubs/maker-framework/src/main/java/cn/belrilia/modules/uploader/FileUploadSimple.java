package cn.belrilia.modules.uploader;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Date;

import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * Stand-in for the maker's local upload helper (not served by any registry): dated folders, unique
 * names, and storing a multipart upload on disk.
 */
public class FileUploadSimple {

    private FileUploadSimple() {
    }

    /**
     * Today's folder, for example 2026/12/17.
     */
    public static String getDataPath() {
        return DateUtil.format(new Date(), "yyyy/MM/dd");
    }

    public static String getNumberFile() {
        return IdUtil.getSnowflakeNextIdStr();
    }

    /**
     * A unique name with the extension, for example 1869...123.pdf.
     */
    public static String getNumberName(String fileId, String ext) {
        return getNumberFile() + (StrUtil.isBlank(ext) ? "" : "." + ext);
    }

    public static void transferTo(MultipartFile file, String path) {
        File target = FileUtil.touch(new File(path));
        try {
            file.transferTo(target.getAbsoluteFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Stores the request's first uploaded file under realPath with a unique name and records the
     * stored name and file on the parameters.
     */
    public static void upload_pluploader(UploadFileParameter up) {
        MultipartFile file = ((MultipartHttpServletRequest) up.getRequest()).getFileMap().values().stream()
                .findFirst().orElseThrow(() -> new IllegalArgumentException("no file uploaded"));
        String fileName = getNumberName(null, FileUtil.extName(file.getOriginalFilename()));
        File target = new File(up.getRealPath(), fileName);
        transferTo(file, target.getPath());
        up.setFileName(fileName);
        up.setFile(target);
    }
}
