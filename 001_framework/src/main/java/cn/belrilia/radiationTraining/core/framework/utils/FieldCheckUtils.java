package cn.belrilia.radiationTraining.core.framework.utils;

import cn.hutool.core.bean.BeanUtil;

import javax.smarthse.framework.exception.ServiceException;

/**
 * 字段校验工具类.
 */
public class FieldCheckUtils {

    /**
     * Throws a ServiceException naming the first listed field that is null, a blank string, or an
     * empty collection, map or array.
     */
    public static void checkEmptyFields(Object object, String... fieldNames) {
        if (object == null) {
            throw new ServiceException("参数不能为空！");
        }
        for (String fieldName : fieldNames) {
            Object value = BeanUtil.getFieldValue(object, fieldName);
            if (value instanceof CharSequence ? StringUtils.isBlank((CharSequence) value) : StringUtils.isEmpty(value)) {
                throw new ServiceException(fieldName + "不能为空！");
            }
        }
    }
}
