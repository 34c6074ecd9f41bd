package com.teltaria.sendman.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class StringUtils {
    public static SpannableString getString(String firstText, String secondText, int firstTextSize, int firstColor, int secondSize, int secondColor) {
        //整合所有数据
        String fullText = firstText + secondText;
        //创建SpannableString
        SpannableString spannableString = new SpannableString(fullText);
        // Any exception is swallowed, and the text returns with only the spans set so far. A null
        // firstText becomes the text "null" and then throws at length().
        try {
            //设置第一段文本的字体颜色以及字体大小，字体大小的布尔值为true表示单位为dp
            if (firstColor != 0) {
                spannableString.setSpan(new ForegroundColorSpan(firstColor), 0, firstText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Sizes are in dp because the flag is true. secondColor is applied even when it is 0,
            // which as an ARGB int is transparent.
            spannableString.setSpan(new AbsoluteSizeSpan(firstTextSize, true), 0, firstText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置第二段文本的字体颜色以及字体大小
            spannableString.setSpan(new ForegroundColorSpan(secondColor), firstText.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(secondSize, true), firstText.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        return spannableString;
    }
}
