/*
 * Static helpers with no shared state. They cover foreground detection, ListView sizing, clipboard
 * copy and paste, time formatting, text measurement, an installed-package check, list casting,
 * language detection and a Google Play services check. Each reads what it needs from the Context
 * or arguments it is given.
 */
package com.teltaria.sendman.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 类说明：工具类
 */
public class Utils {
    public static boolean isAppOnForeground(Context context) {
        return !isApplicationBroughtToBackground(context);
    }

    /**
     * Compares the package of the top running task with this app's package. An empty task list
     * counts as not in background, so isAppOnForeground then returns true.
     */
    public static boolean isApplicationBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sums every item's height, measured with unspecified size specs, and adds one divider between
     * each pair. For example, three 100px rows with a 2px divider give 304. With no items the
     * height comes out as minus one divider.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }


    //复制操作
    public static void copy(Context context, String content) {
        ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the whole primary clip with a single unlabeled plain-text item.
        cbm.setPrimaryClip(ClipData.newPlainText(null, content));
    }

    //粘贴操作
    public static String paste(Context context) {
        ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cData = cbm.getPrimaryClip();
        // Returns "" when the clipboard holds no clip, no items or no text. Only the first item is read.
        CharSequence text = (cData != null && cData.getItemCount() > 0) ? cData.getItemAt(0).getText() : null;
        return text != null ? text.toString() : "";
    }

    @SuppressLint("DefaultLocale")
    public static String millis2FitTimeSpan(long millis) {
        long hour = millis / (60 * 60 * 1000);
        long min = ((millis - hour * (60 * 60 * 1000)) / (60 * 1000));
        long s = (millis - hour * (60 * 60 * 1000) - min * (60 * 1000)) / 1000;
        String hourStr = hour < 10 ? "0" + hour : hour + "";
        String minStr = min < 10 ? "0" + min : min + "";
        String sStr = s < 10 ? "0" + s : s + "";
        return hourStr + ":" + minStr + ":" + sStr;
    }

    /**
     * 获取某个字号所对应的实际高度
     *
     * @param txtSize 字号
     * @return 对应的像素值
     */
    public static int getFontHeight(int txtSize) {
        Paint paint = new Paint();
        paint.setTextSize(txtSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // fontMetrics.top is negative, so descent minus top is the distance from top to descent.
        // That distance is rounded up and added to txtSize itself.
        return (int) (txtSize + Math.ceil(fontMetrics.descent - fontMetrics.top));
    }

    /**
     * 获取文字实际的宽度
     *
     * @param txtSize 文字大小
     * @param chars   文字
     * @param context 上下文
     * @return 文字实际的宽度
     */
    public static int getTextViewWidth(int txtSize, String chars, Context context) {
        // A throwaway TextView supplies a Paint whose text size is txtSize scaled as sp for this
        // context's display.
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
        Paint paint = view.getPaint();
        float wordWidth = paint.measureText(chars);
        // Empty text measures 0 and returns 0. Any other width is truncated and padded by 10
        // pixels.
        return wordWidth == 0 ? 0 : (int) wordWidth + 10;
    }

    public static boolean isAvilible(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // Collects the name of every installed package visible to this app and checks membership.
        // A null list gives false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        return pName.contains(packageName);
    }// 判断是否安装了指定包名的应用

    // 强转数据类型
    public static <T> List<T> castList(Object obj, Class<T> clazz) {
        List<T> result = new ArrayList<T>();
        if (obj instanceof List<?>) {
            for (Object o : (List<?>) obj) {
                result.add(clazz.cast(o));
            }
            return result;
        }
        return null;
    }

    public static String getSystemLanguage() {
        // 取完整的语言区域（如 en_US、zh_TW），仅语言码不含下划线
        String language = Locale.getDefault().toString();
        // The checks are substring matches, so any English locale with a country, such as en_GB,
        // gives english. Every other locale, including plain en, gives chinese unless it contains
        // zh_TW.
        if (language.contains("en_")) {
            return "english";
        } else if (language.contains("zh_TW")) {
            return "traditional";
        } else {
            return "chinese";
        }
    }

    /**
     * 判断是否装有Google Play服务
     */
    public static boolean isGooglePlay(WeakReference<Activity> activity) {
        GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
        int resultCode = instance.isGooglePlayServicesAvailable(activity.get());
        boolean available = true;
        if (resultCode != ConnectionResult.SUCCESS) {
            available = false;
            if (instance.isUserResolvableError(resultCode)) {
                Dialog dialog = instance.getErrorDialog(activity.get(), resultCode, 2404);
                dialog.show();
            }
        }
        return available;

    }
}
