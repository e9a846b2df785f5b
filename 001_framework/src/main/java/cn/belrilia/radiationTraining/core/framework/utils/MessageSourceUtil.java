/*
 * Reads a pattern from the messages_zh_CN bundle and fills its placeholders with MessageFormat to
 * build a localized message.
 */
package cn.belrilia.radiationTraining.core.framework.utils;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
* MessageSource工具类
**/
public class MessageSourceUtil {

    private static final ResourceBundle bundle= ResourceBundle.getBundle("messages_zh_CN", Locale.getDefault());

    /**
     * 获取信息
     *
     * @param code
     * @param args
     * @return java.lang.String
     **/
    public static String message(String code, Object... args){
        // An unknown code throws MissingResourceException instead of returning null.
        return MessageFormat.format(bundle.getString(code), args);
    }

}
