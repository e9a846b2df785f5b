/*
 * Maps each tracked ra_tu_certificate column to an integer key and a Chinese change description.
 * Static lookups find a description by key or by table plus column, or all constants of one table.
 */
package cn.belrilia.radiationTraining.core.framework.mybatis;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Jackson writes each constant as an object of its getter values instead of its name.
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
@AllArgsConstructor
@Getter
public enum SysChangeLogEnum {

    /**
     * Keys must stay unique, because getValueByKey returns the first match.
     */
    ra_tu_cert_uname(1001,"ra_tu_certificate","uname","姓名变更"),
    ra_tu_cert_id_card(1002,"ra_tu_certificate","id_card","身份证号变更"),
    ra_tu_cert_sex(1003,"ra_tu_certificate","sex","性别变更"),
    ra_tu_cert_unit_name(1004,"ra_tu_certificate","unit_name","所在单位名称变更"),
    ra_tu_cert_unit_credit_code(1005,"ra_tu_certificate","unit_credit_code","所在单位统一社会信用代码变更"),
    ra_tu_cert_cert_type(1006,"ra_tu_certificate","cert_type","证书类型变更"),
    ra_tu_cert_issue_time(1007,"ra_tu_certificate","issue_time","证书发证日期变更"),
    ra_tu_cert_invalid_date(1008,"ra_tu_certificate","invalid_date","证书有效日期变更"),
    ra_tu_cert_training_result(1009,"ra_tu_certificate","training_result","培训结果变更"),
    ra_tu_cert_certificate_no(1010,"ra_tu_certificate","certificate_no","证书编号变更"),
    ra_tu_cert_training_unit_name(1011,"ra_tu_certificate","training_unit_name","发证单位变更"),

    ;

    private final Integer key;
    private final String tableName;
    private final String column;
    private final String value;

    /**
     * Scans the constants in declaration order and returns null for a null or unknown key, so 1003
     * gives the sex-change text.
     */
    public static String getValueByKey(Integer key) {
        if (key == null) {
            return null;
        }
        for (SysChangeLogEnum remind : SysChangeLogEnum.values()) {
            if (Objects.equals(key, remind.getKey())) {
                return remind.getValue();
            }
        }
        return null;
    }

    public static SysChangeLogEnum[] getByTableName(String tableName) {
        // A null tableName throws NullPointerException, and an unknown table gives an empty array.
        return Arrays.stream(values()).filter(c -> tableName.equals(c.getTableName())).toArray(SysChangeLogEnum[]::new);
    }

    public static String getValueByTableAndField(String tableName,String field) {
        if(tableName==null || field==null){
            return null;
        }
        for (SysChangeLogEnum item : SysChangeLogEnum.values()) {
            // Both names match case-sensitively.
            if(item.getTableName().equals(tableName) && item.getColumn().equals(field)){
                return item.getValue();
            }
        }
        return null;
    }

}
