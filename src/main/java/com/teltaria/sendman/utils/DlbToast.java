/*
 * Builds custom centered toasts from the common_view_dlb_toast layout, using the application
 * instance for both the inflater and the Toast context, so no Activity is needed. Plain text
 * toasts go through initToast with the icon hidden, while the success, failed and alert variants
 * pass an icon to showImageToastBySrc. Null content is shown as empty text, and if no inflater is
 * available nothing is shown.
 */
package com.teltaria.sendman.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;

/**
 * Toast
 */
public class DlbToast {

    public static void showToast(String message) {
        // Every text-only entry point passes false for isImage, so the icon is hidden.
        initToast(message, false, Toast.LENGTH_SHORT);
    }

    public static void showToast(String message, int length) {
        // length goes straight to Toast.setDuration, so it should be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        initToast(message, false, length);
    }

    public static void showImageToastSuccess(CharSequence content) {
        showImageToastBySrc(content, R.mipmap.icon_toast_success);
    }

    public static void showImageToastFailed(CharSequence content) {
        showImageToastBySrc(content, R.mipmap.icon_toast_failed);
    }

    public static void showImageToastAlert(CharSequence content) {
        showImageToastBySrc(content, R.mipmap.icon_toast_alert);
    }

    /**
     * imageResId is passed to setImageResource, so it must be a drawable resource id. The duration
     * is always short here.
     */
    public static void showImageToastBySrc(CharSequence content, int imageResId) {
        LayoutInflater inflater = (LayoutInflater) DELApplication.getInstance().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        View view = inflater.inflate(R.layout.common_view_dlb_toast, null);
        TextView tv_toast = view.findViewById(R.id.common_tv_content);
        ImageView iv_des = view.findViewById(R.id.common_iv_des);
        iv_des.setImageResource(imageResId);
        tv_toast.setText(DataUtils.nullToEmpty(content));
        Toast toast = new Toast(DELApplication.getInstance().getApplicationContext());
        // The toast is centered, and the y offset of 50 pixels moves it off the exact center.
        toast.setGravity(Gravity.CENTER, 0, 50);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }


    /**
     * 初始化Toast弹出
     */
    private static void initToast(CharSequence content, boolean isImage, int length) {
        LayoutInflater inflater = (LayoutInflater) DELApplication.getInstance().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        View view = inflater.inflate(R.layout.common_view_dlb_toast, null);
        TextView tv_toast = view.findViewById(R.id.common_tv_content);
        ImageView iv_des = view.findViewById(R.id.common_iv_des);
        // The icon is set to GONE rather than INVISIBLE, so it takes no space and the text sits
        // alone in the toast.
        iv_des.setVisibility(isImage ? View.VISIBLE : View.GONE);
        tv_toast.setText(DataUtils.nullToEmpty(content));
        Toast toast = new Toast(DELApplication.getInstance().getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 50);
        toast.setDuration(length);
        toast.setView(view);
        toast.show();
    }
}
