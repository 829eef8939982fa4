/*
 * Singleton of date helpers. Each call builds its own SimpleDateFormat with Locale.US, so no
 * formatter is shared between threads and digits are always ASCII.
 */
package com.MiviRio.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DatesUtils {

    private static DatesUtils instance;

    public static synchronized DatesUtils getInstance() {
        if (instance == null) {
            instance = new DatesUtils();
        }
        return instance;
    }

    /** 时长（毫秒）转 HH:mm:ss，如 90000 -> 00:01:30 */
    public String formatTimes(long millis) {
        // Integer division drops the leftover milliseconds, and hours are not wrapped, so 90000000
        // ms gives 25:00:00.
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** 日期换格式，无法解析时返回 "" */
    public String getDateGeShi(String date, String fromPattern, String toPattern) {
        try {
            Date d = new SimpleDateFormat(fromPattern, Locale.US).parse(date);
            return new SimpleDateFormat(toPattern, Locale.US).format(d);
        } catch (Exception e) {
            // A bad pattern or an unparsable date, null included, falls through to here.
            return "";
        }
    }

    public String getNowTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
