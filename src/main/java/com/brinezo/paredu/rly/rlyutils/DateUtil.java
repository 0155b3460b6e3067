/*
 * Formats an epoch-millisecond time as a date string whose detail depends on a type code.
 */
package com.brinezo.paredu.rly.rlyutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具类
 */
public class DateUtil {

    /**
     * 把毫秒时间转成字符串
     * @param time 毫秒时间
     * @param type 1：年月日时分秒；2：年月日时分；其它：年月日
     */
    public static String getDateString(long time, int type) {
        String pattern;
        switch (type) {
            case 1:
                pattern = "yyyy-MM-dd HH:mm:ss";
                break;
            case 2:
                pattern = "yyyy-MM-dd HH:mm";
                break;
            default:
                pattern = "yyyy-MM-dd";
                break;
        }
        // Uses the device's default time zone. Any type other than 1 or 2, including 0 or a
        // negative value, yields the date only.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
