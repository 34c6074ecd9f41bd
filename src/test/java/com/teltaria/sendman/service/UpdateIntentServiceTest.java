/*
 * Runs UpdateIntentService on files from the shared StubServer. The first test passes every
 * progress broadcast on "com.update.huidiao" to UpdateAPPUtils.updateAPP, as a registered
 * receiver. It checks that progress rises strictly to 100, that the whole file arrives, that the
 * installer opens once with a provider URI, and that the file ends up rw-r--r--. The second test
 * checks that a missing file or an empty address broadcasts "com.update.failed" and leaves the
 * earlier file's content in place. download() starts the service and waits until it stops itself.
 */
package com.teltaria.sendman.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.utils.FileUtil;
import com.teltaria.sendman.utils.UpdateAPPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateIntentServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void downloadReportsProgressAndOpensTheInstallerOnce() throws Exception {
        String url = StubServer.shared().url() + "/files/sendman-2.1.0.apk";
        List<Integer> progress = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The progress percentage is in the "data" extra; every value is recorded to check
                // the sequence.
                progress.add(intent.getIntExtra("data", 0));
                // At 100 the file is reduced to owner-only access before updateAPP sees it, so the
                // final check shows the permissions are widened after the download.
                if (intent.getIntExtra("data", 0) == 100) {
                    // as a private umask leaves it
                    FileUtil.updateFile.setReadable(false, false);
                    FileUtil.updateFile.setWritable(false, false);
                    FileUtil.updateFile.setReadable(true, true);
                    FileUtil.updateFile.setWritable(true, true);
                }
                // Every broadcast goes to updateAPP, not only the final one, yet the installer
                // must open only once.
                UpdateAPPUtils.updateAPP(intent, context, null);
            }
        }, new IntentFilter("com.update.huidiao"), Context.RECEIVER_NOT_EXPORTED);

        DELApplication.isStopUpdateThread = true; // "以后再说" on an earlier offer
        download(url);

        // The last progress report must be 100.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        for (int i = 1; i < progress.size(); i++) {
            // Strictly rising: a repeated percentage fails too.
            assertTrue(progress.toString(), progress.get(i) > progress.get(i - 1));
        }
        try (InputStream served = new URL(url).openStream()) {
            // Sizes only; the served length must equal the saved file's.
            assertEquals(served.readAllBytes().length, Files.size(FileUtil.updateFile.toPath()));
        }
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI from the app's provider, not a file path.
        assertEquals("content://com.teltaria.sendman.provider/external/com.teltaria.sendman/com.teltaria.sendman.apk", install.getData().toString());
        // No second activity was started by the earlier progress broadcasts.
        assertNull("the installer opens once", shadowOf(app).getNextStartedActivity());
        // the installer may read the file; only the app writes it
        Path apk = FileUtil.updateFile.toPath();
        // Waited for rather than checked at once: the permissions change may land after the
        // installer starts.
        Waits.until("the file made readable", () -> perms(apk).contains(PosixFilePermission.OTHERS_READ));
        // Owner may write; group and others may only read.
        assertEquals("rw-r--r--", PosixFilePermissions.toString(perms(apk)));
    }

    /** A missing file or a bad address says so, and the update downloaded before stays. */
    @Test
    public void aFailedDownloadSaysSo() throws Exception {
        // A path the server does not serve, and an empty address.
        for (String url : List.of(StubServer.shared().url() + "/files/missing.bin", "")) {
            // Makes FileUtil.updateFile point at the file before it is written.
            FileUtil.createFile("com.teltaria.sendman");
            Files.writeString(FileUtil.updateFile.toPath(), "earlier update");
            // Only this iteration's broadcasts count toward the failure check.
            shadowOf(app).clearBroadcastIntents();
            download(url);

            assertTrue(url, shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.update.failed".equals(i.getAction())));
            // A failed download must not overwrite the update already saved.
            assertEquals("earlier update", Files.readString(FileUtil.updateFile.toPath()));
        }
    }

    /**
     * Wraps IOException so perms can be used inside a Waits.until condition, which cannot throw
     * checked exceptions.
     */
    private static Set<PosixFilePermission> perms(Path path) {
        try {
            return Files.getPosixFilePermissions(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void download(String url) throws InterruptedException {
        // The service reads the file's name and its address from these extras.
        Intent intent = new Intent(app, UpdateIntentService.class).putExtra("name", "sendman").putExtra("loadUrl", url);
        ServiceController<UpdateIntentService> update = Robolectric.buildService(UpdateIntentService.class, intent).create().startCommand(0, 1);
        // The service stops itself whether the download succeeds or fails.
        Waits.until("the download to end", () -> shadowOf(update.get()).isStoppedBySelf());
    }
}
