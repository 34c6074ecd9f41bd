/*
 * Adds initLayout and the language observer on top of PermissionBaseActivity, whose onCreate has
 * already registered the screen and set its content.
 */
package com.teltaria.sendman.activity;

import android.os.Bundle;

import com.teltaria.sendman.language.LanguageUtil;
import com.teltaria.sendman.utils.LiveDataBus;

/**
 * A PermissionBaseActivity with BaseActivity's initLayout and refreshLanguage.
 */
public abstract class BasePermissionBaseActivity extends PermissionBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the content view from initContentID exists when initLayout
        // binds it.
        initLayout();
        LiveDataBus.get().with(LanguageUtil.CHANGE_LANGUAGE).observe(this, changed -> refreshLanguage());
    }

    public abstract void initLayout();

    public void refreshLanguage() {
    }
}
