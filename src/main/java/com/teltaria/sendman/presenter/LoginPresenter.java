/*
 * Serves the login screen: it loads area codes, requests a verification code and logs in. On a
 * successful login, saveUser stores the session in DELApplication and in the "users" and
 * "deliver_info" preferences before MainActivity starts. saveUser is package-visible, so
 * LauncherPresenter's login stores the same fields.
 */
package com.teltaria.sendman.presenter;

import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.activity.LoginActivity;
import com.teltaria.sendman.activity.MainActivity;
import com.teltaria.sendman.bean.AreaCode;
import com.teltaria.sendman.bean.LoginUserBean;
import com.teltaria.sendman.netmodle.BaseEntity;
import com.teltaria.sendman.netmodle.HttpListResultSubscriber;
import com.teltaria.sendman.netmodle.HttpResultSubscriber;
import com.teltaria.sendman.netmodle.NetService;

import java.util.List;

public class LoginPresenter {
    private final LoginActivity mView;

    public LoginPresenter(LoginActivity view) {
        mView = view;
    }

    public void getAreaCode() {
        NetService.getInstance(mView).getAreaCode(mView, new HttpListResultSubscriber<AreaCode>() {
            @Override
            public void onSuccess(List<AreaCode> areaCodes) {
                mView.setAreaCode(areaCodes);
            }

            @Override
            public void _onError(int code, String msg) {
                // A failed load only shows a toast and leaves the area list as it was.
                mView.showToast(msg);
            }
        });
    }

    public void getCode(String phone, String from) {
        // from is passed as given. A successful send returns an empty list, which only starts the
        // countdown.
        NetService.getInstance(mView).getCode(phone, from, mView, new HttpListResultSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(List<BaseEntity> list) {
                mView.startCountDownTimer();
            }

            @Override
            public void _onError(int code, String msg) {
                mView.showToast(msg);
            }
        });
    }

    public void login(String phone, String password, String code, int client) {
        NetService.getInstance(mView).doLogin(phone, password, code, client, mView, new HttpResultSubscriber<LoginUserBean>() {
            @Override
            public void onSuccess(LoginUserBean user) {
                // The wait dialog is hidden on both paths, so the caller is expected to have shown
                // it before calling login.
                mView.hideWaitDialog();
                saveUser(user);
                mView.startActivity(new Intent(mView, MainActivity.class));
                // The login screen finishes after starting MainActivity, so Back does not return
                // to it.
                mView.finish();
            }

            @Override
            public void _onError(int code, String msg) {
                mView.hideWaitDialog();
                mView.showToast(msg);
            }
        });
    }

    /**
     * Keeps what the launcher's auto-login and the other screens read of a login.
     */
    static void saveUser(LoginUserBean user) {
        DELApplication.sTicket = user.getTicket();
        DELApplication.sCurrentDeliver = user.getDeliver_info();
        SPUtils users = SPUtils.getInstance("users");
        users.put("phone", user.getPhone());
        users.put("ticket", user.getTicket());
        // device_id comes from DELApplication, not from the login response.
        users.put("device_id", DELApplication.sDeviceId);
        users.put("show_phone", user.getShow_phone());
        users.put("user_type", user.getUser_type());
        // getDeliver_info() must not be null: it is read three times here and a null would throw a
        // NullPointerException.
        users.put("open_wallet", user.getDeliver_info().isOpen_wallet());
        SPUtils.getInstance("deliver_info").put("uid", user.getDeliver_info().getUid());
    }
}
