/*
 * Holds a server language pack as one map. getResult returns that same map, not a copy.
 */
package com.teltaria.sendman.language;

import java.util.HashMap;

/**
 * 后台语言包：result 为 原文 -> 译文
 */
public class LanguageBean {

    private HashMap<String, String> result;

    public HashMap<String, String> getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "LanguageBean{" +
                "result=" + result +
                '}';
    }
}
