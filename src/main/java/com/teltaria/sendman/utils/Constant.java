/*
 * Gathers app-wide constants, including preference key names, broadcast action strings, Intent
 * extra names, message codes for scanning and service key values. Several preference keys share a
 * value, for example SP_WORK and SP_STATUS are both "status", so they read and write the same
 * stored entry. The strings built from packageName take their value once, when the class loads.
 */
package com.teltaria.sendman.utils;

public class Constant {
    /**
     * The stored values of SP_NAV_TYPE. Changing one of these strings makes choices saved earlier
     * match no type.
     */
    public static final String CAR = "car";//驾车
    public static final String WALK = "walk";//步行
    public static final String BIKE = "bike";//骑行

    public static final String SP_NAV_TYPE = "nav_type";//保存的默认导航类型  "walk |  car |  bike
    public static final String SP_SITE_PHONE = "site_phone";//保存站点电话
    public static final String SP_SYMBOL = "current_symbol";
    public static final String SP_USER_PHONE = "phone";
    public static final String SP_AVATAR = "avatar";
    public static final String SP_USER_SHOW_PHONE = "show_phone";
    public static final String SP_USER_OPEN_ID = "openid";
    public static final String SP_USER_UID = "uid";
    public static final String SP_USER_NAME = "name";
    public static final String SP_GROUP = "group";
    /**
     * Same key as SP_STATUS, so writing through either name overwrites the other.
     */
    public static final String SP_WORK = "status";
    public static final String SP_DEVICE_ID = "device_id";
    public static final String SP_TICKET = "ticket";
    public static final String SP_ANDROID_VERSION = "android_version";
    public static final String SP_ANDROID_VDES = "android_vdes";
    public static final String SP_ANDROID_VCODE = "android_vcode";
    public static final String SP_ANDROID_URL = "android_url";
    public static final String SP_USER_IS_NOTICE = "is_notice";
    public static final String SP_PHONE_MODEL = "";
    public static final String SP_PHONE_BRAND = "";
    public static final String SP_PHONE_SITE = "";
    public static final String SP_NOW_LAT = "now_lat";
    public static final String SP_NOW_LNG = "now_lng";
    public static final String SP_STATUS = "status";
    /**
     * SP_STORE_ID and SP_STORE_IDS are separate keys that differ only by the trailing s.
     */
    public static final String SP_STORE_ID = "store_id";
    public static final String SP_STORE_IDS = "store_ids";
    public static final String SP_NOW_LANG = "now_lang";

    public static final int BACK_TIME = 12000;// 定位时间间隔


    public static final String BAIDU_KEY = "YOUR_BAIDU_API_KEY";
    public static final String BAIDU_SECRET = "YOUR_BAIDU_SECRET_KEY";
    public static final String BAIDU_ID = "YOUR_BAIDU_APP_ID";
    /**
     * AuthService saves the token under ACCESS_TOKEN and its fetch time, in epoch milliseconds,
     * under TIME_STAMP. Both live in the CONFIG preferences file.
     */
    public final static String TIME_STAMP = "time_stamp";
    public static final String ACCESS_TOKEN = "access_token";
    /**
     * Name of the preferences file, not a key inside it.
     */
    public static final String CONFIG = "config";
    public static final String USERS = "users";
    public static final String DELIVER = "deliver_info";

    public static final String UMENG_KEY = "YOUR_UMENG_APP_KEY";
    public static final String UMENG_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    /**
     * Not final, but mainServiceName, broadCast_CloseMp3 and APPSTATUS copy it when the class
     * loads. Assigning it later does not change them.
     */
    public static String packageName = "com.teltaria.sendman";
    /**
     * Yields "com.teltaria.sendman.service.DownLoadIntentService", which must match the service's class
     * name.
     */
    public static String mainServiceName = packageName + ".service.DownLoadIntentService";
    /**
     * Yields "com.teltaria.sendman.closemp3lpp", a broadcast action that senders and receivers
     * must both use unchanged.
     */
    public static String broadCast_CloseMp3 = packageName + ".closemp3lpp";

    //------------------------------音量变化监听----------------------------------------------------------------
    public static final String ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION";
    //------------------------------谷歌地图----------------------------------------------------------------
    public static final String GOOGLE_MAP_DIRECTION_URL = "https://maps.googleapis.com/maps/api/directions/";//路径导航
    public static final String GOOGLE_MAP_KEY = "YOUR_GOOGLE_MAPS_API_KEY";//谷歌路径导航密钥

    //------------------------------推送----------------------------------------------------------------

    public static final String ACTION_POLLING_NEW_ORDER = "com.polling.newOrder";//新订单推送
    public static final String ACTION_POLLING_REWARD = "com.polling.reward";//红包推送
    public static final String ACTION_POLLING_COUNT = "com.polling.count";//数量改变推送
    public static final String ACTION_REMINDERS = "com.polling.reminders";//关闭声音
    public static final String REMOCE_ACTION_REMINDERS = "com.polling.reminders.remove";//关闭弹窗提醒
    public static final String ACTION_DEVICE_TOKEN_SUCCESS = "com.device.token";//设备token获取成功
    public static final String ACTION_UPDATE = "com.update.huidiao";//定位成功回调
    public static final String ACTION_UPDATE_ORDER_LIST = "com.update.order";
    public static final String ACTION_UPDATE_FAILED = "com.update.failed";//定位失败回调

    //------------------------------Intent参数----------------------------------------
    public static final String INTENT_ZXING_CONFIG = "zxingConfig";
    /**
     * Extra keys shared between the screen that builds an Intent and the one that reads it. Both
     * sides must use the same constant.
     */
    public static final String INTENT_TYPE = "type";
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_USER_PHONE = "user_phone";
    public static final String INTENT_CUSTOMER_PHONES = "customer_phones";
    public static final String INTENT_SUPPLY_ID = "supply_id";
    public static final String INTENT_ACTION = "action";


    //------------------------------扫码消息----------------------------------------
    public static final int DECODE = 1;
    public static final int DECODE_FAILED = 2;
    public static final int DECODE_SUCCEEDED = 3;
    public static final int LAUNCH_PRODUCT_QUERY = 4;
    public static final int QUIT = 5;
    public static final int RESTART_PREVIEW = 6;
    public static final int RETURN_SCAN_RESULT = 7;
    public static final int FLASH_OPEN = 8;
    public static final int FLASH_CLOSE = 9;

    /*推送参数*/
    public static final String MEIZU_APPID = "";
    public static final String MEIZU_APPKEY = "";
    public static final String XIAOMI_ID = "";
    public static final String XIAOMI_KEY = "";
    public static final String OPPO_APPKEY = "";
    public static final String OPPO_APPSECRET = "";
    /**
     * Channel name string passed along with the push settings.
     */
    public static final String UMENG_CHANEL = "Umeng";
    /**
     * Yields "com.teltaria.sendman.appstatus".
     */
    public static final String APPSTATUS = packageName + ".appstatus";


}
