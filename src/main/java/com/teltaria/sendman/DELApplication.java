/*
 * Sets up process-wide state when the app process starts and exposes it to the rest of the app
 * through static fields and helpers. onCreate stores the instance and application context, opens
 * the MMKV store, and creates the shared Gson, LanguageUtil and PositionUtils objects. It then
 * records the lowercased phone brand and model and initializes Umeng push, the Baidu map and
 * navigation SDKs, Bugly crash reporting and the log watcher. Other code reads the static fields
 * directly, so helpers such as getForeign and sendAppRunningStatus work only after onCreate has
 * run. Push registration finishes asynchronously and fills sDeviceToken later, while
 * getSymbolOfMoney and getWhiteMap derive values from saved preferences and the loaded ConfigBean.
 */
package com.teltaria.sendman;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.teltaria.sendman.bean.ConfigBean;
import com.teltaria.sendman.bean.DeliverInfoBean;
import com.teltaria.sendman.bean.PollingInterval;
import com.teltaria.sendman.bean.WhiteListBean;
import com.teltaria.sendman.language.LanguageUtil;
import com.teltaria.sendman.language.PlaceholderBean;
import com.teltaria.sendman.service.UmengNotificationService;
import com.teltaria.sendman.utils.Constant;
import com.teltaria.sendman.utils.DataConversionUtils;
import com.teltaria.sendman.utils.LogWatcher;
import com.teltaria.sendman.utils.PositionUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * Application类
 */
public class DELApplication extends Application {
    /**
     * 实例
     */
    private static DELApplication sInstance;

    public static boolean sIsNeedUpdateVersion;

    public static HashMap<String, Object> sWhiteList;
    /**
     * 需要申请的权限
     */
    public static final String[] PERMISSIONLOCATE = {
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"
    };

    /**
     * Returns the cached symbol if there is one, otherwise reads current_symbol from the config
     * preferences and caches it. When nothing is saved it returns ￥ without caching it, so a
     * symbol saved later is still picked up. Example: with $ stored, the first call reads the
     * preferences and caches $, and later calls return the field without touching preferences.
     */
    public static String getSymbolOfMoney() {
        if (TextUtils.isEmpty(sCurrencySymbol)) {
            String current_symbol = SPUtils.getInstance("config").getString("current_symbol");
            if (TextUtils.isEmpty(current_symbol)) {
                return "￥";
            } else {
                sCurrencySymbol = current_symbol;
                return current_symbol;
            }
        } else {
            return sCurrencySymbol;
        }
    }

    /**
     * The instance the framework created; it is set in onCreate.
     */
    public static DELApplication getInstance() {
        return sInstance;
    }

    public static boolean isOpenMultilingual() {
        return sOpenMultilingual;
    }

    public static Gson gson;
    private PushAgent mPushAgent;
    private Handler handler;
    public static LanguageUtil util;

    private List<Activity> activities = new ArrayList<>();

    /**
     * Class.getName yields the fully qualified class name, which APP_FOLDER_NAME reuses as its
     * value.
     */
    private static final String TAG = DELApplication.class.getName();
    /**
     * Same value as TAG, which is the fully qualified class name "com.teltaria.sendman.DELApplication".
     */
    public static final String APP_FOLDER_NAME = TAG;

    /**
     * Assigned in onCreate and null before that, so static helpers that broadcast through it must
     * not run earlier.
     */
    public static Context sApplicationContext = null;

    public static PositionUtils positionUtils;

    // 判断应用程序是否在前台运行
    public static boolean sIsForegroundRunning = false;
    public static boolean isStopUpdateThread = false;

    // 是否必须更新
    public static boolean sIsMustUpdate;

    public static String sTicket;

    /**
     * Lazily filled cache for getSymbolOfMoney; once it is non-empty, preferences are no longer
     * read.
     */
    public static String sCurrencySymbol;
    public static String sCurrencyText;

    /**
     * 版本名
     */
    public static String sVersionName;
    /**
     * 版本号
     */
    public static int sVersionCode;
    /**
     * 构建号
     */
    public static String sBuildCode;

    /**
     * 语言简写
     */
    public static String sNowLangValue;

    /**
     * Default MMKV instance, opened in onCreate only after MMKV.initialize, which the library
     * requires to run first.
     */
    public static MMKV mmkv;

    /**
     * 设备的标签
     */
    public static String sDeviceId;
    /**
     * 主题色
     */
    public static int sThemeColor;
    /**
     * 当前骑手
     */
    public static DeliverInfoBean sCurrentDeliver;

    /**
     * Filled by the push registration success callback, so it stays null until registration
     * succeeds; the same token is also written to the config preferences.
     */
    public static String sDeviceToken;

    /**
     * 获取地图类型
     */
    public static String sShowMapType;
    /**
     * 手机品牌
     */
    public static String sPhoneBrand;
    /**
     * 手机型号
     */
    public static String sPhoneModel;
    /**
     * 配置类
     */
    public static ConfigBean sConfigBean;

    public static int international_phone;

    /**
     * 多语言
     */
    public static boolean sOpenMultilingual;
    /**
     * 定位间隔时间
     */
    public static PollingInterval sPollingInterval;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so getInstance already returns this object to anything the later
        // initializers trigger.
        sInstance = this;
        // MMKV must be initialized before the default instance can be opened on the next line.
        MMKV.initialize(this);
        mmkv = MMKV.defaultMMKV();
        gson = new Gson();
        util = LanguageUtil.getInstance();
        positionUtils = PositionUtils.getInstance();
        sApplicationContext = getApplicationContext();
        // Brand and model are stored lowercased, so code comparing against them must use lowercase
        // text.
        sPhoneBrand = Build.MANUFACTURER.toLowerCase();
        sPhoneModel = Build.MODEL.toLowerCase();
        SPUtils userSp = SPUtils.getInstance("users");
        userSp.put("",sPhoneBrand);
        userSp.put("",sPhoneModel);
        initSdk();
        // The third argument turns on Bugly's debug mode.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        // Builds the watcher for this package and starts watching immediately.
        LogWatcher.getInstance().init(getApplicationContext(),getPackageName()).startWatch();
    }

    /**
     * Umeng push is set up before the Baidu map SDK; failures inside Umeng setup are caught there,
     * so the map SDK still initializes.
     */
    private void initSdk() {
        initUmengSDK();
        initBaiduMapSDK();
    }


    private void initUmengSDK() {
        // Any exception from Umeng setup, including one thrown by initUpush, is caught and printed
        // so that app startup continues without push.
        try {
            UMConfigure.init(this, 1, "YOUR_UMENG_APP_KEY");
            // mPushAgent must be assigned here, before initUpush, which installs its handlers on
            // this agent.
            mPushAgent = PushAgent.getInstance(this);
            // Registration completes asynchronously: the callback runs later, so the token is not
            // yet available when onCreate returns.
            mPushAgent.register(new IUmengRegisterCallback() {

                @Override
                public void onSuccess(String deviceToken) {
                    sDeviceToken = deviceToken;
                    SPUtils.getInstance("config").put("deviceToken", deviceToken);
                    Log.i("deviceToken", "注册成功    deviceToken = " + deviceToken);
                }

                @Override
                public void onFailure(String s, String s1) {
                    // A failure is only logged; sDeviceToken and the saved token keep whatever
                    // values they had before.
                    Log.i("deviceToken", "注册失败  s= " + s + "      s1= " + s1);
                }
            });
            initUpush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBaiduMapSDK() {
        // HTTPS is enabled before initialize, and the coordinate type is then fixed to BD09LL,
        // Baidu's latitude and longitude system, for positions handed to the map.
        SDKInitializer.setHttpsEnable(true);
        // 初始化百度地图SDK
        SDKInitializer.initialize(this);
        // 设置使用的坐标类型为BD09LL
        SDKInitializer.setCoordType(CoordType.BD09LL);
        // 开启导航sdk日志输出
        BaiduNaviManagerFactory.getBaiduNaviManager().enableOutLog(true);
    }

    /**
     * Translates a key through the shared LanguageUtil and logs each lookup at error level. util
     * is assigned in onCreate, so calling this earlier throws a NullPointerException.
     */
    public static String getForeign(String key) {
        String s = util.transformLanguage(key);
        Log.e(LanguageUtil.TAG, "查询的key:" + key + "   返回的结果:" + s);
        return s;
    }

    /**
     * Same lookup, with the placeholder values passed on to LanguageUtil for substitution.
     */
    public static String getForeign(String key, List<PlaceholderBean> placeholderBeans) {
        String s = util.transformLanguage(key, placeholderBeans);
        Log.e(LanguageUtil.TAG, "查询的key:" + key + "   返回的结果:" + s);
        return s;
    }

    /**
     * Same as the placeholder form, with isNeedTransform forwarded to LanguageUtil unchanged.
     */
    public static String getForeign(String key, List<PlaceholderBean> placeholderBeans, boolean isNeedTransform) {
        String s = util.transformLanguage(key, placeholderBeans, isNeedTransform);
        Log.e(LanguageUtil.TAG, "查询的key:" + key + "   返回的结果:" + s);
        return s;
    }


    /**
     * 广播本APP的前后台运行状态
     */
    public static void sendAppRunningStatus(boolean isForeground) {
        // The flag is updated before the broadcast, so receivers that read sIsForegroundRunning
        // see the new state. sApplicationContext must already be set by onCreate.
        sIsForegroundRunning = isForeground;
        // Receivers listen for the Constant.APPSTATUS action and read the boolean extra
        // isForeground.
        Intent intent = new Intent(Constant.APPSTATUS);
        intent.putExtra("isForeground", isForeground);
        sApplicationContext.sendBroadcast(intent);
    }

    /**
     * 设置Push的相关信息
     */
    private void initUpush() {
        // Handler bound to the main looper, so custom-message tracking is posted to the main
        // thread instead of running on the calling thread.
        handler = new Handler(getMainLooper());
        mPushAgent.setNotificationPlaySound(1);
        //使用自定义的NotificationHandler处理消息通知
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            /**
             * 通知的回调方法
             */
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                super.dealWithNotificationMessage(context, uMessage);
            }

            /**
             * 自定义消息的回调方法
             */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Reports the custom message to Umeng as clicked, on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 上报自定义消息的点击
                        UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                    }
                });
            }

            /**
             自定义通知栏样式的回调方法
             */
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // Only builder_id 1 gets the custom layout with title, text and both icons; every
                // other id falls back to the SDK's default notification.
                switch (msg.builder_id) {
                    case 1:
                        Notification.Builder builder = new Notification.Builder(context);
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
                                R.layout.notification_view);
                        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                        myNotificationView.setImageViewBitmap(R.id.notification_large_icon,
                                getLargeIcon(context, msg));
                        myNotificationView.setImageViewResource(R.id.notification_small_icon,
                                getSmallIconId(context, msg));
                        // The small icon is set on the builder as well as on the custom view,
                        // because a notification needs a small icon for the status bar.
                        builder.setContent(myNotificationView)
                                .setSmallIcon(getSmallIconId(context, msg))
                                .setTicker(msg.ticker)
                                .setAutoCancel(true);

                        return builder.getNotification();
                    default:
                        //其他builder_id使用默认样式
                        return super.getNotification(context, msg);
                }
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

        /**
         * 自定义行为的回调处理
         */
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                super.openUrl(context, msg);
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {

            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

        // 注册service
        mPushAgent.setPushIntentServiceClass(UmengNotificationService.class);

        //设置第三方的信息和其他信息
        String xiaomiId = "";
        String xiaomiKey = "";
        // Each vendor channel below registers only when its id or key string is non-empty; Huawei
        // and vivo register unconditionally.
        if (!TextUtils.isEmpty(xiaomiId)) {
            MiPushRegistar.register(this, xiaomiId, xiaomiKey);
        }

        // 注册华为通道
        HuaWeiRegister.register(this);

        String MEIZUID = "";
        String MEIZUKEY = "";
        if (!TextUtils.isEmpty(MEIZUID)) {
            MeizuRegister.register(this, MEIZUID, MEIZUKEY);
        }
        String OPPOKEY = "";
        String OPPOSECRET = "";
        if (!TextUtils.isEmpty(OPPOKEY)) {
            OppoRegister.register(this, OPPOKEY, OPPOSECRET);
        }
        // 注册vivo通道
        VivoRegister.register(this);
    }

    /**
     * Builds a new map from the android_white_setting of the loaded ConfigBean through
     * DataConversionUtils. It returns an empty map when no config is loaded, the setting is
     * absent, or field access fails.
     */
    public static Map<String,Object> getWhiteMap(){
        WhiteListBean android_white_setting = null;
        Map<String,Object> map = new HashMap<>();
        if (sConfigBean != null) {
            android_white_setting = sConfigBean.getAndroid_white_setting();
        }
        if (android_white_setting != null) {
            try {
                 map = DataConversionUtils.objectToMap(android_white_setting);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }



}
