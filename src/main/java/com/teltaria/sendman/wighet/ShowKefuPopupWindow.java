/*
 * Builds a popup of stacked rows in code: a title row that is filled later through setTitle, one
 * row per phone, an optional online-service row and a cancel row. Every tappable row dismisses the
 * popup first and then reports to the single listener. If no listener has been set, a tap only
 * closes the sheet.
 */
package com.teltaria.sendman.wighet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;
import com.teltaria.sendman.interFace.InterFaces;

/**
 * A bottom sheet with customer service's phones (given as one space-separated string) and, when
 * given, its web page; what was tapped goes to the listener.
 */
public class ShowKefuPopupWindow extends PopupWindow {
    /**
     * Created empty and with no click action, so setTitle can fill it in after construction.
     */
    private final TextView mTitle;
    private InterFaces.OnDialogClickListenerKeFu mListener;

    public ShowKefuPopupWindow(Context context, String phones, final String url) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        mTitle = row(context, "", R.color.text_gray, null);
        list.addView(mTitle);
        if (!TextUtils.isEmpty(phones)) {
            // Trimming before splitting on runs of whitespace avoids an empty first entry, so "
            // 111  222 " gives the rows "111" and "222".
            for (final String phone : phones.trim().split("\\s+")) {
                // mListener is read when the row is tapped, not when it is built, so a listener
                // set after construction still receives the tap.
                list.addView(row(context, phone, R.color.theme_blue_dark, () -> mListener.onPhone(phone)));
            }
        }
        if (!TextUtils.isEmpty(url)) {
            list.addView(row(context, DELApplication.getForeign("在线客服"), R.color.theme_blue_dark, () -> mListener.jumpWeb(url)));
        }
        // Cancel also goes through the listener, after the popup has already dismissed itself.
        list.addView(row(context, DELApplication.getForeign("取消"), R.color.text_gray, () -> mListener.onCancel()));
        setContentView(list);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOnDialogClickListener(InterFaces.OnDialogClickListenerKeFu listener) {
        mListener = listener;
    }

    /**
     * Unlike the static row in ContactPhonePopupWindow, this is an instance method, because its
     * click wrapper dismisses this popup and checks mListener.
     */
    private TextView row(Context context, String text, int color, final Runnable onClick) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(context.getResources().getColor(color));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, SizeUtils.dp2px(14), 0, SizeUtils.dp2px(14));
        // A null action leaves the row inert, which is how the title row stays unclickable.
        if (onClick != null) {
            row.setOnClickListener(v -> {
                // The popup closes before the listener is called, so whatever the listener opens
                // appears with the sheet already gone.
                dismiss();
                if (mListener != null) {
                    onClick.run();
                }
            });
        }
        return row;
    }
}
