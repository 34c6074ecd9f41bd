/*
 * Drives LoginActivity in the zh-CN locale against the stub server, reaching it through Courier
 * after a reset. The tests cover password and SMS login, the server's error toast and the wait
 * dialog, the phone number's 3-4-4 spacing, showing and hiding the password, the area-code picker
 * and the privacy link. Waits go through HostDriver.idleUntil because the server answers on io
 * threads.
 */
package com.teltaria.sendman.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.HostDriver;
import com.teltaria.sendman.R;
import com.teltaria.sendman.utils.TextUtil;
import com.teltaria.sendman.wighet.dialog.CustomProgress;
import com.teltaria.sendman.wighet.dialog.PolicyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class LoginActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = HostDriver.reset();
    }

    /** The right password opens the order board, and the next launch goes there by itself. */
    @Test
    public void passwordLoginOpensBoardAndNextLaunchLogsInItself() {
        Courier.signIn();
        // A successful login stores the phone and ticket in the "users" prefs, and the stored
        // ticket equals the static one.
        assertEquals(Courier.PHONE, SPUtils.getInstance("users").getString("phone"));
        assertEquals(DELApplication.sTicket, SPUtils.getInstance("users").getString("ticket"));

        // Clearing the static ticket makes the relaunch behave like a new process, which has only
        // the stored login to go on.
        DELApplication.sTicket = null;
        HostDriver.launch();
        Courier.expect(MainActivity.class);
        assertNull(HostDriver.showing(PolicyDialog.class));
    }

    @Test
    public void wrongPasswordShowsServersMessageAndHidesWait() {
        LoginActivity login = Courier.toLogin();
        Courier.login(login, Courier.PHONE, "654321");
        // The toast text is the server's own message; the wait is up to ten seconds because the
        // reply comes from an io thread.
        assertTrue(HostDriver.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // No CustomProgress is left showing once the error has been handled.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof CustomProgress && dialog.isShowing());
        }
        assertNull(HostDriver.nextStarted());
        // the wait dialog built by show(...) goes with the static helper
        new CustomProgress(login).show(login, "登录中", true, null);
        CustomProgress.dismissShown();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyPhoneIsAskedForBeforeLoginOrCode() {
        LoginActivity login = Courier.toLogin();
        Courier.login(login, "", "123456");
        // An empty phone number is refused before any request is made.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        Courier.tap(login, R.id.login_by_code);
        // The toast record is reset so the next assertion sees a toast raised by the get-code tap,
        // not the one left from the login tap.
        ShadowToast.reset();
        Courier.tap(login, R.id.tv_get_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    }

    /** The eye shows the password, hides it again, and switching login mode keeps what it shows. */
    @Test
    public void eyeShowsAndHidesPassword() {
        LoginActivity login = Courier.toLogin();
        EditText password = login.findViewById(R.id.et_password);
        // The first tap shows the password; the second hides it again.
        Courier.tap(login, R.id.rl_eye);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        Courier.tap(login, R.id.rl_eye);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        Courier.tap(login, R.id.login_by_code);
        // Going to code mode and back leaves the password hidden.
        Courier.tap(login, R.id.login_by_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /** The number is spaced 3-4-4 as it is typed; a digit deleted in the middle takes no other with it. */
    @Test
    public void phoneIsSpacedAndADeletedDigitTakesNoOther() {
        LoginActivity login = Courier.toLogin();
        EditText phone = login.findViewById(R.id.et_phone);
        // Digits are appended one at a time so the text watcher runs once per character. "1381"
        // becomes "138 1", with a space inserted after the third digit.
        for (char digit : "1381".toCharArray()) {
            phone.getText().append(digit);
        }
        assertEquals("138 1", phone.getText().toString());
        // Deleting the "1" at index 4 leaves "138 ", and the trailing space then goes as well,
        // leaving "138".
        phone.getText().delete(4, 5);
        assertEquals("138", phone.getText().toString());
        phone.getText().append('1');
        assertEquals("138 1", phone.getText().toString());
        // From "138 1", deleting the "3" at index 1 gives "18 1": only that digit goes, and the
        // space stays where it was.
        phone.getText().delete(1, 2);
        assertEquals("18 1", phone.getText().toString());
    }

    /** By SMS code: the code is sent, the countdown runs, the code logs in. */
    @Test
    public void smsCodeLoginWithCountdown() {
        LoginActivity login = Courier.toLogin();
        Courier.tap(login, R.id.login_by_code);
        ((EditText) login.findViewById(R.id.et_phone)).setText(Courier.PHONE);
        Courier.tap(login, R.id.tv_get_code);
        TextView getCode = login.findViewById(R.id.tv_get_code);
        // While the countdown runs, the button's text ends with the seconds mark.
        assertTrue(HostDriver.idleUntil(() -> getCode.getText().toString().endsWith("秒"), 10000));
        // 61 seconds on the paused looper's clock run the countdown out without waiting in real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", getCode.getText().toString());

        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastCode(Courier.PHONE));
        Courier.tap(login, R.id.cb_policy);
        Courier.tap(login, R.id.btn_login);
        Courier.expect(MainActivity.class);
    }

    /** international_phone 1: the area codes load and the picker sets the chosen one. */
    @Test
    public void areaCodePicker() {
        LoginActivity login = Courier.toLogin();
        assertTrue(login.findViewById(R.id.ll_change_code).isShown());
        // the picker opens once the codes are there
        assertTrue(HostDriver.idleUntil(() -> {
            Courier.tap(login, R.id.ll_change_code);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        }, 10000));
        // Entry 2 on the wheel is the "853" area code.
        Courier.pick(ShadowDialog.getLatestDialog(), 2);
        assertEquals("853", ((TextView) login.findViewById(R.id.tv_code_phone)).getText().toString());
    }

    /** The note's privacy link opens the privacy page, also in a sentence without the agreement's word. */
    @Test
    public void privacyLinkOpensThePrivacyPage() {
        LoginActivity login = Courier.toLogin();
        // The note text has only the privacy word and not the agreement's, so the only clickable
        // span made is the privacy link at index 0.
        SpannableString note = TextUtil.changeColorByWords(Color.BLUE, "登录代表您已同意 隐私政策", "用户协议", "隐私政策", true, login);
        note.getSpans(0, note.length(), ClickableSpan.class)[0].onClick(login.findViewById(R.id.tv_note));
        // The started WebViewActivity gets the privacy page's URL in its "url" extra.
        assertTrue(Courier.expect(WebViewActivity.class).getStringExtra("url").endsWith("/page/privacy"));
    }
}
