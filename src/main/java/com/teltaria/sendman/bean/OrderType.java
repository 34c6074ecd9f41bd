/*
 * Pairs an order-type key with its display name for the board's filter.
 */
package com.teltaria.sendman.bean;

/**
 * 订单类型筛选项
 */
public class OrderType {
    private String order_type;
    private String name;

    public String getOrder_type() {
        return order_type;
    }

    public String getName() {
        return name;
    }
}
