/*
 * Holds two long intervals under plain accessors; both default to 0 until set, and nothing here
 * checks their sign or unit.
 */
package com.teltaria.sendman.bean;

public class PollingInterval {

    private long new_order;
    private long order_marker;

    public long getNew_order() {
        return new_order;
    }

    public void setNew_order(long new_order) {
        this.new_order = new_order;
    }

    public long getOrder_marker() {
        return order_marker;
    }

    public void setOrder_marker(long order_marker) {
        this.order_marker = order_marker;
    }
}
