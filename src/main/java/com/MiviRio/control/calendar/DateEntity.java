/*
 * CalendarTool fills only date, day and isThisMonth; the record fields stay null or 0 unless
 * something else sets them.
 */
package com.MiviRio.control.calendar;

/**
 * 月历中的一天；有运动记录时带上记录信息
 */
public class DateEntity {

    /** yyyy-MM-dd */
    public String date;
    public int day;
    public boolean isThisMonth;

    public String sportIndex;
    public String record_id;
    public String posid;
    /** 运动开始时间，毫秒 */
    public long runtime;
}
