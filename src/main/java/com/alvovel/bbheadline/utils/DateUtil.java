/*
 * Formats calendar months for grouping records and turns record time strings into epoch
 * milliseconds and days of the month.
 */
package com.alvovel.bbheadline.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** 记录时间：年月分组与日期 */
public class DateUtil {

    private DateUtil() {
    }

    /** 年月，如 2026-11 */
    public static String formatYearMonth(Calendar calendar) {
        return TimeUtil.format(calendar.getTime(), "yyyy-MM");
    }

    /** 解析 yyyy-MM-dd HH:mm:ss，无法解析时为 0 */
    public static long getTimeMillis(String time) {
        try {
            // A fresh formatter per call avoids sharing SimpleDateFormat, which is not
            // thread-safe. The string is read in the device's time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static int getDayOfMonth(long millis) {
        // Uses the default time zone, so the day matches what the device shows for that instant.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
