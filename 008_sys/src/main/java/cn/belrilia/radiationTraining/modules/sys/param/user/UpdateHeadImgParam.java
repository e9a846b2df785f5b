/*
 * Avatar change input: the user id and the new image address.
 */
package cn.belrilia.radiationTraining.modules.sys.param.user;

import java.io.Serializable;

import lombok.Data;

/**
 * 修改头像参数
 */
@Data
public class UpdateHeadImgParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 头像地址
     */
    private String url;
}
