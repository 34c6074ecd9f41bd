/*
 * A mutable title and value pair, and the row type that OrderDetailItemAdapter accepts as its
 * bound.
 */
package com.teltaria.sendman.bean;

/**
 * 标题-值 一行，用于收入明细、订单信息、特需等列表
 */
public class TitleValueBean {
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
