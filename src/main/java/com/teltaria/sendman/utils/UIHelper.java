/*
 * Sets or clears a single compound icon on a TextView, sizing the drawable from dp values.
 */
package com.teltaria.sendman.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.teltaria.sendman.DELApplication;

public class UIHelper {

    public static void removeIcon(TextView textView) {
        textView.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Gravity has no case in addIcon, so passing it leaves the TextView's drawables unchanged.
     */
    public enum Position{
        TOP,BOTTOM,LEFT,Gravity,RIGHT
    }

    /**
     * Each call replaces all four compound drawables, so an icon already set on another side is
     * cleared. Bounds are set first because setCompoundDrawables draws with the drawable's own
     * bounds rather than its intrinsic size.
     */
    public static void addIcon(TextView textView, int iconId, float iconW, float iconH, Position position) {
        Drawable drawable = DELApplication.getInstance().getResources().getDrawable(iconId);
        drawable.setBounds(0, 0, com.blankj.utilcode.util.ConvertUtils.dp2px(iconW),
                com.blankj.utilcode.util.ConvertUtils.dp2px(iconH));
        switch (position) {
            case TOP:
                textView.setCompoundDrawables(null, drawable, null, null);
                break;
            case BOTTOM:
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
            case LEFT:
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
            case RIGHT:
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            default:
                break;
        }

    }

}
