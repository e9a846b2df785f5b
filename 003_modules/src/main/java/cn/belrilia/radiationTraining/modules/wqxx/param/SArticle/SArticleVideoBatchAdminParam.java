/*
 * Request body for admin batch publish, unpublish or delete of articles or videos, inheriting
 * editor fields from UserEditParam.
 */
package cn.belrilia.radiationTraining.modules.wqxx.param.SArticle;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * <p>
 * 后台批量上架,下架,删除
 * </p>
 */
@Data
public class SArticleVideoBatchAdminParam extends UserEditParam implements Serializable {

    private static final long serialVersionUID = 3404460404085151011L;

    /**
     * Each listed id gets the same operation; optType 1 publishes, 2 unpublishes, and the delete
     * endpoint needs none.
     */
    @ApiModelProperty(value = "id列表")
    private List<Long> idList;


    /**
     * 类型
     */
    @ApiModelProperty(value = "操作类型( 1上架 2下架 （删除接口不用传这个参数）)")
    private Integer optType;


}
