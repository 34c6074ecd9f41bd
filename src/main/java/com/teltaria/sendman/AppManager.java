/*
 * Keeps one list of live activities behind a single instance created at class load. Screens add
 * and remove themselves, and finishAllActivity closes every screen still listed.
 */
package com.teltaria.sendman;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens: the base activities add themselves on create and leave on destroy, so logout
 * can close them all.
 */
public class AppManager {
    private static final AppManager sAppManager = new AppManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static AppManager getAppManager() {
        return sAppManager;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void finishAllActivity() {
        // Loops over a copy, so a removeActivity that reaches the list during the loop cannot
        // disturb the iteration.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        // Empties the list at once instead of waiting for each screen's onDestroy to remove it.
        mActivities.clear();
    }
}
