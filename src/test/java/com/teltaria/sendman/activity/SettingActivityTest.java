/*
 * Exercises the settings screen and the screens it opens, against the StubServer returned by
 * HostDriver.reset, with a signed-in courier and Chinese resources. The open helper builds the
 * same extras the order board passes, reading them from the users and config SharedPreferences
 * stores, so what the screen shows depends on what sign-in stored there. Tests tap rows through
 * Courier and confirm dialogs found with HostDriver.showing. Whenever a server reply must arrive
 * first, they poll the main looper with HostDriver.idleUntil.
 */
package com.teltaria.sendman.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.HostDriver;
import com.teltaria.sendman.R;
import com.teltaria.sendman.netmodle.NetService;
import com.teltaria.sendman.service.UpdateIntentService;
import com.teltaria.sendman.wighet.dialog.InteractiveDialog;
import com.teltaria.sendman.wighet.dialog.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SettingActivityTest {
    /**
     * Kept so tests can read the codes the server issued and build expected download and page URLs
     * from its base url.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = HostDriver.reset();
        Courier.signIn();
    }

    /** Opened as the order board's drawer opens it. */
    private SettingActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
        // The screen shows this value as given; the logout test checks that it is the masked form.
        intent.putExtra("user_phone", SPUtils.getInstance("users").getString("show_phone"));
        intent.putExtra("customer_phones", SPUtils.getInstance("config").getString("site_phone"));
        return (SettingActivity) HostDriver.start(intent);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, the way a user would type it, so the screen reads it from the field
     * when submitting.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logout closes the open screens and returns to the launcher, which asks for a login. */
    @Test
    public void logoutReturnsToLauncherThenLogin() {
        SettingActivity setting = open();
        assertEquals("138****0001", text(setting, R.id.tv_phone_num));
        Courier.tap(setting, R.id.rl_reset_password);
        // The reset screen is started and left open, so the test can check that logout also
        // finishes screens other than settings.
        Activity reset = HostDriver.start(Courier.expect(ResetPasswordActivity.class));
        Courier.tap(setting, R.id.cr_logout);
        // Logout happens only after OK in the confirmation dialog. The ticket in the users store
        // must then be empty.
        HostDriver.showing(InteractiveDialog.class).findViewById(R.id.dialog_ok).performClick();
        Intent launcher = Courier.expect(LauncherActivity.class);
        assertTrue(setting.isFinishing());
        assertTrue(reset.isFinishing());
        assertEquals("", SPUtils.getInstance("users").getString("ticket"));
        // The launcher, started with no ticket, must go on to the login screen.
        HostDriver.start(launcher);
        Courier.expect(LoginActivity.class);
    }

    /** A reset with a wrong code is refused with the server's message; with the right one the new password logs in. */
    @Test
    public void resetPasswordNeedsTheRightCode() {
        Courier.tap(open(), R.id.rl_reset_password);
        ResetPasswordActivity reset = (ResetPasswordActivity) HostDriver.start(Courier.expect(ResetPasswordActivity.class));
        Courier.tap(reset, R.id.tv_get_code);
        // A label ending in the seconds unit shows the countdown started, and is taken as the sign
        // that the code request was answered.
        assertTrue(HostDriver.idleUntil(() -> text(reset, R.id.tv_get_code).endsWith("秒"), 10000));
        // A code the server must refuse. The toast then has to carry the server's own error text.
        type(reset, R.id.et_code, "000000");
        type(reset, R.id.et_password, "654321");
        type(reset, R.id.et_confirm_password, "654321");
        Courier.tap(reset, R.id.btn_submit);
        assertTrue(HostDriver.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The issued code is read back from the server for this phone. The password fields keep
        // their values from the first try, so only the code changes.
        type(reset, R.id.et_code, server.lastCode(Courier.PHONE));
        Courier.tap(reset, R.id.btn_submit);
        assertTrue(HostDriver.idleUntil(reset::isFinishing, 10000));

        // Reaching the main screen with the new password proves the server stored it.
        LoginActivity login = (LoginActivity) HostDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Courier.login(login, Courier.PHONE, "654321");
        Courier.expect(MainActivity.class);
    }

    /** The new phone's code changes the phone, which the screen then shows and the launcher logs in with. */
    @Test
    public void changePhoneShowsNewPhone() {
        Courier.tap(open(), R.id.rl_phone);
        ModifyPhoneActivity modify = (ModifyPhoneActivity) HostDriver.start(Courier.expect(ModifyPhoneActivity.class));
        type(modify, R.id.et_phone, "13900000099");
        Courier.tap(modify, R.id.tv_get_code);
        // lastCode stays null until the server has issued a code for the new number, so the test
        // waits for it before typing.
        assertTrue(HostDriver.idleUntil(() -> server.lastCode("13900000099") != null, 10000));
        type(modify, R.id.et_code, server.lastCode("13900000099"));
        Courier.tap(modify, R.id.btn_submit);
        // After the change the screen must show the new number unmasked, and the users store must
        // hold it as phone.
        assertTrue(HostDriver.idleUntil(() -> "13900000099".equals(text(modify, R.id.tv_phone_num)), 10000));
        assertEquals("13900000099", SPUtils.getInstance("users").getString("phone"));
    }

    /** Another language from the config's list reloads the words of the open screen. */
    @Test
    public void languageChoiceChangesWords() {
        SettingActivity setting = open();
        assertEquals("设置", text(setting, R.id.tv_title));
        Courier.tap(setting, R.id.tv_now_lang);
        // Picks index 1 of the language list from the config. The title change is then polled
        // rather than checked at once.
        Courier.pick(ShadowDialog.getLatestDialog(), 1);
        assertTrue(HostDriver.idleUntil(() -> "Settings".equals(text(setting, R.id.tv_title)), 10000));
        assertEquals("English", text(setting, R.id.tv_now_lang));

        // a restart clears the statics; requests and the screen keep the choice
        DELApplication.sNowLangValue = null;
        // With the static cleared, the request body must still carry the choice. This shows the
        // choice is kept in storage and not only in memory.
        assertEquals("english", NetService.bodyMap().get("now_lang"));
        assertEquals("English", text(open(), R.id.tv_now_lang));
    }

    /** The version check offers the config's version; updating starts its download. */
    @Test
    public void versionCheckOffersUpdateAndDownloads() {
        SettingActivity setting = open();
        Courier.tap(setting, R.id.rl_version);
        UpdateDialog update = HostDriver.showing(UpdateDialog.class);
        // The description and the download file come from the version entry in the server's config
        // data.
        assertEquals("修复已知问题，提升稳定性", ((TextView) update.findViewById(R.id.dialog_description)).getText().toString());
        update.findViewById(R.id.dialog_ok).performClick();
        // Confirming must start UpdateIntentService as a service, with the full apk url in
        // loadUrl.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateIntentService.class.getName(), download.getComponent().getClassName());
        assertEquals(server.url() + "/files/sendman-2.1.0.apk", download.getStringExtra("loadUrl"));
    }

    /** The white-list row opens the brand's guide page, cancel-account leads to customer service, the volume bar sets the music stream. */
    @Test
    public void whiteListCustomerServiceAndVolume() {
        // The brand is set before the screen opens, so the white-list row chooses its guide page
        // from it.
        DELApplication.sPhoneBrand = "huawei";
        SettingActivity setting = open();
        Courier.tap(setting, R.id.rl_white_list);
        assertEquals(server.url() + "/page/white", Courier.expect(WebViewActivity.class).getStringExtra("url"));

        Courier.tap(setting, R.id.rl_cancel_account);
        HostDriver.showing(InteractiveDialog.class).findViewById(R.id.dialog_ok).performClick();
        // The customer phones are listed in a popup window. Tapping child 1 must start an
        // ACTION_VIEW intent with a tel: URI.
        ViewGroup phones = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        phones.getChildAt(1).performClick();
        Intent dial = HostDriver.nextStarted();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        ((SeekBar) setting.findViewById(R.id.sb_voice)).setProgress(3);
        AudioManager audio = (AudioManager) setting.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
