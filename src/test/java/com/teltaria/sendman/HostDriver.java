package com.teltaria.sendman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.tencent.mmkv.MMKV;
import com.teltaria.sendman.language.LanguageUtil;
import com.teltaria.sendman.utils.LiveDataBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/**
 * Plays the Android host for the app under Robolectric (main looper paused): starts activities the
 * way the system does, runs the main looper while the io threads answer, answers permission
 * requests. Used by the tests and by AppHost.
 */
public final class HostDriver {
    private HostDriver() {
    }

    /**
     * Fresh stand-in server data; clears the app's statics an earlier test in this JVM left (a new
     * process would start without them).
     */
    public static StubServer reset() throws IOException {
        StubServer server = StubServer.shared();
        DELApplication.sTicket = null;
        DELApplication.sDeviceId = null;
        DELApplication.sNowLangValue = null;
        DELApplication.sConfigBean = null;
        DELApplication.sOpenMultilingual = false;
        DELApplication.international_phone = 0;
        DELApplication.sIsNeedUpdateVersion = false;
        DELApplication.sCurrentDeliver = null;
        LanguageUtil.mmkv = MMKV.defaultMMKV();
        LanguageUtil.languagePackage = new HashMap<>();
        DELApplication.util.setLanguageConfigList(new ArrayList<>());
        ((Map<?, ?>) field(LiveDataBus.get(), "bus")).clear();
        ((Collection<?>) field(AppManager.getAppManager(), "mActivities")).clear();
        return server;
    }

    private static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds or the time is up; tells which. */
    public static boolean idleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Creates, starts and resumes the activity the intent names. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the manifest's launcher activity, as a tap on the app's icon does. */
    public static Activity launch() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        return start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
    }

    /**
     * The next activity intent the app started, or null; taken off the list. The host's own
     * permission screen is passed over.
     */
    public static Intent nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    /** The showing dialog of the given type, or null. */
    public static <T extends Dialog> T showing(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    /** The activity's permission request not answered yet, or null. */
    public static ShadowActivity.PermissionsRequest pendingPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        return request == null || activity.checkSelfPermission(request.requestedPermissions[0]) == PackageManager.PERMISSION_GRANTED
                ? null : request;
    }

    /** Answers the activity's pending permission request as a user granting all; false if none. */
    public static boolean grantPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = pendingPermissions(activity);
        if (request == null) {
            return false;
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }
}
