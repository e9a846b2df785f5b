/*
 * Paged filter for feedback entries by type and company id, built on PageParam, with
 * Lombok-generated accessors.
 */
package cn.belrilia.radiationTraining.modules.sys.param.sys;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import lombok.Data;

@Data
public class QueryFeedBackParam extends PageParam {
    private static final long serialVersionUID = -7499278664453520895L;

    //    建议类型
    private String feedbackType;
    //    企业Id
    private Long cid;
}
