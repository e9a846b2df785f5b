/*
 * Holds one company row read from an import: its name, credit code and area address, each kept as
 * plain text.
 */
package cn.belrilia.radiationTraining.modules.sys.dto.user.info;

import java.io.Serializable;

import lombok.Data;

/**
 * 导入企业数据
 */
@Data
public class ImportCompanyData implements Serializable {

    private static final long serialVersionUID = -3269556782438342249L;

    // 名称
    private String name;

    // 信用代码
    private String creditCode;

    // 地区地址
    private String areaAddress;
}
