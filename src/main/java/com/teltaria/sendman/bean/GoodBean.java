/*
 * Describes one ordered item by name, quantity, price and spec. The price stays text, while the
 * quantity is an int.
 */
package com.teltaria.sendman.bean;

/**
 * 订单商品
 */
public class GoodBean {
    private String name;
    private int num;
    private String price;
    private String spec;

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public String getSpec() {
        return spec;
    }
}
