package com.teltaria.sendman.bean;

/**
 * One tile of the day report: the shown value (e.g. "3单"), its label and the raw count.
 */
public class OrderCountBean {
    private String value;
    private String name;
    private String count;

    public OrderCountBean(String value, String name, String count) {
        this.value = value;
        this.name = name;
        this.count = count;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
