/*
 * Runs the app's launch screen and decides whether the user goes to login or is signed in
 * automatically. On creation it makes sure a device id is stored, copies the OS and app version
 * into `DELApplication` statics and, only when online, creates the presenter and asks it for
 * config and an access token. `openPolicyDialog` compares server agreement hashes with the ones
 * the user last accepted, then calls the inherited `process()` or routes directly.
 * `jumpToOtherActivity` ends the flow in a presenter login or `LoginActivity`, and an `OPENDIALOG`
 * bus event reopens the policy check.
 */
package com.teltaria.sendman.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;
import com.teltaria.sendman.bean.LangBean;
import com.teltaria.sendman.language.LanguageConfig;
import com.teltaria.sendman.mvpbase.BaseView;
import com.teltaria.sendman.mvpbase.PresenterProviders;
import com.teltaria.sendman.presenter.LauncherPresenter;
import com.teltaria.sendman.utils.LiveDataBus;
import com.teltaria.sendman.wighet.dialog.KownDialog;
import com.teltaria.sendman.wighet.dialog.OnDialogClickListener;
import com.teltaria.sendman.wighet.dialog.PolicyDialog;

import java.util.List;
import java.util.UUID;

public class LauncherActivity extends PermissionBaseActivity implements BaseView {
    /**
     * Bus key whose event runs `openPolicyDialog`; the posted `Boolean` is ignored.
     */
    public static final String OPENDIALOG = "OPENDIALOG";
    private String mDeviceIdString;
    /**
     * Returned by `getPermissions`; `READ_PHONE_STATE` is the permission Android requires for
     * `Build.getSerial()` in `getUUID`.
     */
    static final String[] PERMISSION =
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private PolicyDialog mPolicyDialog;
    private KownDialog mKownDialog;
    /**
     * Assigned only in `initData` while the network is connected; `getConfig` and
     * `jumpToOtherActivity` dereference it.
     */
    private LauncherPresenter mLauncherPresenter;

    public static final boolean isReadForcePhoneState = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Observation is bound to this activity's lifecycle and registered before `initData`
        // starts the presenter requests.
        LiveDataBus.get().with(OPENDIALOG, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                openPolicyDialog();
            }
        });

        initData();
    }

    private void getConfig() {
        mLauncherPresenter.getConfig();
    }

    private void jumpToOtherActivity() {
        // Auto-login needs all three values in the "users" prefs; if any is empty or absent the
        // user goes to `LoginActivity`.
        SPUtils spUsers = SPUtils.getInstance("users");
        String account = spUsers.getString("phone");
        String device_id = spUsers.getString("device_id");
        String ticket = spUsers.getString("ticket");
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(device_id)
                && !TextUtils.isEmpty(ticket)) {
            // The stored id and ticket are copied into the application statics before `login` is
            // called.
            DELApplication.sDeviceId = device_id;
            DELApplication.sTicket = ticket;
            mLauncherPresenter.login(account, "", "", 2);
        } else {
            jumpToLoginActivity();
        }
    }

    public void jumpToLoginActivity() {
        // `finish()` removes the launcher, so Back from the next screen does not return here.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    public void jumpToMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    @Override
    public String[] getPermissions() {
        return PERMISSION;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void getAllGrantedPermission() {
        // Base-class callback, overridden here to continue routing with `jumpToOtherActivity`.
        jumpToOtherActivity();
    }

    /**
     * 初始化数据
     */
    public void initData() {
        SPUtils spUsers = SPUtils.getInstance("users");
        // The id is generated once and persisted, so later launches reuse the same value.
        String deviceId = spUsers.getString("device_id", null);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getUUID();
            // Removing hyphens turns the 36-character UUID text into 32 hex characters.
            deviceId = deviceId.replaceAll("-", "");
            spUsers.put("device_id", deviceId);
        }
        DELApplication.sDeviceId = deviceId;
        DELApplication.sBuildCode = Build.VERSION.RELEASE;
        try {
            // If the package lookup throws, the version statics and prefs keep whatever values
            // they already had.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            DELApplication.sVersionCode = packageInfo.versionCode;
            DELApplication.sVersionName = packageInfo.versionName;
            spUsers.put("android_version", DELApplication.sVersionName);
            spUsers.put("android_vcode", DELApplication.sVersionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // When offline, only a toast is shown, no presenter is created and the launch flow stops
        // here.
        if (NetworkUtils.isConnected()) {
            mLauncherPresenter = PresenterProviders.of(this, LauncherPresenter.class);
            getConfig();
            mLauncherPresenter.getAccessToken();
        } else {
            showToast("网络未连接");
        }
    }

    /**
     * 由设备信息和序列号生成设备标识
     */
    @SuppressLint("MissingPermission")
    public static String getUUID() {
        // Produces "35" followed by 13 digits, each the last digit of a `Build` field's length.
        // For example, a `BRAND` of "google" (6 characters) contributes 6, and a 12-character
        // `HOST` contributes 2.
        String serialCode = "35"
                + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
                Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 +
                Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 + Build.TYPE.length() % 10 +
                Build.USER.length() % 10;
        String uuid = "";
        try {
            // On Android O and later, `getSerial()` throws `SecurityException` without phone-state
            // permission; the catch handles that case.
            String serial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial()
                    : Build.SERIAL;
            // Both `String.hashCode()` ints are sign-extended to longs, so each 64-bit half of the
            // UUID has its upper 32 bits all zeros or all ones.
            uuid = new UUID(serialCode.hashCode(), serial.hashCode()).toString();
        } catch (Exception error) {
            // In this branch the id depends only on the `Build` field lengths, because the second
            // half comes from a fixed string.
            uuid = new UUID(serialCode.hashCode(), "serial".hashCode()).toString();
        }
        return uuid;
    }

    @Override
    public int initContentID() {
        return R.layout.activity_launcher;
    }

    /**
     * The wait-dialog callbacks from `BaseView` have no effect on this screen.
     */
    @Override
    public void showWaitDialog() {

    }

    @Override
    public void showWaitDialog(int resId) {

    }

    @Override
    public void showWaitDialog(String title) {

    }

    @Override
    public void hideWaitDialog() {

    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * 设置多语言列表
     */
    public void setLanguageConfigList(List<LangBean> languageConfigList) {
        // A non-empty list applies the language settings. With multilingual on, the loaded
        // language package opens the policy dialog (OPENDIALOG); otherwise it opens here.
        if (languageConfigList.size() > 0) {

            DELApplication.util.setLanguageConfigList(languageConfigList);
            DELApplication.util.setFristLanguageTag(DELApplication.sNowLangValue);
            DELApplication.util.setOpenSelectLanguage(DELApplication.isOpenMultilingual());
            if (DELApplication.isOpenMultilingual()) {
                LanguageConfig languageConfig = DELApplication.util.getLanguageConfig();
                DELApplication.util.getLanguagePackage(languageConfig);
                return;
            }
        }
        // Reached when the list is empty or multilingual mode is off.
        openPolicyDialog();
    }

    /**
     * 展示协议隐私对话框
     */
    public void openPolicyDialog() {
        // The policy dialog is considered only when the policy URL and both server hashes are
        // present. Otherwise routing goes straight to `jumpToOtherActivity`, without `process()`.
        SPUtils sp =
                SPUtils.getInstance("config");
        String policyUrl = sp.getString("privacy_policy_url", null);
        String register_agreement_md5 =
                sp.getString("register_agreement_md5", null);
        String privacy_policy_md5 =
                sp.getString("privacy_policy_md5", null);
        String register_agreement_md5Local =
                sp.getString("register_agreement_md5Local", null);
        String privacy_policy_md5Local =
                sp.getString("privacy_policy_md5Local", null);
        if (!TextUtils.isEmpty(policyUrl)
                && !TextUtils.isEmpty(register_agreement_md5)
                && !TextUtils.isEmpty(privacy_policy_md5)) {

            // Both agreements count as accepted only if each stored local hash equals its server
            // hash. For example, a changed `privacy_policy_md5` fails this test and shows the
            // dialog again.
            if (!TextUtils.isEmpty(register_agreement_md5Local)
                    && !TextUtils.isEmpty(privacy_policy_md5Local)
                    && register_agreement_md5Local.equals(register_agreement_md5)
                    && privacy_policy_md5.equals(privacy_policy_md5Local)) {
                process();
                return;
            }
            // The dialog and its listener are built on the first call and reused on later calls.
            if (mPolicyDialog == null) {
                mPolicyDialog = new PolicyDialog(this, policyUrl);

                mPolicyDialog.setGravity();
                mPolicyDialog.setOnDialogClickListener(new OnDialogClickListener() {
                    @Override
                    public void onOk() {
                        mPolicyDialog.dismiss();
                        // The accepted hashes are saved before `process()` runs, so the next
                        // launch passes the check above without the dialog.
                        sp.put("register_agreement_md5Local",
                                register_agreement_md5);
                        sp.put("privacy_policy_md5Local",
                                privacy_policy_md5);
                        process();
                    }

                    @Override
                    public void onCancel() {
                        // Declining leaves the policy dialog in place and opens the notice dialog.
                        showKownDialog();
                    }
                });
            }
            // The `isShowing` guard stops a second `show()` when the bus event and a direct call
            // both arrive.
            if (!mPolicyDialog.isShowing()) {
                mPolicyDialog.show();
            }
            return;
        }
        jumpToOtherActivity();
    }

    /**
     * 展示了解Dialog
     */
    private void showKownDialog() {
        if (mKownDialog == null) {
            mKownDialog = new KownDialog(this);
            // The summary text is resolved through `DELApplication.getForeign`, and the dialog is
            // built once and then reused.
            mKownDialog.setSummary(DELApplication.getForeign("若不同意协议则无法使用本软件！"));
            mKownDialog.setGravity();
            // Both handlers are empty, so neither button advances the launch flow.
            mKownDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {

                }

                @Override
                public void onCancel() {

                }
            });
        }
        if (!mKownDialog.isShowing()) {
            mKownDialog.show();
        }
    }

}
