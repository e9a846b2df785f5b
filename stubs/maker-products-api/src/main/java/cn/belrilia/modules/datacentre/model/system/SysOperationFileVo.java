package cn.belrilia.modules.datacentre.model.system;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the maker's data-centre view of the file attached to a page (no registry serves it).
 */
@Data
public class SysOperationFileVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 页面路径
     */
    private String url;

    /**
     * 文件名称
     */
    private String fileName;

    /**
     * 文件地址
     */
    private String fileUrl;

    /**
     * 可查看的系统范围，逗号分隔
     */
    private String permissions;
}
