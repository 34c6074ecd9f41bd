/*
 * Reuses WebViewActivity's screen and hides the title bar only after the parent has built the
 * layout, so the page fills that space.
 */
package com.teltaria.sendman.activity;

import android.view.View;

/**
 * WebViewActivity without its title bar: the page draws its own.
 */
public class WebViewNoTitleActivity extends WebViewActivity {

    @Override
    public void initLayout() {
        super.initLayout();
        mTitleBar.setVisibility(View.GONE);
    }
}
