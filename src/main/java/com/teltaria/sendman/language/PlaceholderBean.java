/*
 * Pairs a placeholder mark with the value that replaces it in text. Both are fixed by the
 * constructor, and toString prints both in quotes.
 */
package com.teltaria.sendman.language;

/**
 * 占位符：key 为文本中的占位标记，value 为替换的值
 */
public class PlaceholderBean {

    private String key;
    private String value;

    public PlaceholderBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "PlaceholderBean{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
