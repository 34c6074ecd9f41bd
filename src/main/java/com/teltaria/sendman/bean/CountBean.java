/*
 * Holds three order counters sent by the server, for new, picked and finished orders, as plain
 * ints with a getter and setter each.
 */
package com.teltaria.sendman.bean;

import com.teltaria.sendman.netmodle.HttpResult;

public class CountBean extends HttpResult<CountBean> {

    /**
     * new_order_count : 3
     * pick_count : 2
     * finish_count : 5
     */

    private int new_order_count;
    /**
     * Primitive ints default to 0, so a counter that was never set reads 0, not null.
     */
    private int pick_count;
    private int finish_count;

    public int getNew_order_count() {
        return new_order_count;
    }

    public void setNew_order_count(int new_order_count) {
        this.new_order_count = new_order_count;
    }

    public int getPick_count() {
        return pick_count;
    }

    public void setPick_count(int pick_count) {
        this.pick_count = pick_count;
    }

    public int getFinish_count() {
        return finish_count;
    }

    public void setFinish_count(int finish_count) {
        this.finish_count = finish_count;
    }
}
