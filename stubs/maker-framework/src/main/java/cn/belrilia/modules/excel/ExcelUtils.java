package cn.belrilia.modules.excel;

/**
 * Stand-in for the maker's Excel helper (not served by any registry).
 */
public class ExcelUtils {

    private ExcelUtils() {
    }

    /**
     * The letters of a 1-based column number: 1 is A, 26 is Z, 27 is AA.
     */
    public static String getExcelColName(int column) {
        StringBuilder name = new StringBuilder();
        for (int n = column; n > 0; n = (n - 1) / 26) {
            name.insert(0, (char) ('A' + (n - 1) % 26));
        }
        return name.toString();
    }
}
