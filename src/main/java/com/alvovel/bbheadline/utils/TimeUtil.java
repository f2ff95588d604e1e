/*
 * Formats a Date with any pattern under Locale.CHINA, using a new formatter per call.
 */
package com.alvovel.bbheadline.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 时间格式化 */
public class TimeUtil {

    private TimeUtil() {
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
