// Stand-in for the Baidu car navigation SDK (not served here): the application context the map SDK was started with.
package com.baidu.navisdk.adapter.sl;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;

public class CarManagerUtil {
    public static Context getApplicationContext() {
        return SDKInitializer.getContext();
    }
}
