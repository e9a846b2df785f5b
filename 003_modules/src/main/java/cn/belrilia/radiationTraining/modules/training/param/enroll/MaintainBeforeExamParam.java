/*
 * Request object for maintaining a staff member's data before an exam, adding an enrollment detail
 * id and an earliest exam time to the inherited user edit fields.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 考试前维护员工信息的接口入参对象
 */
@Data
@Setter
@Getter
@NoArgsConstructor
@ToString
@EqualsAndHashCode
public class MaintainBeforeExamParam extends UserEditParam implements Serializable {

   
	private static final long serialVersionUID = -9082953598615779560L;

	/**
     * 报名从表id
     */
    private Long tuEnrollDetailId;

    /**
     * 最早抽考时间
     */
    private Date examEarliestTime;

	/**
	 * Sets only the two fields declared here; inherited fields are left to the superclass no-arg
	 * constructor, and the Lombok no-arg constructor is still available.
	 */
	public MaintainBeforeExamParam(Long tuEnrollDetailId, Date examEarliestTime) {
		super();
		this.tuEnrollDetailId = tuEnrollDetailId;
		this.examEarliestTime = examEarliestTime;
	}
    
    

}
