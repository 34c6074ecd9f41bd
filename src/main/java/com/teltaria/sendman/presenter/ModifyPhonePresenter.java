/*
 * Backs the phone-number change. It requests a code with the fixed purpose "change_phone", then
 * submits the new phone with that code. Both calls return an empty list on success and show a
 * toast on error.
 */
package com.teltaria.sendman.presenter;

import com.teltaria.sendman.activity.ModifyPhoneActivity;
import com.teltaria.sendman.netmodle.BaseEntity;
import com.teltaria.sendman.netmodle.HttpListResultSubscriber;
import com.teltaria.sendman.netmodle.NetService;

import java.util.List;

public class ModifyPhonePresenter {
    private final ModifyPhoneActivity mView;

    public ModifyPhonePresenter(ModifyPhoneActivity view) {
        mView = view;
    }

    public void getCode(String phone) {
        // The same NetService.getCode is used by LoginPresenter with a caller-given purpose and by
        // ResetPasswordPresenter with "reset_password".
        NetService.getInstance(mView).getCode(phone, "change_phone", mView, new HttpListResultSubscriber<BaseEntity>() {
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

    public void changePhone(String phone, String code) {
        NetService.getInstance(mView).changePhone(phone, code, mView, new HttpListResultSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(List<BaseEntity> list) {
                // The phone passed in, not anything from the server, is handed to
                // changePhoneSuccess, because the response carries no data.
                mView.changePhoneSuccess(phone);
            }

            @Override
            public void _onError(int code, String msg) {
                mView.showToast(msg);
            }
        });
    }
}
