/*
 * Holds one configured language as three strings with getters only. LanguageConfig holds the same
 * three values for the current language.
 */
package com.teltaria.sendman.bean;

/**
 * 配置中的一种语言：display 显示名，alias app_language 别名，val 语言标识
 */
public class LangBean {

    private String display;
    private String alias;
    private String val;

    public String getDisplay() {
        return display;
    }

    public String getAlias() {
        return alias;
    }

    public String getVal() {
        return val;
    }
}
