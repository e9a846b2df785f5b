package cn.belrilia.modules.uploader;

import lombok.Getter;

/**
 * Stand-in for the maker's file-source enum (not served by any registry): which system a stored
 * file belongs to, as a folder code and a number.
 */
@Getter
public enum FileResourceEnum {
    radiation_training("radiationTraining", 7),
    supervise_05("supervise", 5);

    private final String code;
    private final Integer value;

    FileResourceEnum(String code, Integer value) {
        this.code = code;
        this.value = value;
    }
}
