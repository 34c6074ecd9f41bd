/*
 * Holds one month's delivery summary: a month label, a date range, finished and cancelled counts,
 * and total miles. It extends HttpListResult typed with itself, the same pattern OrderBean uses.
 */
package com.teltaria.sendman.bean;

import com.teltaria.sendman.netmodle.HttpListResult;

public class MonthReportBean extends HttpListResult<MonthReportBean>{

    private String month;
    private String date_range;
    /**
     * The counts are long and default to 0. total_miles is a String and is returned exactly as
     * set, with no unit conversion.
     */
    private long finish_count;
    private long cancel_count;
    private String total_miles;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDate_range() {
        return date_range;
    }

    public void setDate_range(String date_range) {
        this.date_range = date_range;
    }

    public long getFinish_count() {
        return finish_count;
    }

    public void setFinish_count(long finish_count) {
        this.finish_count = finish_count;
    }

    public long getCancel_count() {
        return cancel_count;
    }

    public void setCancel_count(long cancel_count) {
        this.cancel_count = cancel_count;
    }

    public String getTotal_miles() {
        return total_miles;
    }

    public void setTotal_miles(String total_miles) {
        this.total_miles = total_miles;
    }
}
