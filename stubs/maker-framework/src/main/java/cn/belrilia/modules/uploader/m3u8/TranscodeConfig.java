package cn.belrilia.modules.uploader.m3u8;

import lombok.Data;

/**
 * Stand-in for the maker's transcoding settings (not served by any registry): segment length in
 * seconds.
 */
@Data
public class TranscodeConfig {

    private int segmentSeconds = 10;
}
