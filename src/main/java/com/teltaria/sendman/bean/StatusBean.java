/*
 * Holds one status step of an order with its text and time.
 */
package com.teltaria.sendman.bean;

/**
 * 订单状态节点
 */
public class StatusBean {
    private String status;
    private String txt;
    private String time;

    public String getTxt() {
        return txt;
    }

    public String getTime() {
        return time;
    }
}
