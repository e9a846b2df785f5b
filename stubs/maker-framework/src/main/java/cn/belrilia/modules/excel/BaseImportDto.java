package cn.belrilia.modules.excel;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the maker's import row base (not served by any registry): the row number and the
 * reasons collected while the row is checked.
 */
@Data
public class BaseImportDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer rowIndex;
    private Boolean haveError = Boolean.FALSE;
    private String errorReason = "";
}
