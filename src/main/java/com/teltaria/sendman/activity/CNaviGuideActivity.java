/*
 * Car guide screen whose content view is built by the route guide manager from the navigation
 * factory. Nothing else is handled here.
 */
package com.teltaria.sendman.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;

/**
 * The car guide screen: shows the navigation manager's view of the route it planned.
 */
public class CNaviGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BaiduNaviManagerFactory.getRouteGuideManager().onCreate(this));
    }
}
