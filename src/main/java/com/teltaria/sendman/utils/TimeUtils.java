/*
 * Turns durations into countdown text. millis2FitTimeSpan splits milliseconds into counts from
 * days down to milliseconds, tags them with the keys X1 to X5, and returns them with a template
 * string. showTime takes seconds and formats them through ConvertUtils.millis2FitTimeSpan. It then
 * wraps the result in phrases translated by DELApplication.getForeign and colors it orange.
 * getHourAndMinute cuts the hour and minute out of a date-time string.
 */
package com.teltaria.sendman.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;

import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;
import com.teltaria.sendman.bean.TimeSpanBean;
import com.teltaria.sendman.language.PlaceholderBean;
import com.teltaria.sendman.language.PlaceholderMapBean;

import java.util.LinkedList;

/**
 * Description :时间规则
 */
public class TimeUtils {
    /**
     * Each unit from days down, limited to precision, takes as many whole units as fit and passes
     * on the rest. For example, 90061001 ms with precision 4 gives X1=1天X2=1小时X3=1分钟X4=1秒, and the
     * leftover 1 ms is dropped.
     */
    public static PlaceholderMapBean millis2FitTimeSpan(long millis, int precision) {
        LinkedList<PlaceholderBean> placeholders = new LinkedList<>();
        // A non-positive millis or precision returns null. A positive value smaller than every
        // unit in range returns an empty string and an empty list instead.
        if (millis <= 0 || precision <= 0) return null;
        StringBuilder sb = new StringBuilder();
        String[] units = {"天", "小时", "分钟", "秒", "毫秒"};
        String[] keys = {"X1", "X2", "X3", "X4", "X5"};
        int[] unitLen = {86400000, 3600000, 60000, 1000, 1};
        precision = Math.min(precision, 5);
        for (int i = 0; i < precision; i++) {
            // Units with a zero count are skipped, so the keys in the result can have gaps, such
            // as X1 followed by X4.
            if (millis >= unitLen[i]) {
                long mode = millis / unitLen[i];
                millis -= mode * unitLen[i];
                PlaceholderBean placeholder = new PlaceholderBean(keys[i], mode +"");
                sb.append(placeholder.getKey() + "=" + placeholder.getValue());
                sb.append(units[i]);
                placeholders.add(placeholder);
            }
        }
        return new PlaceholderMapBean(sb.toString(),placeholders);
    }

    /***
     * 显示倒计时方法
     * return 着色后的倒计时文本，出错时为 null
     */
    public static SpannableString showTime(Context mContext,String name,long timer) {
        SpannableString sPanStr = null;
       try {
           Log.e("xcy66","当前时间:"+timer );
           if (timer <= 0) {
               // timer is in seconds. Zero and negative values both take this overdue branch and
               // use the absolute amount.
               TimeSpanBean beanspan = ConvertUtils.millis2FitTimeSpan(Math.abs(timer) * 1000, 4,true);
               beanspan.transformTimeStr();
               String value = beanspan.getTimeStr();
               Log.e("xcy66","已超时的文本:"+value+" 当前占位符:"+beanspan.getPlaceholderBeans());
               String  timerStr = DELApplication.getForeign("已超过")+"  "+ name +"  "+ DELApplication.getForeign("时间") +"  "+value;
               Log.e("xcy66","已超时的文本(翻译后):"+timerStr);
              sPanStr = TextUtil.changeColorByWord(mContext.getResources().getColor(R.color.text_orange),timerStr,timerStr);
           } else {
               TimeSpanBean beanspan = ConvertUtils.millis2FitTimeSpan(timer * 1000, 4,true);
               beanspan.transformTimeStr();
               String value = beanspan.getTimeStr();
               Log.e("xcy66","未超时转换的文本:"+value+" 当前占位符:"+beanspan.getPlaceholderBeans());
               String timerStr;
               // The match is against the translated word, so this template is chosen only when
               // name holds that translated text. The else branch passes name through getForeign
               // again.
               if (name.equals(DELApplication.getForeign("送达"))) {
                   /**送达类型显示为“时间+内送达”**/
                   timerStr = value + DELApplication.getForeign("内送达");
               } else {
                   timerStr = DELApplication.getForeign("还剩")+"  "+value +DELApplication.getForeign(name);
               }
               Log.e("xcy66","未超时的文本(翻译后):"+timerStr);
               sPanStr = TextUtil.changeColorByWord(mContext.getResources().getColor(R.color.text_orange),timerStr,timerStr);
           }
       }catch (NullPointerException e){
           e.printStackTrace();
       }
        return sPanStr;
    }

    /**
     * 获取时分
     */
    public static String getHourAndMinute(String date) {
        // Takes the part after the first space, or the whole string when there is no space, so "d
        // 08:30:15" gives "08:30". An empty remainder leaves the array unfilled, and the result is
        // "null:null".
        String string = date.substring(date.indexOf(" ")+1);
        String[] split = new String[3];
       if (!TextUtils.isEmpty(string))  split = string.split(":");
        return split[0] + ":" + split[1];
    }
}
