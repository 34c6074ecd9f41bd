/*
 * Resets the password using an SMS code. The code is requested for the stored login phone, and the
 * presenter calls startCountDownTimer once it is sent. Submit sends the code and both passwords,
 * and resetSuccess closes the screen. The displayed number is only the user_phone extra. Texts
 * come from getForeign and are set again when the language changes.
 */
package com.teltaria.sendman.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;
import com.teltaria.sendman.mvpbase.BaseView;
import com.teltaria.sendman.mvpbase.PresenterProviders;
import com.teltaria.sendman.presenter.ResetPasswordPresenter;
import com.teltaria.sendman.utils.CountDownTimer;

/**
 * 重置密码: an SMS code to the login phone, then the new password twice.
 */
public class ResetPasswordActivity extends BaseActivity implements BaseView {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_confirm_password)
    EditText mEtConfirmPassword;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    private ResetPasswordPresenter mPresenter;
    private CountDownTimer mCountDownTimer;

    @Override
    public int getContentLayout() {
        return R.layout.activity_reset_password;
    }

    @Override
    public void initLayout() {
        ButterKnife.bind(this);
        mPresenter = PresenterProviders.of(this, ResetPasswordPresenter.class);
        // Runs 60000 ms in 1000 ms steps, which gives 60 ticks before another code can be
        // requested.
        mCountDownTimer = new CountDownTimer(60000, 1000);
        mCountDownTimer.setChangeTextView(mTvGetCode);
        mCountDownTimer.setContext(this);
        mTvPhoneNum.setText(getIntent().getStringExtra("user_phone"));
        // Sets the first texts through the same method the language bus calls later.
        refreshLanguage();
    }

    @Override
    public void refreshLanguage() {
        mTvTitle.setText(DELApplication.getForeign("重置密码"));
        mTvPhone.setText(DELApplication.getForeign("登录手机号"));
        mTvGetCode.setText(DELApplication.getForeign("获取验证码"));
        mEtCode.setHint(DELApplication.getForeign("请输入短信验证码"));
        mEtPassword.setHint(DELApplication.getForeign("请输入新密码"));
        mEtConfirmPassword.setHint(DELApplication.getForeign("请再次输入新密码"));
        mBtnSubmit.setText(DELApplication.getForeign("确定"));
    }

    @OnClick({R.id.btn_back_bar, R.id.tv_get_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back_bar:
                finish();
                break;
            case R.id.tv_get_code:
                // The code goes to the login phone; user_phone may be the masked one.
                mPresenter.getCode(SPUtils.getInstance("users").getString("phone"));
                break;
            case R.id.btn_submit:
                // The two passwords are not compared on this screen. All three trimmed values go
                // to the presenter.
                mPresenter.resetPassword(mEtCode.getText().toString().trim(), mEtPassword.getText().toString().trim(),
                        mEtConfirmPassword.getText().toString().trim());
                break;
        }
    }

    public void startCountDownTimer() {
        mCountDownTimer.start();
    }

    public void resetSuccess() {
        showToast(DELApplication.getForeign("密码修改成功"));
        // Closes the screen once the presenter reports success.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it no longer updates mTvGetCode after the screen is gone.
        mCountDownTimer.cancel();
    }
}
