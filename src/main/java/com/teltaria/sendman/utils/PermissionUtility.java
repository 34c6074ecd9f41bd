/*
 * Groups permission checks and shortcuts to settings screens. An instance checks runtime
 * permissions against the application context. The static methods open the app details, battery
 * optimization and location settings screens, or report whether notifications and location
 * providers are on. The launchers call startActivity without FLAG_ACTIVITY_NEW_TASK, so they need
 * an Activity context.
 */
package com.teltaria.sendman.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtility {
    private final Context context;
    /**
     * Prefixed to the app's package name to form the data URI that points a settings screen at
     * this app.
     */
    public static final String PACKAGE_URL_SCHEME = "package:"; // 方案

    public PermissionUtility(Context context) {
        // The application context is kept so that a long-lived instance does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Returns whether any of the given permissions is missing
     */
    public boolean isLackPermissions(String... permissions) {

        // Stops at the first denied permission and returns true; an empty argument list returns
        // false.
        for (String permission : permissions) {
            if (isLackPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean isLackPermission(String permission) {

        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 启动应用的设置
     */
    public static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * 启动电量优化
     */
    public static void startBackgroundOpt(Context context) {
        // Asks the system to exempt this package from battery optimization, using the same package
        // data URI as the app settings screen.
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * 启动GPS快捷打开
     */
    public static void toggleGPS(Context context) {
        Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(gpsIntent);
    }

    public static boolean isNotificationPermissionOpen(Context context) {
        // From Android O the overall importance is checked, and only IMPORTANCE_NONE counts as
        // closed. Earlier versions rely on areNotificationsEnabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat compat = NotificationManagerCompat.from(context);
            int importance = compat.getImportance();
            if (importance == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
            return true;
        } else {
            NotificationManagerCompat compat = NotificationManagerCompat.from(context);
            return compat.areNotificationsEnabled();
        }
    }

    public final static boolean isOPenGPS(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider being enabled counts as location on, so network on with GPS off returns
        // true; false comes only when both are off.
        if (gps || network) {
            return true;
        }
        return false;
    }
}
