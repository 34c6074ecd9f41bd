/*
 * A checklist dialog of device settings used for order alerts: location permission, the GPS
 * provider, media volume, notification permission and, for phone brands listed in the white map, a
 * whitelist tutorial. init runs once from the constructor. It binds views with ButterKnife, sizes
 * the card and, for each item, shows a check icon when the item is satisfied or a red-bordered
 * settings button when it is not. show() reapplies the translated labels and re-reads the volume
 * on each call. The other checks keep their state from init. onViewClicked sends each settings
 * button to an app settings screen, SettingActivity or a web page.
 */
package com.teltaria.sendman.wighet.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;
import com.teltaria.sendman.activity.SettingActivity;
import com.teltaria.sendman.activity.WebViewActivity;
import com.teltaria.sendman.utils.PermissionUtility;
import com.teltaria.sendman.utils.VoiceUtils;
import com.teltaria.sendman.wighet.CornerRoundTextView;

import java.util.Map;

public class PermissionDialog extends Dialog {

    @BindView(R.id.iv_location)
    ImageView mIvLocation;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_gps)
    TextView mTvGps;
    @BindView(R.id.iv_gps)
    ImageView mIvGps;
    @BindView(R.id.tv_voice)
    TextView mTvVoice;
    @BindView(R.id.iv_voice)
    ImageView mIvVoice;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    @BindView(R.id.iv_notice)
    ImageView mIvNotice;
    @BindView(R.id.tv_white_list)
    TextView mTvWhiteList;
    @BindView(R.id.tv_note)
    TextView mTvNote;
    @BindView(R.id.cr_white_list)
    CornerRoundTextView mCrWhiteList;
    @BindView(R.id.rl_white_list)
    RelativeLayout mRlWhiteList;
    @BindView(R.id.root_view)
    LinearLayout mRootView;
    @BindView(R.id.tv_current_voice)
    TextView mTvCurrentVoice;
    @BindView(R.id.cr_gps)
    CornerRoundTextView mCrGps;
    @BindView(R.id.cr_location)
    CornerRoundTextView mCrLocation;
    @BindView(R.id.cr_notice)
    CornerRoundTextView mCrNotice;
    @BindView(R.id.cr_voice)
    CornerRoundTextView mCrVoice;
    @BindView(R.id.tv_setting)
    TextView mTvSetting;
    @BindView(R.id.tv_setting_note)
    TextView mTvSettingNote;
    /**
     * Used for system services, colours and starting activities.
     */
    private Context mContext;
    /**
     * The tutorial address for the current phone brand; it stays null when the brand is not in the
     * white map.
     */
    private String mUrl;

    public PermissionDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }

    public void init() {
        setContentView(R.layout.dialog_permission);
        ButterKnife.bind(this);
        // These are FrameLayout params because the inflated root sits directly in the dialog's
        // content frame; any other parent would make the cast throw.
        FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
        // For example, a 1080 px wide screen gives a card 864 px wide.
        rootParams.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        mRootView.setLayoutParams(rootParams);
        mRootView.setBackgroundResource(R.drawable.white_corner_rec_r5);
        mTvSetting.setText(DELApplication.getForeign("接单提醒设置"));
        mTvSettingNote.setText(DELApplication.getForeign("请按要求设置以下项目，保证正常接单提醒"));


        // Fetched once here and used only by the GPS check below.
        LocationManager locationManager = (LocationManager)
                mContext.getSystemService(Context.LOCATION_SERVICE);

        mTvLocation.setText(DELApplication.getForeign("手机定位权限"));
        // 定位权限没开
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            // Fine location denied: the check icon is hidden and the settings button appears with
            // a 1-width red border.
            mIvLocation.setVisibility(View.GONE);
            mCrLocation.setVisibility(View.VISIBLE);
            mCrLocation.setBorder(mContext.getResources().getColor(R.color.text_red), 1);
        } else {
            mIvLocation.setVisibility(View.VISIBLE);
            mCrLocation.setVisibility(View.GONE);
        }


        mTvGps.setText(DELApplication.getForeign("手机GPS定位"));
        // Checks only the GPS provider; network location being on does not count.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mIvGps.setVisibility(View.GONE);
            mCrGps.setVisibility(View.VISIBLE);
            mCrGps.setBorder(mContext.getResources().getColor(R.color.text_red), 1);
        } else {
            mIvGps.setVisibility(View.VISIBLE);
            mCrGps.setVisibility(View.GONE);
        }

        mTvVoice.setText(DELApplication.getForeign("需要调高手机音量"));
        // The volume row's state and percentage come from showVoice, which show() calls again.
        showVoice();

        mTvNotice.setText(DELApplication.getForeign("通知权限状态"));
        // The same icon-or-button pattern applies here, driven by PermissionUtility's notification
        // check.
        if (!PermissionUtility.isNotificationPermissionOpen(mContext)) {
            mIvNotice.setVisibility(View.GONE);
            mCrNotice.setVisibility(View.VISIBLE);
            mCrNotice.setBorder(mContext.getResources().getColor(R.color.text_red), 1);
        } else {
            mIvNotice.setVisibility(View.VISIBLE);
            mCrNotice.setVisibility(View.GONE);
        }

        Map<String, Object> whiteMap = DELApplication.getWhiteMap();
        // The device brand is the map key, and its value is cast to String and used as the
        // tutorial URL.
        if (whiteMap.containsKey(DELApplication.sPhoneBrand)) {
            mUrl = (String) whiteMap.get(DELApplication.sPhoneBrand);
            mRlWhiteList.setVisibility(View.VISIBLE);
            mTvWhiteList.setText(DELApplication.getForeign("系统白名单设置教程"));
            mCrWhiteList.setBorder(mContext.getResources().getColor(R.color.text_gray), 1);
            mTvNote.setText(DELApplication.getForeign("如已设置，请忽略该条信息"));
        } else {
            // With the row hidden, its button cannot be clicked, so mUrl is never read while null.
            mRlWhiteList.setVisibility(View.GONE);
        }
    }

    public void showVoice() {
        //获取手机最大音量
        AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Volume is read from the music stream, the stream used for the percentage shown below.
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        //获取当前音量值
        int currVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        //音量百分比
        double volPercent = 1.0 * currVolume / maxVolume * 100;

        // Whether the row shows as satisfied comes from VoiceUtils, independently of the
        // percentage computed here.
        if (!VoiceUtils.isSoundLoudEnough(mContext)) {
            mIvVoice.setVisibility(View.GONE);
            mCrVoice.setVisibility(View.VISIBLE);
            mCrVoice.setBorder(mContext.getResources().getColor(R.color.text_red), 1);
        } else {
            mIvVoice.setVisibility(View.VISIBLE);
            mCrVoice.setVisibility(View.GONE);
        }
        // The int cast truncates: a current volume of 7 out of 15 gives 46.67, shown as 46%.
        mTvCurrentVoice.setText(DELApplication.getForeign("当前手机音量") + (int) volPercent + "%");
    }

    @Override
    public void show() {
        // The labels are re-read on every show, and the captions of the settings buttons are set
        // only here, not in init.
        mTvSetting.setText(DELApplication.getForeign("接单提醒设置"));
        mTvSettingNote.setText(DELApplication.getForeign("请按要求设置以下项目，保证正常接单提醒"));
        mTvLocation.setText(DELApplication.getForeign("手机定位权限"));
        mTvGps.setText(DELApplication.getForeign("手机GPS定位"));
        mTvVoice.setText(DELApplication.getForeign("需要调高手机音量"));
        mTvNotice.setText(DELApplication.getForeign("通知权限状态"));
        mTvWhiteList.setText(DELApplication.getForeign("系统白名单设置教程"));
        mTvNote.setText(DELApplication.getForeign("如已设置，请忽略该条信息"));
        mCrLocation.setText(DELApplication.getForeign("去设置"));
        mCrGps.setText(DELApplication.getForeign("去设置"));
        mCrVoice.setText(DELApplication.getForeign("去设置"));
        mCrNotice.setText(DELApplication.getForeign("去设置"));
        mCrWhiteList.setText(DELApplication.getForeign("去设置"));
        // Only the volume is refreshed on each show; location, GPS, notification and whitelist
        // states stay as init left them.
        showVoice();
        super.show();
    }

    /**
     * ButterKnife.bind in init connects these ids to this method.
     */
    @OnClick({R.id.ll_close, R.id.cr_location, R.id.cr_gps, R.id.cr_voice, R.id.cr_notice, R.id.cr_white_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_close:
                dismiss();
                break;
            case R.id.cr_location:
                // 打开手机定位权限：the app's permissions are granted on its own settings page
                PermissionUtility.startAppSettings(mContext);
                break;
            case R.id.cr_gps:
                // 打开手机gps
                PermissionUtility.toggleGPS(mContext);
                dismiss();
                break;
            case R.id.cr_voice:
                // The dialog is dismissed before SettingActivity is started.
                dismiss();
                Intent settingIntent = new Intent(mContext, SettingActivity.class);
                mContext.startActivity(settingIntent);
                break;
            case R.id.cr_notice:
                // 打开通知权限
                PermissionUtility.startAppSettings(mContext);
                dismiss();
                break;
            case R.id.cr_white_list:
                // 打开webview，设置白名单
                Intent whiteListIntent = new Intent(mContext, WebViewActivity.class);
                // The URL goes to WebViewActivity under the "url" extra; this button is visible
                // only when mUrl was found.
                whiteListIntent.putExtra("url", mUrl);
                mContext.startActivity(whiteListIntent);
                dismiss();
                break;
            default:
                break;
        }
    }
}
