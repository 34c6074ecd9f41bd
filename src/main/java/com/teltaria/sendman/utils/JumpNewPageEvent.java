/*
 * Its constructor takes a title, text, jsUrl and voiceSecond.
 */
package com.teltaria.sendman.utils;

/**
 * 推送到达后通知页面跳转的事件（EventBus）
 */
public class JumpNewPageEvent {
    public JumpNewPageEvent(String title, String text, String jsUrl, int voiceSecond) {
    }
}
