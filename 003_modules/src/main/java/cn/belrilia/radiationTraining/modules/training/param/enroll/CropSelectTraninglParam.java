/*
 * Parameters for a company's training selection. It holds the training id, company id and
 * enrollment source from the client, plus a hidden enrollment id, company name, user type and
 * credit code. Lombok's equals/hashCode compare only these seven fields, and its chained setters
 * return this so calls can be strung together.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

@ToString
@Getter
@Setter
@Accessors(chain = true)
@EqualsAndHashCode
public class CropSelectTraninglParam extends UserEditParam implements Serializable {
        @ApiModelProperty("培训主表id")
        private Long tid;
        /**
         * Hidden, unlike cid just below.
         */
        @ApiModelProperty(value = "企业报名id",hidden = true)
        private Long enrollId;
        @ApiModelProperty("企业id")
        private Long cid;
        @ApiModelProperty("报名来源（1个人 3单位）")
        private Integer source;
        @ApiModelProperty(value = "企业名称",hidden = true)
        private String companyName;
        /**
         * Integer field, hidden from the docs like the two text fields around it.
         */
        @ApiModelProperty(value = "企业名称",hidden = true)
        private Integer userType ;
        @ApiModelProperty(value = "社会信用代码",hidden = true)
        private String creditCode;
}
