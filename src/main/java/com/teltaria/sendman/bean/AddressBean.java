/*
 * Holds an address as received: title, sub-title, tag, miles and coordinates, with getters only.
 */
package com.teltaria.sendman.bean;

/**
 * 取货/收货地址，经纬度为文本
 */
public class AddressBean {
    private String title;
    private String sub_title;
    private String tag;
    private String miles;
    /**
     * Latitude and longitude stay text and need parsing before any numeric use.
     */
    private String lat;
    private String lng;

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTag() {
        return tag;
    }

    public String getMiles() {
        return miles;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
