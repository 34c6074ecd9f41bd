/*
 * Runs the settings screen: it shows the signed-in phone number and app version, a music-stream
 * volume slider, a language picker and an optional brand whitelist link, and routes row clicks to
 * other activities, confirmation dialogs or the presenter's logout. The phone extras, the language
 * list and the whitelist URL are read once in initLayout and kept in fields for the click
 * handlers. initData must fill the language fields before setAllWidgetText reads them. A broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, forwards update-download
 * broadcasts to the progress dialog that the update dialog's confirm button creates.
 */
package com.teltaria.sendman.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.teltaria.sendman.AppManager;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;
import com.teltaria.sendman.interFace.InterFaces;
import com.teltaria.sendman.language.LanguageUtil;
import com.teltaria.sendman.mvpbase.BaseView;
import com.teltaria.sendman.mvpbase.PresenterProviders;
import com.teltaria.sendman.presenter.SettingPresenter;
import com.teltaria.sendman.service.PollingService;
import com.teltaria.sendman.service.UpdateIntentService;
import com.teltaria.sendman.utils.Constant;
import com.teltaria.sendman.utils.UpdateAPPUtils;
import com.teltaria.sendman.utils.VoiceUtils;
import com.teltaria.sendman.wighet.CornerRoundTextView;
import com.teltaria.sendman.wighet.ShowKefuPopupWindow;
import com.teltaria.sendman.wighet.dialog.InteractiveDialog;
import com.teltaria.sendman.wighet.dialog.OnDialogClickListener;
import com.teltaria.sendman.wighet.dialog.UpdateDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BaseView so the presenter can drive the screen; logoutSuccess is public and is not
 * called from inside this class.
 */
public class SettingActivity extends BaseActivity implements BaseView {


    @BindView(R.id.tv_now_lang_tip)
    TextView mTvNowLangTip;
    @BindView(R.id.tv_white_list)
    TextView mTvWhiteList;
    @BindView(R.id.rl_white_list)
    RelativeLayout mRlWhiteList;
    @BindView(R.id.tv_now_lang)
    TextView mTvNowLang;
    @BindView(R.id.rl_language)
    RelativeLayout mRlLanguage;
    @BindView(R.id.parent)
    LinearLayout mParent;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_reset_password)
    TextView mTvResetPassword;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.tv_voice)
    TextView mTvVoice;
    @BindView(R.id.sb_voice)
    SeekBar mSbVoice;
    @BindView(R.id.tv_voice_low)
    TextView mTvVoiceLow;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_current_version)
    TextView mTvCurrentVersion;
    @BindView(R.id.cr_logout)
    CornerRoundTextView mCrLogout;
    @BindView(R.id.tv_cancel_account)
    TextView mTvCancelAccount;
    /**
     * Taken from the "user_phone" extra and may be null; it is passed on unchanged to the
     * reset-password and modify-phone screens.
     */
    private String mUserPhone;
    private AudioManager mAudioManager;
    private SettingPresenter mPresenter;
    private UpdateDialog mUpdateDialog;
    private InteractiveDialog mProgressDialog;
    /**
     * Taken from the "customer_phones" extra and handed to the customer-contact popup when account
     * cancellation is confirmed.
     */
    private String mCustomerPhones;
    /**
     * Display names kept in the same order as the config's lang_list, so one picker index selects
     * both a name here and a value there.
     */
    private List<String> mLangList;
    /**
     * Display name of the language whose value matches sNowLangValue; it stays null when the
     * config is missing or nothing matches.
     */
    private String mNowLang;
    /**
     * Whitelist page for the current phone brand; null or empty hides the row and makes its click
     * do nothing.
     */
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so it is live for the whole activity; onDestroy unregisters it, and the
        // two calls must stay paired.
        registerBroadcastReceiver();
        mPresenter = PresenterProviders.of(this, SettingPresenter.class);
    }



    @Override
    public int getContentLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initLayout() {

        // Binding must happen before any view field is touched below.
        ButterKnife.bind(this);
        mUserPhone = getIntent().getStringExtra("user_phone");
        mCustomerPhones = getIntent().getStringExtra("customer_phones");
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Must run before setAllWidgetText, which copies mNowLang into mTvNowLang.
        initData();
        setAllWidgetText();
        // The slider is synced before its listener is attached, so this first setProgress does not
        // write a volume back.
        setVoice();
        mSbVoice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mAudioManager == null) {
                    mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                }
                // Slider max equals the stream's max volume, so progress maps 1:1 to a volume
                // index (max 15, progress 7 gives index 7). fromUser is ignored, so setVoice's
                // programmatic setProgress also lands here and writes back the value it just read.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Lookup key is the device brand; a brand with no entry yields null and is treated like an
        // empty URL.
        mUrl = (String) DELApplication.getWhiteMap().get(DELApplication.sPhoneBrand);
        if (!TextUtils.isEmpty(mUrl)){
            mRlWhiteList.setVisibility(View.VISIBLE);
        }else {
            mRlWhiteList.setVisibility(View.GONE);
        }
        mTvWhiteList.setText(DELApplication.getForeign("白名单设置"));

        if (DELApplication.isOpenMultilingual()){
            mRlLanguage.setVisibility(View.VISIBLE);
        }else {
            mRlLanguage.setVisibility(View.GONE);
        }


        // Runs after setAllWidgetText, so this display name from the language util replaces the
        // mNowLang text set there.
        mTvNowLang.setText(DELApplication.util.getLanguageConfig().getDisplay());
    }


    /**
     * For each configured language its display name is appended; the current one is found by
     * comparing getVal with sNowLangValue, and a later duplicate match overwrites an earlier one.
     * A null config leaves the list empty, and showLangPicker then only shows a toast.
     */
    private void initData() {
        mLangList = new ArrayList<>();
        if (DELApplication.sConfigBean!=null&&DELApplication.sConfigBean.getLang_config()!=null){
            for (int i = 0; i < DELApplication.sConfigBean.getLang_config().getLang_list().size(); i++) {
                mLangList.add(DELApplication.sConfigBean.getLang_config().getLang_list().get(i).getDisplay());

                if (DELApplication.sConfigBean.getLang_config().getLang_list().get(i).getVal().equals(DELApplication.sNowLangValue)){
                    mNowLang = DELApplication.sConfigBean.getLang_config().getLang_list().get(i).getDisplay();
                }
            }
        }

    }

    /**
     * Re-reads both max and current volume each call, so it can be used to resync the slider after
     * the volume keys.
     */
    private void setVoice() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int now = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mSbVoice.setMax(max);
        mSbVoice.setProgress(now);
    }

    private void setAllWidgetText() {
        mTvTitle.setText(DELApplication.getForeign("设置"));
        mTvResetPassword.setText(DELApplication.getForeign("重置密码"));
        mTvPhone.setText(DELApplication.getForeign("登录手机号"));
        mTvCancelAccount.setText(DELApplication.getForeign("注销账号"));
        mTvVoice.setText(DELApplication.getForeign("铃声提醒音量"));
        mTvVoiceLow.setText(DELApplication.getForeign("音量过小，可能会影响接单"));
        mTvVersion.setText(DELApplication.getForeign("当前版本"));
        mCrLogout.setText(DELApplication.getForeign("退出登录"));
        // With no phone extra the label keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(mUserPhone))
            mTvPhoneNum.setText(mUserPhone);
        // Prefixes the version name with "v", e.g. "1.2.3" becomes "v1.2.3".
        mTvCurrentVersion.setText(String.format("v%s", DELApplication.sVersionName));

        mTvNowLangTip.setText(DELApplication.getForeign("多语言"));

        mTvNowLang.setText(mNowLang);
    }

    /**
     * The language row reacts through its tv_now_lang text, not through rl_language itself.
     */
    @OnClick({R.id.rl_reset_password, R.id.rl_cancel_account, R.id.rl_phone, R.id.iv_back, R.id.cr_logout, R.id.rl_version,R.id.tv_now_lang,R.id.rl_white_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_reset_password:
                Intent intent_reset_password = new Intent(this, ResetPasswordActivity.class);
                intent_reset_password.putExtra("user_phone", mUserPhone);
                startActivity(intent_reset_password);
                break;
            case R.id.rl_cancel_account:
                showCancelAccountDialog();
                break;
            case R.id.rl_phone:
                Intent intent_phone = new Intent(this, ModifyPhoneActivity.class);
                intent_phone.putExtra("user_phone", mUserPhone);
                startActivity(intent_phone);
                break;
            case R.id.cr_logout:
                showLogoutDialog();
                break;
            case R.id.rl_version:
                checkVersion();
                break;
                case R.id.tv_now_lang:
                    showLangPicker();

                    break;

            case R.id.rl_white_list:
                if (!TextUtils.isEmpty(mUrl)){
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", mUrl);
                    startActivity(intent);
                }

                break;
        }
    }

    private void showLangPicker() {
        // An empty list means no language config was loaded.
        if (mLangList!=null&&mLangList.size()>0){
            OptionsPickerView langPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 is the picked row and indexes both mLangList and lang_list, which
                    // initData built in the same order.
                    mTvNowLang.setText(mLangList.get(options1));

                    // Only a real change is persisted, to the "users" preferences under
                    // SP_NOW_LANG, and triggers loading the new language package; logoutSuccess
                    // clears that same store, dropping the choice.
                    if (!DELApplication.sNowLangValue.equals(DELApplication.sConfigBean.getLang_config().getLang_list().get(options1).getVal())){
                        DELApplication.sNowLangValue = DELApplication.sConfigBean.getLang_config().getLang_list().get(options1).getVal();
                        SPUtils.getInstance("users").put(Constant.SP_NOW_LANG, DELApplication.sNowLangValue);
                        DELApplication.util.setSelectKey(DELApplication.sNowLangValue);
                        DELApplication.util.getLanguagePackage(DELApplication.util.getLanguageConfig());
                    }else {
                        Log.e(LanguageUtil.TAG, "重复切换语言");
                    }
                }
            }).setCancelText(DELApplication.getForeign("取消")).setSubmitText(DELApplication.getForeign("确定")).build();
            langPicker.setPicker(mLangList);

            langPicker.show();

        }else {
            ToastUtils.showLong(DELApplication.getForeign("暂无多语言选择"));
        }

    }

    private void showLogoutDialog() {
        InteractiveDialog dialog = new InteractiveDialog(this, InteractiveDialog.TYPE.line);
        dialog.setTitle(DELApplication.getForeign("提示"));
        dialog.setSummary(DELApplication.getForeign("是否真的要退出？"));
        dialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onOk() {
                // Logout is only requested here; the screen is torn down later in logoutSuccess.
                logout();
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //检查更新
    private void checkVersion() {
        // No network call is made here: sIsNeedUpdateVersion is read as already set, so the
        // loading dialog is shown and hidden within this one call.
        showProgressDialog(DELApplication.getForeign("加载中..."), true);
        if (DELApplication.sIsNeedUpdateVersion) {
            updateVersion();
        } else {
            Toast.makeText(SettingActivity.this, "你的版本已经是最新！", Toast.LENGTH_LONG).show();
        }
        hideProgressDialog();
    }
    //更新
    public void updateVersion() {
        // Version text, code and download URL come from the "config" preferences and default to
        // empty strings.
        SPUtils spUtils = SPUtils.getInstance("config");
        String vdes = spUtils.getString("android_vdes", "");
        String vcode = spUtils.getString("android_vcode", "");
        String downloadUrl = spUtils.getString("android_url", "");


        // A fresh dialog is built on each call and replaces the previous field value.
        mUpdateDialog = new UpdateDialog(this, vcode, vdes);

        if (!mUpdateDialog.isShowing()) {
            mUpdateDialog.show();
        }
        // A transparent window, so only the dialog's own layout is visible.
        mUpdateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mUpdateDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onOk() {//确定
                // Confirming starts UpdateIntentService with the app name and URL, then shows a
                // progress dialog stored in mProgressDialog so the broadcast receiver can update
                // it.
                mUpdateDialog.dismiss();
                Toast.makeText(SettingActivity.this, DELApplication.getForeign("正在下载新版本，请稍后!"), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(SettingActivity.this, UpdateIntentService.class);
                intent.putExtra("name", getResources().getString(R.string.app_name));
                intent.putExtra("loadUrl", downloadUrl);
                startService(intent);
                mProgressDialog = new InteractiveDialog(SettingActivity.this, InteractiveDialog.TYPE.PROGRESS);

                if (!mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
            }

            @Override
            public void onCancel() {
                // Cancelling sets the shared isStopUpdateThread flag on the application.
                DELApplication.isStopUpdateThread = true;
            }
        });

    }

    /**
     * Hands each "com.update.huidiao" broadcast, together with the current mProgressDialog, to
     * UpdateAPPUtils.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.update.huidiao")) {
                UpdateAPPUtils.updateAPP(intent, context, mProgressDialog);
            }
        }
    };

    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.update.huidiao");
        //注册广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, myIntentFilter);
        }
    }

    @Override
    public void refreshLanguage() {
        mTvTitle.setText(DELApplication.getForeign("设置"));
        mTvResetPassword.setText(DELApplication.getForeign("重置密码"));
        mTvPhone.setText(DELApplication.getForeign("登录手机号"));
        mTvCancelAccount.setText(DELApplication.getForeign("注销账号"));
        mTvVoice.setText(DELApplication.getForeign("铃声提醒音量"));
        mTvVoiceLow.setText(DELApplication.getForeign("音量过小，可能会影响接单"));
        mTvVersion.setText(DELApplication.getForeign("当前版本"));
        mCrLogout.setText(DELApplication.getForeign("退出登录"));

        mTvNowLangTip.setText(DELApplication.getForeign("多语言"));
        mTvWhiteList.setText(DELApplication.getForeign("白名单设置"));
    }

    /**
     * Rewrites mTvNowLang from mNowLang, which initData computed earlier and the picker does not
     * update.
     */
    public void freshUI() {
        setAllWidgetText();
    }

    @Override
    public void showWaitDialog() {

    }

    @Override
    public void showWaitDialog(String s) {

    }

    @Override
    public void showWaitDialog(int resid) {

    }

    @Override
    public void hideWaitDialog() {

    }

    private void logout() {
        // The presenter owns the logout request.
        mPresenter.logout();
    }

    /**
     * Polling is stopped and the "users" preferences and ticket are cleared before every activity
     * is finished and the launcher screen is started.
     */
    public void logoutSuccess() {
        Intent service = new Intent(this, PollingService.class);
        stopService(service);
        SPUtils spUtils = SPUtils.getInstance("users");
        spUtils.clear();
        finish();
        DELApplication.sTicket = "";
        AppManager.getAppManager().finishAllActivity();
        VoiceUtils.closeMP3(this);
        startActivity(new Intent(this, LauncherActivity.class));
    }

    private void showCancelAccountDialog() {
        InteractiveDialog dialog = new InteractiveDialog(this, InteractiveDialog.TYPE.line);
        dialog.setTitle(DELApplication.getForeign("提示"));
        dialog.setCancelTitle(DELApplication.getForeign("取消"));
        dialog.setOkTitle(DELApplication.getForeign("联系客服"));
        dialog.setSummary(DELApplication.getForeign("如要注销账号，请联系平台管理员进行操作哦~"));
        dialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onOk() {
                showKefuDialog(mCustomerPhones);
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Only shows the popup if it is not already showing, anchored at the bottom centre of the root
     * layout.
     */
    private void showKefuDialog(String phone) {
        ShowKefuPopupWindow kefuPopupWindow = new ShowKefuPopupWindow(this, phone, null);
        kefuPopupWindow.setOnDialogClickListener(new InterFaces.OnDialogClickListenerKeFu() {
            @Override
            public void onPhone(String phone) {
                // ACTION_VIEW with a tel: URI opens the dialer with the number filled in rather
                // than placing the call.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone));
                startActivity(intent);

            }

            @Override
            public void jumpWeb(String url) {

            }

            @Override
            public void onCancel() {

            }
        });
        kefuPopupWindow.setTitle(DELApplication.getForeign("请选择联系方式"));
        if (!kefuPopupWindow.isShowing()) {
            kefuPopupWindow.showAtLocation(mParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys are consumed so the system does not adjust the volume again; after each
        // adjustment setVoice moves the slider to match, and its listener writes the same value
        // back with FLAG_PLAY_SOUND.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                VoiceUtils.adjustStreamVolume(this, AudioManager.ADJUST_RAISE);
                setVoice();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                VoiceUtils.adjustStreamVolume(this, AudioManager.ADJUST_LOWER);
                setVoice();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }

    }
}
