/*
 * One static conversion turns a duration in milliseconds into a localized text plus a value for
 * each unit. It relies on DELApplication for translation and for placeholder substitution.
 */
package com.teltaria.sendman.utils;

import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.bean.TimeSpanBean;
import com.teltaria.sendman.language.PlaceholderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间跨度转换（带多语言占位符）
 */
public class ConvertUtils {

    /**
     * 把毫秒拆成 天/小时/分钟/秒/毫秒，最多 precision 个单位。
     * timeStr 为 "X1天=1X2小时=2" 按占位符翻译后的文本；placeholderBeans 为 单位 -> 数值，
     * isNeedTransform 时单位取译文。millis 或 precision 不大于0时返回 null。
     */
    public static TimeSpanBean millis2FitTimeSpan(long millis, int precision, boolean isNeedTransform) {
        if (millis <= 0 || precision <= 0) return null;
        String[] units = {"天", "小时", "分钟", "秒", "毫秒"};
        String[] keys = {"X1天", "X2小时", "X3分钟", "X4秒", "X5毫秒"};
        int[] unitLen = {86400000, 3600000, 60000, 1000, 1};
        // Capped at the five units, so any larger precision behaves like 5.
        precision = Math.min(precision, 5);
        StringBuilder sb = new StringBuilder();
        List<PlaceholderBean> placeholders = new ArrayList<>();
        List<PlaceholderBean> unitValues = new ArrayList<>();
        for (int i = 0; i < precision; i++) {
            // precision counts unit slots starting from days, not only the units that are
            // non-zero. For example, 3,723,000 ms with precision 3 skips days, takes 1 hour
            // (leaving 123,000) and 2 minutes (leaving 3,000), and then stops. The remaining 3
            // seconds are truncated, not rounded.
            if (millis >= unitLen[i]) {
                long mode = millis / unitLen[i];
                millis -= mode * unitLen[i];
                // Entries are concatenated with no separator, for example "X2小时=1X3分钟=2", and the
                // same key and value pairs go into placeholders.
                sb.append(keys[i]).append("=").append(mode);
                placeholders.add(new PlaceholderBean(keys[i], String.valueOf(mode)));
                unitValues.add(new PlaceholderBean(isNeedTransform ? DELApplication.getForeign(units[i]) : units[i], String.valueOf(mode)));
            }
        }
        String timeStr = isNeedTransform ? DELApplication.getForeign(sb.toString(), placeholders, true)
                : DELApplication.util.reductionTimeStr(sb.toString(), placeholders);
        return new TimeSpanBean(timeStr, unitValues);
    }
}
