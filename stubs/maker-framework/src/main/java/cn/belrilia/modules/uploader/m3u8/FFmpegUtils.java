package cn.belrilia.modules.uploader.m3u8;

import cn.hutool.core.io.FileUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Plain stand-in for the maker's FFmpeg transcoder (no transcoder is available here): the source
 * video becomes the one segment of an index.m3u8 playlist in the target folder.
 */
public class FFmpegUtils {

    private FFmpegUtils() {
    }

    public static void transcodeToM3u8(String source, String destFolder, TranscodeConfig config) {
        File video = new File(source);
        File segment = new File(destFolder, "index0.ts");
        FileUtil.copy(video, segment, true);
        String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + config.getSegmentSeconds() + "\n"
                + "#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:" + config.getSegmentSeconds() + ".0,\n" + segment.getName()
                + "\n#EXT-X-ENDLIST\n";
        FileUtil.writeString(playlist, new File(destFolder, "index.m3u8"), StandardCharsets.UTF_8);
    }
}
