package cn.belrilia.modules.uploader;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

import lombok.Data;

/**
 * Stand-in for the maker's upload parameters (not served by any registry): where an upload goes and,
 * once FileUploadSimple has stored it, the stored file.
 */
@Data
public class UploadFileParameter {

    public static final String FILE_PATH = "upload/";
    public static final String FILE_PATH_SEP = "/";

    private HttpServletRequest request;
    private String uploadDir;
    private String realPath;
    private Integer fileResource;
    private String fileName;
    private File file;
}
