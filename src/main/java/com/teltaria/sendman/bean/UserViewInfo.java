package com.teltaria.sendman.bean;

/**
 * 预览的图片
 */
public class UserViewInfo {
    private String url;

    public UserViewInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
