package cn.belrilia.modules.datacentre.model.system;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the maker's data-centre search parameters for the files attached to a page (no
 * registry serves it): the page url, and what the controllers fill in.
 */
@Data
public class SysOperationFileModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 页面路径
     */
    private String url;

    /**
     * 备注（请求的域名）
     */
    private String remarks;

    /**
     * 可查看的系统范围，逗号分隔
     */
    private String permissions;
}
