/*
 * Request data for an administrator saving one staff member's enrollment on its own, from a form
 * or as one import row. Callers supply the training and personal fields. The hidden ids are left
 * out of the API docs.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 管理员-独立草稿保存员工报名信息
 */
@Data
@Accessors(chain = true)
public class SaveStaffDraftInfoParam extends UserEditParam implements Serializable {

    @ApiModelProperty("培训主表id")
    private Long tid;

    @ApiModelProperty(value = "企业报名id", hidden = true)
    private Long enrollId;

    @ApiModelProperty(value = "用户报名报名id", hidden = true)
    private Long enrollDetailId;

    @ApiModelProperty(value = "企业id", hidden = true)
    private Long cid;

    @ApiModelProperty(value = "用户id", hidden = true)
    private Long uid;

    @ApiModelProperty("用户姓名")
    private String uname;

    @ApiModelProperty("用户邮箱")
    private String email;

    @ApiModelProperty("身份证号")
    private String idCard;

    /**
     * Defaults to "2" with the no-arg constructor. The full constructor overwrites it with
     * whatever is passed, null included.
     */
    @ApiModelProperty(value = "来源",  hidden = true)
    private String enrollSource = "2";

    /**
     * The description gives "1" as enrolled and "5" as draft. The default is "1" unless the
     * constructor passes another value.
     */
    @ApiModelProperty("状态（1：报名,5：草稿）")
    private String trainStatus = "1";

    @ApiModelProperty(value = "序号（导入时使用）", hidden = true)
    private Integer index;

    public SaveStaffDraftInfoParam() {}

    /**
     * Sets only these seven fields. enrollId, enrollDetailId, uid and index stay null.
     */
    public SaveStaffDraftInfoParam(Long tid, Long cid, String uname, String email, String idCard, String enrollSource,
            String trainStatus) {
        this.tid = tid;
        this.cid = cid;
        this.uname = uname;
        this.email = email;
        this.idCard = idCard;
        this.enrollSource = enrollSource;
        this.trainStatus = trainStatus;
    }

}
