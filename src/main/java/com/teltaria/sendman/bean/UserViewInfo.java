/*
 * Wraps one image address for the preview library's thumbnail interface, storing only that
 * address.
 */
package com.teltaria.sendman.bean;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * 预览的图片
 */
public class UserViewInfo implements IThumbViewInfo {
    private String url;

    public UserViewInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
