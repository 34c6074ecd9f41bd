/*
 * Builds its content in code: one centered text row per PhoneBean, followed by a cancel row,
 * stacked in a white vertical LinearLayout inside a full-width popup. Each row carries its own
 * click action. Where the sheet appears is left to the caller's show call.
 */
package com.teltaria.sendman.wighet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import com.teltaria.sendman.bean.PhoneBean;

import java.util.List;

/**
 * A bottom sheet listing an order's phones; tapping one opens the dialer on it.
 */
public class ContactPhonePopupWindow extends PopupWindow {

    public ContactPhonePopupWindow(Context context, List<PhoneBean> phones) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (PhoneBean phone : phones) {
            // When a title is present it is followed by two spaces, so the row reads "title
            // number"; without a title only the number shows.
            String title = TextUtils.isEmpty(phone.getTitle()) ? "" : phone.getTitle() + "  ";
            list.addView(row(context, title + phone.getPhone(), R.color.theme_blue_dark, () -> {
                // ACTION_DIAL only fills in the dialer and needs no call permission; the popup
                // closes right after.
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.getPhone())));
                dismiss();
            }));
        }
        // The cancel row is always added last, even when the phone list is empty, so the sheet can
        // always be closed from inside.
        list.addView(row(context, DELApplication.getForeign("取消"), R.color.text_gray, this::dismiss));
        setContentView(list);
        // Being focusable and outside-touchable, with a non-null background, lets a tap outside
        // the popup or the back key dismiss it. The transparent drawable lets the white list show
        // through.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Shared row factory: 16 sp centered text with 14 dp of vertical padding. color is a resource
     * id and is resolved here.
     */
    private static TextView row(Context context, String text, int color, Runnable onClick) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(context.getResources().getColor(color));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, SizeUtils.dp2px(14), 0, SizeUtils.dp2px(14));
        row.setOnClickListener(v -> onClick.run());
        return row;
    }
}
