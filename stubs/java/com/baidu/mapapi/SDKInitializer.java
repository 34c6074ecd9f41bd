// Stand-in for the Baidu map SDK (not served here): start-up; keeps the application context the map stand-ins load resources with.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    // No tiles are fetched, so there is no transport to switch.
    public static void setHttpsEnable(boolean enable) {
    }

    // Coordinates are taken and reported as given; nothing is converted.
    public static void setCoordType(CoordType type) {
    }
}
