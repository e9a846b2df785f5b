/*
 * Filters the learning-archive (points) pages by company and user, with paging inherited from
 * PageParam; only cid is documented for clients, and the other fields are hidden from the API
 * docs.
 */
package cn.belrilia.radiationTraining.modules.wqxx.param.integraLog;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 学习档案（积分）查询参数
 */
@Data
public class StudyArchivesSearchParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "用户id", hidden = true)
    private Long userId;

    @ApiModelProperty("公司id")
    private Long cid;

    @ApiModelProperty(value = "账号名称", hidden = true)
    private String userLoginName;

    @ApiModelProperty(value = "用户姓名", hidden = true)
    private String userName;

    @ApiModelProperty(value = "用户手机号", hidden = true)
    private String userPhone;

    /**
     * Marks whether the query comes from the admin side rather than from the user.
     */
    @ApiModelProperty(value = "是否后台查询", hidden = true)
    private Boolean isAdminSearch;

    /**
     * These keyword fields are kept separate from the userPhone and userName fields above.
     */
    @ApiModelProperty(value = "手机号关键字", hidden = true)
    private String userPhoneKw;

    @ApiModelProperty(value = "姓名关键字", hidden = true)
    private String userNameKw;
}
