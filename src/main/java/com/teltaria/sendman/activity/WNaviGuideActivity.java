/*
 * Walk guide screen whose whole content view comes from the navigation helper singleton. The
 * helper is started on create and told to quit on destroy.
 */
package com.teltaria.sendman.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mapapi.walknavi.WalkNavigateHelper;

/**
 * The walk guide screen: shows the navigation helper's view of the planned route and guides along
 * it until the screen closes.
 */
public class WNaviGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(WalkNavigateHelper.getInstance().onCreate(this));
        WalkNavigateHelper.getInstance().startWalkNavi(this);
    }

    @Override
    protected void onDestroy() {
        // Quits before super.onDestroy, so the helper is released while the activity is still
        // intact.
        WalkNavigateHelper.getInstance().quit();
        super.onDestroy();
    }
}
