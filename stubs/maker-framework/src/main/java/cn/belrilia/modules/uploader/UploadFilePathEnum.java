package cn.belrilia.modules.uploader;

import lombok.Getter;

/**
 * Stand-in for the maker's upload folder enum (not served by any registry).
 */
@Getter
public enum UploadFilePathEnum {
    Common("common"),
    CERT("cert"),
    FACE_AUTH("faceAuth");

    private final String path;

    UploadFilePathEnum(String path) {
        this.path = path;
    }
}
