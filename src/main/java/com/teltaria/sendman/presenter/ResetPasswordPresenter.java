/*
 * Backs the password reset. It requests a code with the purpose "reset_password", then submits the
 * code with the new password twice. Success starts the countdown or calls resetSuccess, and errors
 * show a toast.
 */
package com.teltaria.sendman.presenter;

import com.teltaria.sendman.activity.ResetPasswordActivity;
import com.teltaria.sendman.netmodle.BaseEntity;
import com.teltaria.sendman.netmodle.HttpListResultSubscriber;
import com.teltaria.sendman.netmodle.NetService;

import java.util.List;

public class ResetPasswordPresenter {
    private final ResetPasswordActivity mView;

    public ResetPasswordPresenter(ResetPasswordActivity view) {
        mView = view;
    }

    public void getCode(String phone) {
        NetService.getInstance(mView).getCode(phone, "reset_password", mView, new HttpListResultSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(List<BaseEntity> list) {
                // The countdown starts only after the server accepted the send, so a failed send
                // does not start it.
                mView.startCountDownTimer();
            }

            @Override
            public void _onError(int code, String msg) {
                mView.showToast(msg);
            }
        });
    }

    public void resetPassword(String code, String password, String confirmPassword) {
        // No phone is sent with the reset, and password and confirmPassword are not compared here;
        // the server's reply decides.
        NetService.getInstance(mView).resetPassword(code, password, confirmPassword, mView, new HttpListResultSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(List<BaseEntity> list) {
                mView.resetSuccess();
            }

            @Override
            public void _onError(int code, String msg) {
                mView.showToast(msg);
            }
        });
    }
}
