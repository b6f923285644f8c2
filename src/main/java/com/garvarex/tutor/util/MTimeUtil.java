/*
 * Formats and compares calendar days as yyyy-MM-dd text and turns a span of milliseconds into
 * hours, minutes and seconds.
 */
package com.garvarex.tutor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具，日期格式 yyyy-MM-dd
 */
public class MTimeUtil {

    /**
     * A new SimpleDateFormat per call means no formatter is shared between threads; the fixed
     * locale keeps the output the same on any device.
     */
    private static SimpleDateFormat dayFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }

    /** 今天，如 2018-05-07 */
    public static String getToday() {
        return dayFormat().format(new Date());
    }

    /** 第一个日期是否晚于第二个；同一天为 false */
    public static boolean isDateOneBigger(String str1, String str2) {
        try {
            // Text that fails to parse makes the answer false.
            return dayFormat().parse(str1).after(dayFormat().parse(str2));
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 两个毫秒时间之差，如 01:30:05 */
    public static String CalculateTime(long endTime, long startTime) {
        // A negative span is clamped to 0. For example, 5,405,000 ms is 5405 s, which gives 1
        // hour, 30 minutes and 5 seconds, so 01:30:05.
        long seconds = Math.max(0, (endTime - startTime) / 1000);
        return String.format(Locale.CHINA, "%02d:%02d:%02d",
                seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
