/*
 * Request body for removing several staff enrollments from the drafts at once, given as a list of
 * enrollment detail ids in string form.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 企业员工移除草稿箱批量接口入参对象
 */
@Data
@Accessors(chain = true)
public class DelStraffDraftBatchParam implements Serializable {

    @ApiModelProperty(value = "员工报名id")
    List<String> enrollDetailIds;
}
