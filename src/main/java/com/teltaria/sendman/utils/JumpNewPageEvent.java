package com.teltaria.sendman.utils;

/**
 * 推送到达后通知页面跳转的事件（EventBus）
 */
public class JumpNewPageEvent {
    private String title;
    private String text;
    private String jsUrl;
    private int voiceSecond;

    public JumpNewPageEvent(String title, String text, String jsUrl, int voiceSecond) {
        this.title = title;
        this.text = text;
        this.jsUrl = jsUrl;
        this.voiceSecond = voiceSecond;
    }
}
