/*
 * Holds a report made of five integer counts and a distance total, each behind a plain getter and
 * setter with no checks or derived values. It extends HttpResult with itself as the type argument.
 */
package com.teltaria.sendman.bean;

import com.teltaria.sendman.netmodle.HttpResult;

public class OrderReportBean extends HttpResult<OrderReportBean>{

    private int finish_count;
    private int cancel_count;
    private int grab_count;
    private int assign_count;
    private int transfer_count;
    /**
     * Unlike the counts, the total is kept as a String, so callers get it as text and must parse
     * it before any arithmetic; it stays null until set.
     */
    private String total_miles;

    public int getFinish_count() {
        return finish_count;
    }

    public void setFinish_count(int finish_count) {
        this.finish_count = finish_count;
    }

    public int getCancel_count() {
        return cancel_count;
    }

    public void setCancel_count(int cancel_count) {
        this.cancel_count = cancel_count;
    }

    public int getGrab_count() {
        return grab_count;
    }

    public void setGrab_count(int grab_count) {
        this.grab_count = grab_count;
    }

    public int getAssign_count() {
        return assign_count;
    }

    public void setAssign_count(int assign_count) {
        this.assign_count = assign_count;
    }

    public int getTransfer_count() {
        return transfer_count;
    }

    public void setTransfer_count(int transfer_count) {
        this.transfer_count = transfer_count;
    }

    public String getTotal_miles() {
        return total_miles;
    }

    public void setTotal_miles(String total_miles) {
        this.total_miles = total_miles;
    }
}
