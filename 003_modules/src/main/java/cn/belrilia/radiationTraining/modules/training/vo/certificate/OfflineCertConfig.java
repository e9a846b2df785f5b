/*
 * Declares no fields, so every instance serializes empty and, under the generated equals, equals
 * every other instance.
 */
package cn.belrilia.radiationTraining.modules.training.vo.certificate;

import java.io.Serializable;

import lombok.Data;

/**
 * 线下证书模板设置（证书模板中的 certSetting，线下证书用默认值）
 */
@Data
public class OfflineCertConfig implements Serializable {

    private static final long serialVersionUID = 1L;
}
