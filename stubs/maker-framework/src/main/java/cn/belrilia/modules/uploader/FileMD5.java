package cn.belrilia.modules.uploader;

import cn.hutool.crypto.digest.DigestUtil;

/**
 * Stand-in for the maker's file hash helper (not served by any registry).
 */
public class FileMD5 {

    private FileMD5() {
    }

    public static String getFileMD5(byte[] bytes) {
        return DigestUtil.md5Hex(bytes);
    }
}
