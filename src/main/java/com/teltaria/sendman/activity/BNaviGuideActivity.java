/*
 * Bike guide screen whose whole content view comes from the navigation helper singleton. The
 * helper is started on create and told to quit on destroy.
 */
package com.teltaria.sendman.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mapapi.bikenavi.BikeNavigateHelper;

/**
 * The bike guide screen: shows the navigation helper's view of the planned route and guides along
 * it until the screen closes.
 */
public class BNaviGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BikeNavigateHelper.getInstance().onCreate(this));
        BikeNavigateHelper.getInstance().startBikeNavi(this);
    }

    @Override
    protected void onDestroy() {
        // Quits before super.onDestroy, so the helper is released while the activity is still
        // intact.
        BikeNavigateHelper.getInstance().quit();
        super.onDestroy();
    }
}
