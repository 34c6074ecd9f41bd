/*
 * Pairs a tile's shown value with its label for CountAdapter, which binds value to tv_count and
 * name to tv_name.
 */
package com.teltaria.sendman.bean;

/**
 * One tile of the day report: the shown value (e.g. "3单") and its label.
 */
public class OrderCountBean {
    private String value;
    private String name;

    public OrderCountBean(String value, String name, String count) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
