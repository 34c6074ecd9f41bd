/*
 * Shows a long toast whose text is the app name, a colon, then msg.
 */
package com.teltaria.sendman.utils;

import com.blankj.utilcode.util.AppUtils;

public class ToastUtils {
    public static void showLong(String msg) {
        com.blankj.utilcode.util.ToastUtils.showLong(AppUtils.getAppName() + ":" + msg);
    }
}
