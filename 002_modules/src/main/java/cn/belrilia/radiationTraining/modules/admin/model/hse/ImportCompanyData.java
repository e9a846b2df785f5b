package cn.belrilia.radiationTraining.modules.admin.model.hse;

import cn.belrilia.modules.excel.BaseImportDto;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 描述：导入HSE的企事业单位数据的实体
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ExcelIgnoreUnannotated
public class ImportCompanyData extends BaseImportDto {

    /**
     * 企业id（导入前生成）
     */
    private Long id;

    /**
     * 名称
     */
    @ExcelProperty(index = 0)
    private String name;

    /**
     * 统一社会信用证
     */
    @ExcelProperty(index = 1)
    private String unifiedSocialCc;

    /**
     * 覆盖区域 对应的区域ID
     */
    private Long detailAreaId;

    /**
     * 覆盖区域名称
     */
    @ExcelProperty(index = 2)
    private String detailAreaName;

    /**
     * 所属系统-区域属于哪个分类的企事业单位 比如放射系统
     */
    @ExcelProperty(index = 3)
    private String belongTypeName;

    /**
     * 行业分类
     */
    private Long industryCategory;

    /**
     * 行业分类名称
     */
    @ExcelProperty(index = 4)
    private String industryCategoryName;

    /**
     * 监管区域
     */
    private Long supervisionAreaId;

}
