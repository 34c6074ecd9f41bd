/*
 * Runs the launcher flow in the zh-CN locale against the stub server, resetting the host before
 * each test. It checks what a first launch stores, that the policy dialog still shows with
 * multilingual off and that declining it stops the app, and that a launch with no network only
 * shows a toast.
 */
package com.teltaria.sendman.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.teltaria.sendman.HostDriver;
import com.teltaria.sendman.R;
import com.teltaria.sendman.wighet.dialog.KownDialog;
import com.teltaria.sendman.wighet.dialog.PolicyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class LauncherActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Without the reset, statics and prefs from an earlier test would make the launch look
        // like a second launch.
        server = HostDriver.reset();
    }

    /** The first launch stores the config, asks for the policy and goes on to log in. */
    @Test
    public void firstLaunchAsksPolicyThenOpensLogin() {
        Courier.toLogin();
        SPUtils config = SPUtils.getInstance("config");
        // The server's list of site phones is stored as one string, joined by spaces.
        assertEquals("4008001234 02161234567", config.getString("site_phone"));
        assertTrue(config.getBoolean("open_scan_order"));
        // Once the courier agrees, the local copy of the policy md5 equals the server's.
        assertEquals(config.getString("privacy_policy_md5"), config.getString("privacy_policy_md5Local"));
        // A device id of 32 characters is generated and stored on the first launch.
        assertEquals(32, SPUtils.getInstance("users").getString("device_id").length());
    }

    /** With multilingual off no language package posts OPENDIALOG; the policy must still show. */
    @Test
    public void policyShowsWithMultilingualOffAndDecliningStops() {
        // The stub data is changed before the launch, so the config the app fetches reports
        // multilingual off.
        server.data().getAsJsonObject("config").addProperty("open_multilingual", 0);
        HostDriver.launch();
        assertTrue(HostDriver.idleUntil(() -> HostDriver.showing(PolicyDialog.class) != null, 10000));
        HostDriver.showing(PolicyDialog.class).findViewById(R.id.dialog_cancel).performClick();
        KownDialog notice = HostDriver.showing(KownDialog.class);
        assertNotNull(notice);
        assertEquals("若不同意协议则无法使用本软件！", ((TextView) notice.findViewById(R.id.dialog_description)).getText().toString());
        // Half a second with no new activity started shows that declining the policy stops the
        // launch.
        assertFalse(HostDriver.idleUntil(() -> HostDriver.nextStarted() != null, 500));
        // The null default tells "never stored" apart from an empty stored value; declining stores
        // nothing.
        assertNull(SPUtils.getInstance("config").getString("privacy_policy_md5Local", null));
    }

    @Test
    public void noNetworkSaysSo() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the platform reports no connection at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HostDriver.launch();
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        // Without a network, the policy dialog does not show within half a second.
        assertFalse(HostDriver.idleUntil(() -> HostDriver.showing(PolicyDialog.class) != null, 500));
    }
}
