package com.teltaria.sendman.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.teltaria.sendman.DELApplication;

public class UIHelper {

    public static void removeIcon(TextView me) {
        // Clears all four sides, including icons that were set in XML.
        me.setCompoundDrawables(null, null, null, null);
    }

    public enum Position{
        TOP,BOTTOM,LEFT,Gravity,RIGHT
    }

    public static void addIcon(TextView mine, int iconId, float iconW, float iconH, Position position) {
        Drawable rightDrawable = DELApplication.getInstance().getResources().getDrawable(iconId);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set here from dp
        // sizes.
        rightDrawable.setBounds(0, 0, com.blankj.utilcode.util.ConvertUtils.dp2px(iconW),
                com.blankj.utilcode.util.ConvertUtils.dp2px(iconH));
        switch (position) {
            case TOP:
                mine.setCompoundDrawables(null, rightDrawable, null, null);
                break;
            case BOTTOM:
                mine.setCompoundDrawables(null, null, null, rightDrawable);
                break;
            case LEFT:
                mine.setCompoundDrawables(rightDrawable, null, null, null);
                break;
            case RIGHT:
                mine.setCompoundDrawables(null, null, rightDrawable, null);
                break;
            // Gravity has no case, so the existing compound drawables stay unchanged.
            default:
                break;
        }

    }

}
