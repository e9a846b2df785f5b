/*
 * Lists the certificate layouts that a RaTuCertificate can pick through backgroundId, and answers
 * questions about a layout by that id. Each public static accessor finds the id with a linear scan
 * over the two constants. When the id is unknown or null, it returns null, or false for isRotate.
 * For example, getCertFile(1002L) gives cert_ray_work_v2.ftl and isRotate(1001L) gives true.
 */
package cn.belrilia.radiationTraining.modules.training.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 证书背景：value 为证书背景id(backgroundId)，bgImg 为 classpath templates/images/ 下的背景图，
 * certFile 为 classpath templates/ 下的证书 Freemarker 模板，color 为证书文字颜色，rotate 为是否横版(A4 旋转)
 */
@Getter
@AllArgsConstructor
public enum CertBgEnum {
    GRAY_C(1001L, "灰色横版证书", "cert_bg_gray_c.png", "cert_gray_c.ftl", "#333333", true),
    RAY_WORK_V2(1002L, "放射工作人员证书(第二版)", "cert_bg_ray_work_v2.png", "cert_ray_work_v2.ftl", "#1f3864", false);

    private final Long value;
    private final String name;
    private final String bgImg;
    private final String certFile;
    private final String colorValue;
    private final boolean rotate;

    private static CertBgEnum getByValue(Long value) {
        for (CertBgEnum e : values()) {
            // e.value is never null, so a null argument matches nothing and falls through to
            // return null instead of throwing.
            if (e.value.equals(value)) {
                return e;
            }
        }
        return null;
    }

    public static boolean isRotate(Long value) {
        CertBgEnum e = getByValue(value);
        return e != null && e.rotate;
    }

    public static String getBgImg(Long value) {
        CertBgEnum e = getByValue(value);
        return e == null ? null : e.bgImg;
    }

    public static String getCertFile(Long value) {
        CertBgEnum e = getByValue(value);
        return e == null ? null : e.certFile;
    }

    public static String getColorValue(Long value) {
        CertBgEnum e = getByValue(value);
        return e == null ? null : e.colorValue;
    }
}
