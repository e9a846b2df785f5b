package cn.belrilia.radiationTraining.core.framework;

/**
 * 文件名 XSS 过滤.
 */
public class FileXxsUtil {

    /**
     * The file name without path parts and without the characters that could break out of HTML, for
     * example "a<script>.png" gives "ascript.png".
     */
    public static String excludeXxsFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        String name = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
        return name.replaceAll("[<>\"'&;%()]", "");
    }
}
