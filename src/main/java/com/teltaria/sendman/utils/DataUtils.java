/*
 * Static helpers for null-or-empty checks and for formatting money strings to two decimals, either
 * as plain text or as a Spannable that draws the integer part larger than the decimals.
 */
package com.teltaria.sendman.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 数据工具类
 */
public class DataUtils {

    public static <T> boolean isEmptyList(List<T> array) {
        return array == null || array.isEmpty();
    }

    /**
     * 四舍五入保留两位小数并格式化
     */
    public static String formatTwoNum(String money) {
        // Throws on null or non-numeric input; HALF_UP turns "12.345" into 12.35 and "2.005" into
        // 2.01.
        BigDecimal bg = new BigDecimal(money);
        BigDecimal b = bg.setScale(2, BigDecimal.ROUND_HALF_UP);
        // The pattern has no grouping and always two decimals, so "5" becomes "5.00" and "1234.5"
        // becomes "1234.50".
        DecimalFormat df = new DecimalFormat("###0.00");
        return df.format(b);
    }

    /**
     * 格式化数据样式大小
     */
    public static Spannable handlerPriceSpannable(String price) {
        price = formatTwoNum(price);
        Spannable span = new SpannableString(
                price);
        // After formatting, the last three characters are always the separator and the two
        // decimals; for "128.50", indices 0 to 3 get 34 dp and indices 3 to 6 get 16 dp.
        span.setSpan(new AbsoluteSizeSpan(
                34, true), 0, price.length() - 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(
                16, true), price.length() - 3, price.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return span;
    }

    public static Spannable handlerPriceSpannable2(String price) {
        price = formatTwoNum(price);
        Spannable span = new SpannableString(
                price);
        span.setSpan(new AbsoluteSizeSpan(
                22, true), 0, price.length() - 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(
                16, true), price.length() - 3, price.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return span;
    }

    /**
     * 判断id是判断为空
     */
    public static boolean isEmptyId(String id) {
        // Only null, "" and the exact string "0" count as no id; "00" or " 0" count as present.
        return TextUtils.isEmpty(id) || "0".equals(id);
    }


    /**
     * null转"" 方法
     *
     * @param charSequence 需要判断的值
     * @return 返回""或本来的值
     */
    public static CharSequence nullToEmpty(CharSequence charSequence) {
        if (charSequence == null) {
            return "";
        }
        return charSequence;
    }
}
