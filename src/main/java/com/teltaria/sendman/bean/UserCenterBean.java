/*
 * Holds a count, a fee, a monthly integer and a nested DeliverInfoBean, extending HttpResult typed
 * to itself. All members are plain accessors with no logic.
 */
package com.teltaria.sendman.bean;

import com.teltaria.sendman.netmodle.HttpResult;

public class UserCenterBean extends HttpResult<UserCenterBean> {

    /**
     * The finish count is a String while the fee is a double, so the count needs parsing before
     * arithmetic and the fee can show floating-point rounding when summed or displayed.
     */
    private String today_finish_count;
    private double today_deliver_fee;
    private int month_high_opinion;
    private DeliverInfoBean deliver_info;

    public String getToday_finish_count() {
        return today_finish_count;
    }

    public void setToday_finish_count(String today_finish_count) {
        this.today_finish_count = today_finish_count;
    }

    public double getToday_deliver_fee() {
        return today_deliver_fee;
    }

    public void setToday_deliver_fee(double today_deliver_fee) {
        this.today_deliver_fee = today_deliver_fee;
    }

    public int getMonth_high_opinion() {
        return month_high_opinion;
    }

    public void setMonth_high_opinion(int month_high_opinion) {
        this.month_high_opinion = month_high_opinion;
    }

    public DeliverInfoBean getDeliver_info() {
        return deliver_info;
    }

    public void setDeliver_info(DeliverInfoBean deliver_info) {
        this.deliver_info = deliver_info;
    }


}
