/*
 * Plays the courier through the first screens, using HostDriver after it has been reset. toLogin
 * launches the app, waits for the policy dialog and taps ok, grants the launcher's permission
 * request, and then starts the LoginActivity the app asked for. login and signIn fill in and
 * submit the form. expect waits up to ten seconds for the app's next started intent and checks its
 * class. pick and tap work the widgets and then let the main looper run.
 */
package com.teltaria.sendman.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.teltaria.sendman.HostDriver;
import com.teltaria.sendman.R;
import com.teltaria.sendman.wighet.dialog.PolicyDialog;

/**
 * What a courier does on the first screens, through the app: launch, agree, log in.
 */
final class Courier {
    static final String PHONE = "13800000001";

    private Courier() {
    }

    /** Launches the app, agrees to the policy, grants the permissions: the login screen. */
    static LoginActivity toLogin() {
        Activity launcher = HostDriver.launch();
        assertTrue("policy dialog", HostDriver.idleUntil(() -> HostDriver.showing(PolicyDialog.class) != null, 10000));
        HostDriver.showing(PolicyDialog.class).findViewById(R.id.dialog_ok).performClick();
        assertTrue("permission request", HostDriver.grantPermissions(launcher));
        // The app only records the intent under Robolectric, so HostDriver.start creates the login
        // screen from it.
        return (LoginActivity) HostDriver.start(expect(LoginActivity.class));
    }

    /** Fills the login form and taps login. */
    static void login(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_policy)).setChecked(true);
        // The policy box is ticked before the tap because the form is submitted as it stands.
        tap(login, R.id.btn_login);
    }

    /** Launch, agree, log in with the right password: the order board is started. */
    static void signIn() {
        login(toLogin(), PHONE, "123456");
        expect(MainActivity.class);
    }

    /** Waits for the app to start an activity and checks it is the given one. */
    static Intent expect(Class<? extends Activity> type) {
        // A one-element array lets the lambda keep the intent it took, since nextStarted removes
        // each intent from the list as it returns it.
        Intent[] next = new Intent[1];
        assertTrue("nothing started, " + type.getSimpleName() + " expected",
                HostDriver.idleUntil(() -> (next[0] = HostDriver.nextStarted()) != null, 10000));
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Turns the options picker's wheel to the index and submits. */
    static void pick(Dialog picker, int index) {
        // The picker's layout is walked by position: in the content view's first child, child 1 is
        // the wheel and child 0 is a bar whose child 1 is the submit button.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) root.getChildAt(1)).setValue(index);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
    }

    /** A tap on the view; the main looper then runs (ButterKnife lets one click through per turn). */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Running the looper after the click lets posted work run before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
