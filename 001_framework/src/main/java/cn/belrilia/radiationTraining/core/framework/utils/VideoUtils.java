/*
 * Checks an image URL by downloading it and letting ImageIO decode it. Blank, malformed or
 * unreachable URLs give false, as does content that no image reader accepts.
 */
package cn.belrilia.radiationTraining.core.framework.utils;

import cn.hutool.core.io.IoUtil;
import cn.hutool.core.io.resource.UrlResource;

import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * 图片/视频工具.
 */
public class VideoUtils {

    /**
     * True when the URL can be read as an image.
     */
    public static boolean isImagesTrue(String url) {
        if (StringUtils.isBlank(url)) {
            return false;
        }
        InputStream in = null;
        try {
            in = new UrlResource(new URL(url)).getStream();
            return ImageIO.read(in) != null;
        } catch (Exception e) {
            return false;
        } finally {
            // Closes the stream on every path; when opening failed the stream is still null and is
            // ignored.
            IoUtil.close(in);
        }
    }
}
