/*
 * Holds a daily notice: a show flag plus today's order count and income, both as text.
 */
package com.teltaria.sendman.bean;

import com.teltaria.sendman.netmodle.HttpResult;

public class NoticeBean extends HttpResult<NoticeBean> {

    /**
     * show : false
     * today_order_count : 1单
     * today_income : ￥15
     */


    private boolean show;
    /**
     * Both strings already include units or symbols, such as 1单 and ￥15 in the sample, so they are
     * text rather than numbers.
     */
    private String today_order_count;
    private String today_income;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getToday_order_count() {
        return today_order_count;
    }

    public void setToday_order_count(String today_order_count) {
        this.today_order_count = today_order_count;
    }

    public String getToday_income() {
        return today_income;
    }

    public void setToday_income(String today_income) {
        this.today_income = today_income;
    }
}
