/*
 * Builds the cells of a month view and reports the current year and month; the constructor ignores
 * its context.
 */
package com.MiviRio.control.calendar;

import android.content.Context;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CalendarTool {

    public CalendarTool(Context context) {
    }

    /** x = 年，y = 月（1-12） */
    public Point getNowCalendar() {
        Calendar calendar = Calendar.getInstance();
        return new Point(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    /** 一个月的网格：周日开头，先补上个月的最后几天，再排本月 */
    public List<DateEntity> getDateEntityList(int year, int month) {
        List<DateEntity> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // clear() removes the current time of day, so only the year, month and day set below
        // count.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Counts the days to fill before the 1st: a month that starts on a Wednesday gives 4 - 1 =
        // 3 cells from the previous month, and a Sunday start gives none.
        int lead = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        calendar.add(Calendar.DAY_OF_MONTH, -lead);
        for (int i = 0; i < lead; i++) {
            list.add(entity(calendar, false));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Stops when the month changes, including from December to January; no cells follow the
        // last day.
        while (calendar.get(Calendar.MONTH) == month - 1) {
            list.add(entity(calendar, true));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    private DateEntity entity(Calendar calendar, boolean isThisMonth) {
        DateEntity entity = new DateEntity();
        entity.day = calendar.get(Calendar.DAY_OF_MONTH);
        // Locale.US keeps ASCII digits, so the string matches the adapter's map keys.
        entity.date = String.format(Locale.US, "%04d-%02d-%02d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, entity.day);
        entity.isThisMonth = isThisMonth;
        return entity;
    }
}
