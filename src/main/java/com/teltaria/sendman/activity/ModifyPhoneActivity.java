/*
 * Changes the account phone in two requests. The code request goes out for the typed number, and
 * the presenter calls startCountDownTimer when it succeeds. Submit sends the number and the code,
 * and success comes back through changePhoneSuccess. Texts come from DELApplication.getForeign and
 * are set again whenever the language changes. The shared "users" preferences are updated so that
 * later reads of the phone see the new number.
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
import com.teltaria.sendman.presenter.ModifyPhonePresenter;
import com.teltaria.sendman.utils.CountDownTimer;

/**
 * 修改手机号: an SMS code to the new phone, which then becomes the login phone.
 */
public class ModifyPhoneActivity extends BaseActivity implements BaseView {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    private ModifyPhonePresenter mPresenter;
    /**
     * Resend countdown that drives mTvGetCode. It is cancelled in onDestroy.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    public int getContentLayout() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void initLayout() {
        ButterKnife.bind(this);
        mPresenter = PresenterProviders.of(this, ModifyPhonePresenter.class);
        // Runs 60000 ms in 1000 ms steps, which gives 60 ticks before the code can be requested
        // again.
        mCountDownTimer = new CountDownTimer(60000, 1000);
        mCountDownTimer.setChangeTextView(mTvGetCode);
        mCountDownTimer.setContext(this);
        // Shows the current number as passed in by the caller. It is empty if the extra is
        // missing.
        mTvPhoneNum.setText(getIntent().getStringExtra("user_phone"));
        // Sets the first texts through the same method the language bus calls later.
        refreshLanguage();
    }

    @Override
    public void refreshLanguage() {
        mTvTitle.setText(DELApplication.getForeign("修改手机号"));
        mTvPhone.setText(DELApplication.getForeign("当前手机号"));
        mTvGetCode.setText(DELApplication.getForeign("获取验证码"));
        mEtPhone.setHint(DELApplication.getForeign("请输入新手机号"));
        mEtCode.setHint(DELApplication.getForeign("请输入短信验证码"));
        mBtnSubmit.setText(DELApplication.getForeign("确定"));
    }

    @OnClick({R.id.btn_back_bar, R.id.tv_get_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back_bar:
                finish();
                break;
            case R.id.tv_get_code:
                // The trimmed number goes straight to the presenter, with no check on this screen.
                mPresenter.getCode(mEtPhone.getText().toString().trim());
                break;
            case R.id.btn_submit:
                mPresenter.changePhone(mEtPhone.getText().toString().trim(), mEtCode.getText().toString().trim());
                break;
        }
    }

    public void startCountDownTimer() {
        mCountDownTimer.start();
    }

    /**
     * The new phone is the account the launcher logs in with from now on.
     */
    public void changePhoneSuccess(String phone) {
        SPUtils users = SPUtils.getInstance("users");
        // Both the login phone and the displayed phone take the new number.
        users.put("phone", phone);
        users.put("show_phone", phone);
        mTvPhoneNum.setText(phone);
        // Clears the inputs, so tapping submit again sends empty fields rather than the code just
        // used.
        mEtPhone.setText("");
        mEtCode.setText("");
        showToast(DELApplication.getForeign("修改成功"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it no longer updates mTvGetCode once the screen is gone.
        mCountDownTimer.cancel();
    }
}
