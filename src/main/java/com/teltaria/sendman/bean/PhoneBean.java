/*
 * Pairs a title with a phone number the courier can call.
 */
package com.teltaria.sendman.bean;

/**
 * 可联系的电话
 */
public class PhoneBean {
    private String title;
    private String phone;

    public String getTitle() {
        return title;
    }

    public String getPhone() {
        return phone;
    }
}
