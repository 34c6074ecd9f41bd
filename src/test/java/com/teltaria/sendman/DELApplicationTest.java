/*
 * Checks what the application's start-up leaves behind under Robolectric: the shared instance, the
 * mmkv and util statics, and a device token that ends up in the "config" prefs. The second test
 * puts ten non-empty log files in the log folder before LogWatcher starts watching, then counts
 * how many of them are empty.
 */
package com.teltaria.sendman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.teltaria.sendman.utils.LogWatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DELApplicationTest {

    @Test
    public void startUpRegistersPushAndKeepsTheDeviceToken() {
        assertSame(RuntimeEnvironment.getApplication(), DELApplication.getInstance());
        assertNotNull(DELApplication.mmkv);
        assertNotNull(DELApplication.util);
        // The main looper is run before the token is checked, so any work posted during start-up
        // has finished by then.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(DELApplication.sDeviceToken);
        assertEquals(DELApplication.sDeviceToken, SPUtils.getInstance("config").getString("deviceToken"));
    }

    /** The ten log slots an earlier run filled: the next start replaces one and logs again. */
    @Test
    public void logWatcherReusesSlotsAnEarlierRunLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The folder is built as the external Documents folder when storage is mounted and the
        // internal files folder otherwise, plus the package name and "/tyd". The count below only
        // holds if LogWatcher writes to that same place.
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) : app.getFilesDir();
        File dir = new File(root, app.getPackageName() + "/tyd");
        for (int i = 0; i < 10; i++) {
            // All ten slots, 0 to 9, are taken with non-empty content, so none starts out empty.
            Files.writeString(new File(dir, "sendman_logcat_" + i + ".txt").toPath(), "earlier run");
        }
        LogWatcher.getInstance().startWatch();
        // Exactly one file in the folder is empty after the start: one slot was emptied for the
        // new run, and the other nine still hold "earlier run".
        assertEquals(1, Arrays.stream(dir.listFiles()).filter(f -> f.length() == 0).count());
    }
}
