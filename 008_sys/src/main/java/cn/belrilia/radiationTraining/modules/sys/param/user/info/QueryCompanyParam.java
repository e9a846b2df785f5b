package cn.belrilia.radiationTraining.modules.sys.param.user.info;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import lombok.Data;

/**
 * Every filter here is a wrapper type, so null means not supplied.
 */
@Data
public class QueryCompanyParam extends PageParam {

    private static final long serialVersionUID = -7499278664453520895L;

    /**
     * 注册源 1表示 微信注册
     */
    private Integer resource;

    /**
     * 是否反馈，1 表示 true
     */
    private Boolean hasFeedback;

    /**
     * type=11 企业注册  type = 12 表示随访
     */
    private Integer businessStatus;

}
