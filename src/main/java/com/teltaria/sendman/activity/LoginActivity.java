/*
 * Drives the login screen, where the user picks password or SMS-code login, types a phone number
 * that is grouped with spaces as it is typed, and, once the policy box is ticked, hands phone,
 * password or code and a client value to LoginPresenter. The mode flag mIsLoginByPassword is
 * shared by freshUI, isLogin and the text watchers, which together keep the login button's
 * clickable and selected state in step with the fields that are filled. freshUI runs on every
 * resume and on every mode switch. setAreaCode, startCountDownTimer and the BaseView dialog and
 * toast methods are public for results coming from outside. Every visible label goes through
 * DELApplication.getForeign.
 */
package com.teltaria.sendman.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;
import com.teltaria.sendman.bean.AreaCode;
import com.teltaria.sendman.mvpbase.BaseView;
import com.teltaria.sendman.mvpbase.PresenterProviders;
import com.teltaria.sendman.presenter.LoginPresenter;
import com.teltaria.sendman.utils.PasswordUtils;
import com.teltaria.sendman.utils.TextUtil;
import com.teltaria.sendman.wighet.dialog.CustomProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements BaseView {

    @BindView(R.id.login_by_password)
    TextView mLoginByPassword;
    @BindView(R.id.login_by_code)
    TextView mLoginByCode;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.ll_change_code)
    LinearLayout mLlChangeCode;
    @BindView(R.id.tv_code_phone)
    TextView mTvCodePhone;
    @BindView(R.id.tv_password)
    TextView mTvPassword;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.iv_eye)
    ImageView mIvEye;
    @BindView(R.id.rl_eye)
    RelativeLayout mRlEye;
    @BindView(R.id.ll_password)
    LinearLayout mLlPassword;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.ll_code)
    LinearLayout mLlCode;
    @BindView(R.id.cb_policy)
    CheckBox mCbPolicy;
    @BindView(R.id.tv_note)
    TextView mTvNote;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.tv_forget_password)
    TextView mTvForgetPassword;
    @BindView(R.id.tv_register)
    TextView mTvRegister;

    /**
     * Chooses which form freshUI shows and which fields isLogin reads; only the two mode tabs
     * change it.
     */
    private boolean mIsLoginByPassword = true;//添加判断，是验证码登录或者密码登录
    /**
     * Filled by isLogin and by freshUI in password mode; in code mode it keeps its last value (""
     * until first read) and is still passed to login.
     */
    private String mPassword = "";//密码
    /**
     * Filled only by isLogin in code mode; in password mode its last value ("" at first) is still
     * passed to login.
     */
    private String mCode = "";//验证码
    /**
     * Passed unchanged as the last argument of LoginPresenter.login; nothing in this class changes
     * it.
     */
    private int mClient = 2;
    /**
     * Empty at first, so showAreaCodeSelect does nothing until setAreaCode replaces this list.
     */
    private List<AreaCode> mListAreaCode;

    private LoginPresenter mLoginPresenter;
    private CustomProgress mCustomProgress;

    /**
     * Length of the phone text after the previous watcher pass; comparing the new length with it
     * tells typing from deleting.
     */
    private int mLastContentLength = 0;
    private boolean isDelete = false;
    /**
     * Phone with every space removed, set on get-code and login clicks: "138 1234 5678" becomes
     * "13812345678".
     */
    private String mPhone;
    private CodeCountDownTimer mCountDownTimer;

    /**
     * Given to PasswordUtils.changePwd on eye clicks and again on every freshUI, so the chosen
     * masking survives mode switches and resumes.
     */
    private boolean mCloseEye = true;//闭着眼睛

    /**
     * Holds the url read from the "config" preferences at the latest freshUI; the register click
     * opens it.
     */
    private String mRegister;//注册url


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after this call, so initLayout's binding must already
        // have happened by then.
        super.onCreate(savedInstanceState);
        setWidgetText();
        mLoginPresenter = PresenterProviders.of(this, LoginPresenter.class);
        mCustomProgress = new CustomProgress(this);
        addEditTextWatcher();
        // Runs for 60 seconds with one tick per second.
        mCountDownTimer = new CodeCountDownTimer(60000, 1000);
        showBottomView();
        Log.i("loginActivity", String.valueOf(ScreenUtils.getScreenDensityDpi()));
        mListAreaCode = new ArrayList<>();
        // The area-code row is shown only when the application-wide flag is 1; the presenter is
        // then asked for codes, and setAreaCode can fill the list.
        if (DELApplication.international_phone == 1) {
            mLlChangeCode.setVisibility(View.VISIBLE);
            mLoginPresenter.getAreaCode();
        } else {
            //屏蔽地区切换
            mLlChangeCode.setVisibility(View.GONE);
        }
        mTvRegister.setText(DELApplication.getForeign("注册"));
    }

    @Override
    public void initLayout() {
        // Must run before any @BindView field is touched, or those fields are still null.
        ButterKnife.bind(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.btn_login, R.id.ll_change_code, R.id.login_by_code, R.id.tv_get_code, R.id.tv_forget_password,
            R.id.login_by_password, R.id.rl_eye, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_change_code:
                //选择区号
                showAreaCodeSelect();
                break;
            case R.id.login_by_code:
                //改变状态
                mIsLoginByPassword = false;
                freshUI();
                break;
            case R.id.login_by_password:
                //账号密码登录
                mIsLoginByPassword = true;
                freshUI();
                break;
            case R.id.tv_get_code:
                //获取验证码
                mPhone = mEtPhone.getText().toString().trim().replaceAll(" ", "");
                if (isMobilePhone(mPhone))
                    mLoginPresenter.getCode(mPhone, "login");
                break;
            case R.id.btn_login:
                //登录
                if (mCbPolicy.isChecked()) {
                    // isLogin fills mPhone and the current mode's secret and opens the wait dialog
                    // before it returns true, so it has to run before the login call.
                    if (isLogin())
                        mLoginPresenter.login(mPhone, mPassword, mCode, mClient);
                } else {
                    ToastUtils.showLong("请先阅读并勾选页面底部协议");
                }
                break;
            case R.id.rl_eye:
                // Flipped first, then applied; freshUI passes the stored flag again to reapply it.
                mCloseEye = !mCloseEye;
                PasswordUtils.changePwd(mCloseEye, mEtPassword, mIvEye);
                break;
            case R.id.tv_forget_password:
                showToast(DELApplication.getForeign("如忘记密码，请使用手机验证码登录后，到【我的-设置-修改密码】中即可修改"));
                break;
            case R.id.tv_register:
                //注册
                Intent intent = new Intent(this, WebViewNoTitleActivity.class);
                // Uses the url loaded by the last freshUI.
                intent.putExtra("url", mRegister);
                startActivity(intent);
                break;
        }
    }

    private void showAreaCodeSelect() {
        // With no codes loaded the tap is ignored.
        if (mListAreaCode.size() > 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < mListAreaCode.size(); i++) {
                list.add(String.valueOf(mListAreaCode.get(i).getCode()));
            }
            OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 indexes a list built in the same order as mListAreaCode, so it maps
                    // straight back to a code; only this label is updated.
                    mTvCodePhone.setText(list.get(options1));
                }
            }).build();
            pvOptions.setPicker(list);
            pvOptions.show();
        }
    }

    /**
     * Replaces the list and preselects its first code; an empty list leaves the label as it was.
     */
    public void setAreaCode(List<AreaCode> listAreaCode) {
        this.mListAreaCode = listAreaCode;
        if (listAreaCode.size() > 0) {
            mTvCodePhone.setText(String.valueOf(listAreaCode.get(0).getCode()));
        }
    }

    //开始验证码倒计时
    public void startCountDownTimer() {
        // Locks the get-code button for 60 s through onTick; nothing in this class calls it, so
        // the caller decides when it starts.
        mCountDownTimer.start();
    }

    //手机号是否已输入
    private boolean isMobilePhone(String phone) {
        // Only emptiness is checked, not length or digits.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return false;
        } else {
            return true;
        }
    }


    /**
     * Reads the current mode's fields into mPhone and either mPassword or mCode, and returns true
     * only for a non-empty phone; by then it has already opened the wait dialog, which
     * hideWaitDialog closes.
     */
    private boolean isLogin() {
        if (mIsLoginByPassword) {
            mPhone = mEtPhone.getText().toString().trim().replace(" ", "");
            mPassword = mEtPassword.getText().toString().trim();

            if (isMobilePhone(mPhone)) {
                showWaitDialog(DELApplication.getForeign("正在登录..."));
                return true;
            } else {
                return false;
            }
        } else {
            mPhone = mEtPhone.getText().toString().trim().replace(" ", "");
            mCode = mEtCode.getText().toString().trim();

            if (isMobilePhone(mPhone)) {
                showWaitDialog(DELApplication.getForeign("正在登录..."));
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the config preferences and reapplies the mode each time the screen returns, so
        // register settings changed while the screen was away show up.
        freshUI();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super stops pending ticks from writing to views of a destroyed
        // activity.
        mCountDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Re-applies everything that follows from state: register visibility and url, password
     * masking, which form shows, tab styling (active 21sp black, inactive 16sp gray) and the login
     * button state from the current fields.
     */
    @SuppressLint("ResourceAsColor")
    private void freshUI() {
        SPUtils sp = SPUtils.getInstance("config");
        mRegister = sp.getString("register_url");
        boolean open_register = sp.getBoolean("open_register");
        if (open_register) {
            mTvRegister.setVisibility(View.VISIBLE);
            // Underline is added to the paint's other flags, anti-aliasing among them.
            mTvRegister.getPaint().setFlags(mTvRegister.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);//添加下划线
        } else {
            mTvRegister.setVisibility(View.GONE);
        }
        //隐藏密码还是显示密码
        PasswordUtils.changePwd(mCloseEye, mEtPassword, mIvEye);
        if (mIsLoginByPassword) {
            //是密码登录，展示密码登录界面
            mLlPassword.setVisibility(View.VISIBLE);
            mLlCode.setVisibility(View.GONE);
            mLoginByPassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            mLoginByPassword.setTextColor(getResources().getColor(R.color.text_black));

            mLoginByCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mLoginByCode.setTextColor(getResources().getColor(R.color.text_gray));
            //判断登录按钮是否可以点击
            mPassword = mEtPassword.getText().toString().trim();
            // The phone is only trimmed here, not stripped of spaces; a non-empty number stays
            // non-empty either way.
            if (TextUtils.isEmpty(mEtPhone.getText().toString().trim()) || TextUtils.isEmpty(mPassword)) {
                //不能点击
                changeBtnLoginStatus(false);
            } else {
                changeBtnLoginStatus(true);
            }
        } else {
            //验证码登录，展示验证码登录界面
            mLlPassword.setVisibility(View.GONE);
            mLlCode.setVisibility(View.VISIBLE);
            mLoginByCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            mLoginByCode.setTextColor(getResources().getColor(R.color.text_black));

            mLoginByPassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mLoginByPassword.setTextColor(getResources().getColor(R.color.text_gray));
            //判断登录按钮是否可以点击
            if (TextUtils.isEmpty(mEtPhone.getText().toString().trim()) || TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                //不能点击
                changeBtnLoginStatus(false);
            } else {
                changeBtnLoginStatus(true);
            }
        }
    }

    //更新登录按钮
    private void changeBtnLoginStatus(boolean enable) {
        // Both flags move together; while not clickable, taps do nothing, and selected mirrors the
        // same state for any state-based styling.
        mBtnLogin.setClickable(enable);
        mBtnLogin.setSelected(enable);
    }

    //给输入框设置监听，控制登录按钮是否可点击
    private void addEditTextWatcher() {
        // Groups the phone as 3-4-4 while typing and recomputes the login button from the phone
        // and the current mode's second field.
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //往手机号里插入空格
                StringBuffer stringBuffer = new StringBuffer(s);
                // An equal length also counts as deleting, so a same-length replacement gets no
                // space inserted.
                if (s.length() <= mLastContentLength) {
                    isDelete = true;
                } else {
                    isDelete = false;
                }
                if (!isDelete) { // not delete
                    // Typing the 4th digit, "1381", puts a space at index 3 to give "138 1"; the
                    // 9-character "138 12345" gets one at index 8 to give "138 1234 5"; a full
                    // number reads "138 1234 5678".
                    if (s.length() == 4 || s.length() == 9) {
                        if (s.length() == 4) {
                            stringBuffer.insert(3, " ");
                        } else {
                            stringBuffer.insert(8, " ");
                        }
                        // setText re-enters this watcher with the longer text; that pass sees
                        // length 5 or 10, matches neither branch and only updates the length and
                        // button, so it does not loop. setSelection then moves the cursor to the
                        // end.
                        mEtPhone.setText(stringBuffer.toString());
                        mEtPhone.setSelection(stringBuffer.length());
                    }
                }
                if (isDelete) {
                    if ((s.length() == 4 || s.length() == 9) && s.charAt(s.length() - 1) == ' ') {
                        // This drops a separator left at the end: deleting the digit after it
                        // also removes it, "138 1" becomes "138 ", then "138". A digit deleted
                        // elsewhere leaves the rest as it is.
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                        mEtPhone.setText(stringBuffer.toString());
                        mEtPhone.setSelection(stringBuffer.length());
                    }
                }
                // Recorded after any reformatting, so the next pass compares with the text now
                // shown.
                mLastContentLength = stringBuffer.length();
                if (mIsLoginByPassword) {
                    if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(mEtPassword.getText().toString().trim())) {
                        changeBtnLoginStatus(true);
                    } else {
                        changeBtnLoginStatus(false);
                    }
                } else {
                    if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                        changeBtnLoginStatus(true);
                    } else {
                        changeBtnLoginStatus(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Enables the button from the password and the phone with spaces removed; it acts in
        // either mode, and freshUI recomputes the button on every mode switch.
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(mEtPhone.getText().toString().trim().replace(" ", ""))) {
                    changeBtnLoginStatus(true);
                } else {
                    changeBtnLoginStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same rule as the password watcher, with the SMS code in place of the password.
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(mEtPhone.getText().toString().trim().replace(" ", ""))) {
                    changeBtnLoginStatus(true);
                } else {
                    changeBtnLoginStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    //初始化控件
    private void setWidgetText() {
        // refreshLanguage sets the same list of labels, so a new label belongs in both places.
        mLoginByPassword.setText(DELApplication.getForeign("密码登录"));
        mLoginByCode.setText(DELApplication.getForeign("验证码登录"));
        mBtnLogin.setText(DELApplication.getForeign("登录"));
        mTvPhone.setText(DELApplication.getForeign("手机号"));
        mTvPassword.setText(DELApplication.getForeign("密码"));
        mTvCode.setText(DELApplication.getForeign("验证码"));
        mEtPhone.setHint(DELApplication.getForeign("请输入您的手机号码"));
        mEtPassword.setHint(DELApplication.getForeign("请输入您的登录密码"));
        mEtCode.setHint(DELApplication.getForeign("请输入短信验证码"));
        mTvForgetPassword.setText(DELApplication.getForeign("忘记密码"));
    }

    @Override
    public void showWaitDialog() {

    }

    @Override
    public void showWaitDialog(int msg) {

    }

    //验证码倒计时
    private class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTvGetCode.setClickable(false);
            mTvGetCode.setText(
                    DELApplication.getForeign(millisUntilFinished / 1000 + "秒"));
            mTvGetCode.setTextColor(getResources().getColor(R.color.text_gray));
        }

        @Override
        public void onFinish() {
            // Once the 60 s run out, the button is clickable again and back in the theme colour,
            // so a new code can be requested.
            mTvGetCode.setText("重新获取");
            mTvGetCode.setClickable(true);
            mTvGetCode.setTextColor(getResources().getColor(R.color.theme_blue_dark));
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideWaitDialog() {
        // Closes the dialog opened by isLogin.
        mCustomProgress.dismiss();
    }

    @Override
    public void showWaitDialog(String msg) {
        // Guards calls made before onCreate has created the dialog.
        if (mCustomProgress == null)
            return;
        mCustomProgress.setMessage(msg);
        mCustomProgress.setCancelable(true);
        mCustomProgress.show();
    }

    //显示协议
    private void showBottomView() {
        //用户协议
        String xieyi = DELApplication.getForeign("用户协议");
        //隐私政策
        String yinsizhengce = DELApplication.getForeign("隐私政策");
        // Built as agreement phrase, terms, "and", privacy, each joined by one space; the two link
        // words are passed separately as well, so TextUtil can find them within s.
        String s = DELApplication.getForeign("登录代表您已同意") +
                " " + xieyi + " " + DELApplication.getForeign("和") + " " + yinsizhengce;
        SpannableString spannableString = TextUtil.changeColorByWords(getResources().getColor(R.color.theme_blue_dark), s, xieyi, yinsizhengce,
                true, this);
        mTvNote.setText(spannableString);
        // Lets any clickable spans TextUtil placed on the text respond to taps.
        mTvNote.setMovementMethod(LinkMovementMethod.getInstance());
        // Hides the highlight a TextView would otherwise flash over a tapped link.
        mTvNote.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Sets the same translated labels as setWidgetText and rebuilds the agreement line in the
     * current language; the register label, set in onCreate, is not in this list.
     */
    @Override
    public void refreshLanguage() {
        mLoginByPassword.setText(DELApplication.getForeign("密码登录"));
        mLoginByCode.setText(DELApplication.getForeign("验证码登录"));
        mBtnLogin.setText(DELApplication.getForeign("登录"));
        mTvPhone.setText(DELApplication.getForeign("手机号"));
        mTvPassword.setText(DELApplication.getForeign("密码"));
        mTvCode.setText(DELApplication.getForeign("验证码"));
        mEtPhone.setHint(DELApplication.getForeign("请输入您的手机号码"));
        mEtPassword.setHint(DELApplication.getForeign("请输入您的登录密码"));
        mEtCode.setHint(DELApplication.getForeign("请输入短信验证码"));
        mTvForgetPassword.setText(DELApplication.getForeign("忘记密码"));
        showBottomView();
    }
}
