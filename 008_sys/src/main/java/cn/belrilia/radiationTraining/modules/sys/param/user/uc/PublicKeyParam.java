/*
 * Public key request carrying only the uuid key identifier.
 */
package cn.belrilia.radiationTraining.modules.sys.param.user.uc;

import java.io.Serializable;

import lombok.Data;

/**
 * 获取公钥参数
 */
@Data
public class PublicKeyParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 密钥标识
     */
    private String uuid;
}
