/*
 * Maps one offline radiation committee training session: its name, time span, place and submission
 * status. RaTuCertificate rows point back to it through tid. fullAddress is marked exist = false,
 * so MyBatis-Plus leaves it out of every insert, update and select, and it stays null unless code
 * outside this class fills it.
 */
package cn.belrilia.radiationTraining.modules.training.entity.training;

import cn.belrilia.radiationTraining.core.framework.model.BaseBean;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * 放射专委会（线下）培训 ra_training；审计字段与逻辑删除标记来自 BaseBean
 */
@Getter
@Setter
@TableName("ra_training")
public class RaTraining extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    @ApiModelProperty("培训名称")
    private String name;

    @ApiModelProperty("培训开始时间")
    private Date startTime;

    @ApiModelProperty("培训结束时间")
    private Date endTime;

    @ApiModelProperty("培训地点行政区划id")
    private Long areaId;

    @ApiModelProperty("培训详细地址")
    private String addressDetail;

    @ApiModelProperty("状态（RaCertStatusEnum：1-草稿；2-已提交）")
    private Integer status;

    @ApiModelProperty("完整地址（行政区划+详细地址）")
    @TableField(exist = false)
    private String fullAddress;
}
