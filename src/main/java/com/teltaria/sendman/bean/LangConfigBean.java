/*
 * Pairs the list of LangBean entries with the current language string. getLangBeans and
 * getLang_list return the same stored list reference, so they are interchangeable.
 */
package com.teltaria.sendman.bean;

import java.util.List;

public class LangConfigBean {
    private List<LangBean> lang_list;
    private String now_lang;

    public List<LangBean> getLang_list() {
        return lang_list;
    }

    public void setLang_list(List<LangBean> lang_list) {
        this.lang_list = lang_list;
    }

    public String getNow_lang() {
        return now_lang;
    }

    public void setNow_lang(String now_lang) {
        this.now_lang = now_lang;
    }

    public List<LangBean> getLangBeans() {
        return lang_list;
    }
}
