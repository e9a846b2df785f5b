/*
 * Date helpers built on hutool DateUtil. addYear, addMonth and formatTime return null when given
 * null.
 */
package cn.belrilia.radiationTraining.core.framework.utils;

import cn.hutool.core.date.DateUtil;

import java.util.Date;

/**
 * 日期工具类.
 */
public class DateUtils {

    /**
     * Monday 00:00:00 of this week.
     */
    public static Date getMondayDateInThisWeek() {
        return DateUtil.beginOfWeek(new Date());
    }

    /**
     * Sunday 23:59:59 of this week.
     */
    public static Date getSundayDateInThisWeek() {
        return DateUtil.endOfWeek(new Date());
    }

    public static Date addYear(Date date, Integer years) {
        // A year is added as 12 months, so a day the target month lacks is moved to that month's
        // last day. Negative counts move the date back.
        return date == null || years == null ? null : DateUtil.offsetMonth(date, years * 12);
    }

    public static Date addMonth(Date date, Integer months) {
        return date == null || months == null ? null : DateUtil.offsetMonth(date, months);
    }

    /**
     * A duration in seconds as text, for example 3725 gives 01:02:05.
     */
    public static String formatTime(Long seconds) {
        if (seconds == null) {
            return null;
        }
        // Hours are not wrapped at 24, so 90000 seconds give 25:00:00.
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
