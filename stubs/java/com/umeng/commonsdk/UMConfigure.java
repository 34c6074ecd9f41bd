// Stand-in for the Umeng common SDK: there is no analytics service here, so init only records
// the app key.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static String sAppKey;

    public static void init(Context context, int deviceType, String appKey) {
        sAppKey = appKey;
    }
}
