/*
 * A single static measurement of the navigation bar, taken from the default display of the
 * context's window manager.
 */
package com.teltaria.sendman.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class VirtualBarUtils {

    /**
     * Height in px of the on-screen navigation bar: the display's real height less the height
     * apps get; 0 without such a bar.
     */
    public static int getVirtualBarHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // getMetrics reuses the same object, so the real height has to be saved first. For
        // example, a real height of 2340 minus 2208 usable gives 132 px.
        display.getMetrics(metrics);
        return realHeight - metrics.heightPixels;
    }
}
