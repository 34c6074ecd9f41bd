/*
 * Drives a countdown label for a resend-style button: each tick disables the label and shows the
 * remaining whole seconds in gray, and when it finishes the label becomes clickable again in the
 * theme color. Both setChangeTextView and setContext must be called before start, because both
 * callbacks use these fields.
 */
package com.teltaria.sendman.utils;

import android.content.Context;
import android.widget.TextView;

import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;

/**
 * 倒计时
 */
public class CountDownTimer extends android.os.CountDownTimer {
    private TextView mChangeTextView;
    private Context mContext;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mChangeTextView.setClickable(false);
        // Integer division drops the fraction, so 59,500 ms left shows as 59.
        mChangeTextView.setText(DELApplication.getForeign(millisUntilFinished / 1000 + "秒"));
        mChangeTextView.setTextColor(mContext.getResources().getColor(R.color.text_gray));
    }

    @Override
    public void onFinish() {
        mChangeTextView.setText("重新获取");
        mChangeTextView.setClickable(true);
        mChangeTextView.setTextColor(mContext.getResources().getColor(R.color.theme_blue_dark));
    }


    public void setChangeTextView(TextView changeTextView) {
        mChangeTextView = changeTextView;
    }

    public void setContext(Context context) {
        mContext = context;
    }
}
