/*
 * Handles the launcher's start-up work. It fetches the server config, stores it in DELApplication
 * statics and the "config" preferences, and hands the language list to the screen. It also tries a
 * login and routes to the main or login screen by the result, and asks AuthService for its token.
 */
package com.teltaria.sendman.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.activity.LauncherActivity;
import com.teltaria.sendman.bean.ConfigBean;
import com.teltaria.sendman.bean.LoginUserBean;
import com.teltaria.sendman.netmodle.HttpResultSubscriber;
import com.teltaria.sendman.netmodle.NetService;
import com.teltaria.sendman.utils.AuthService;

import java.util.ArrayList;

public class LauncherPresenter {
    private final LauncherActivity mView;

    public LauncherPresenter(LauncherActivity view) {
        mView = view;
    }

    public void getConfig() {
        NetService.getInstance(mView).getConfig(mView, new HttpResultSubscriber<ConfigBean>() {
            @Override
            public void onSuccess(ConfigBean config) {
                // The config is saved before the language list is set, so whatever the activity
                // does next can read the new statics.
                saveConfig(config);
                // A missing lang_config or lang_list becomes an empty list, so the activity never
                // receives null here.
                mView.setLanguageConfigList(config.getLang_config() != null && config.getLang_config().getLang_list() != null
                        ? config.getLang_config().getLang_list() : new ArrayList<>());
            }

            @Override
            public void _onError(int code, String msg) {
                mView.showToast(msg);
            }
        });
    }

    /**
     * Keeps the config where the other screens read it: the statics and the "config" prefs.
     */
    private void saveConfig(ConfigBean config) {
        DELApplication.sConfigBean = config;
        DELApplication.international_phone = config.getInternational_phone();
        DELApplication.sOpenMultilingual = config.isOpenMultilingual();
        DELApplication.sShowMapType = config.getShowMapType();
        DELApplication.sPollingInterval = config.getPolling_interval_config();
        // An update is flagged only when android_vcode is non-empty and parses to a number above
        // the running version code. For example, "12" against 11 gives true. A non-numeric value
        // makes Integer.parseInt throw inside onSuccess.
        DELApplication.sIsNeedUpdateVersion = !TextUtils.isEmpty(config.getAndroid_vcode())
                && Integer.parseInt(config.getAndroid_vcode()) > DELApplication.sVersionCode;
        SPUtils sp = SPUtils.getInstance("config");
        sp.put("open_scan_order", config.isOpen_scan_order());
        sp.put("open_route_plan", config.isOpen_route_plan());
        sp.put("wallet_url", config.getWallet_url());
        // The site phones are joined with single spaces. For example, two entries "1" and "2" are
        // stored as "1 2", and null is stored as an empty string.
        sp.put("site_phone", config.getSite_phone() == null ? "" : TextUtils.join(" ", config.getSite_phone()));
        sp.put("android_version", config.getAndroid_version());
        sp.put("android_vdes", config.getAndroid_vdes());
        sp.put("android_vcode", config.getAndroid_vcode());
        sp.put("android_url", config.getAndroid_url());
        sp.put("privacy_policy_url", config.getPrivacy_policy_url());
        sp.put("privacy_policy_md5", config.getPrivacy_policy_md5());
        sp.put("register_agreement_md5", config.getRegister_agreement_md5());
        sp.put("register_url", config.getRegister_url());
        sp.put("open_register", config.isOpen_register());
        sp.put("current_symbol", config.getCurrency_symbol());
    }

    /**
     * Only delegates to AuthService.getAuth; its outcome is not seen here.
     */
    public void getAccessToken() {
        AuthService.getAuth();
    }

    /**
     * The stored ticket's login: the order board when the server takes it, else the login screen.
     */
    public void login(String phone, String password, String code, int client) {
        NetService.getInstance(mView).doLogin(phone, password, code, client, mView, new HttpResultSubscriber<LoginUserBean>() {
            @Override
            public void onSuccess(LoginUserBean user) {
                // The user is stored through LoginPresenter.saveUser before navigating, so the
                // main screen finds the ticket and deliver info already in place.
                LoginPresenter.saveUser(user);
                mView.jumpToMainActivity();
            }

            @Override
            public void _onError(int code, String msg) {
                // Any failure, including a network error, sends the user to the login screen
                // without a message.
                mView.jumpToLoginActivity();
            }
        });
    }
}
