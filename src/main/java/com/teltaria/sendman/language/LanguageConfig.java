/*
 * Holds the current language's three strings, set only by the constructor, with the same meanings
 * as LangBean's display, alias and val.
 */
package com.teltaria.sendman.language;

/**
 * 当前语言的配置：显示名、app_language 别名、语言标识
 */
public class LanguageConfig {

    private String display;
    private String alias;
    private String value;

    public LanguageConfig(String display, String alias, String value) {
        this.display = display;
        this.alias = alias;
        this.value = value;
    }

    public String getDisplay() {
        return display;
    }

    public String getAlias() {
        return alias;
    }

    public String getValue() {
        return value;
    }
}
