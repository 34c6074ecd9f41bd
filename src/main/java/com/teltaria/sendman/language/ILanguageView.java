package com.teltaria.sendman.language;

/**
 * 国际化view
 */
public interface ILanguageView {

    /**
     * 刷新语言
     */
    void refreshLanguage();
}
