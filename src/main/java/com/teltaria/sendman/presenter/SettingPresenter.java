/*
 * Sends the logout request through NetService on behalf of the settings screen. A success calls
 * the screen's logoutSuccess, and an error shows the server's message as a toast.
 */
package com.teltaria.sendman.presenter;

import com.teltaria.sendman.activity.SettingActivity;
import com.teltaria.sendman.netmodle.BaseEntity;
import com.teltaria.sendman.netmodle.HttpListResultSubscriber;
import com.teltaria.sendman.netmodle.NetService;

import java.util.List;

public class SettingPresenter {
    private final SettingActivity mView;

    public SettingPresenter(SettingActivity view) {
        mView = view;
    }

    public void logout() {
        // The list passed to onSuccess is never read, so any successful reply counts as logged
        // out.
        NetService.getInstance(mView).logout(mView, new HttpListResultSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(List<BaseEntity> list) {
                mView.logoutSuccess();
            }

            @Override
            public void _onError(int code, String msg) {
                mView.showToast(msg);
            }
        });
    }
}
