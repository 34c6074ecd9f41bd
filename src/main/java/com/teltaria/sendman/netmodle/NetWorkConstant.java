/*
 * Holds the keys of the common form fields and the relative paths of each endpoint NetAPI posts
 * to. They are compile-time String constants because annotation values such as the argument of
 * @POST must be constant expressions. NetAPI and NetService reach them through a static import.
 */
package com.teltaria.sendman.netmodle;

/**
 * Retrofit resolves each path against the base URL of the service it builds. A path starting with
 * a slash keeps only the scheme and host of that base URL. The two appapi.php paths carry their
 * own query string, while their form fields still travel in the body.
 */
public class NetWorkConstant {

    /**
     * Form field for the session ticket that bodyMap takes from DELApplication.sTicket, or an
     * empty string when there is none.
     */
    public static final String PUBLIC_TICKET = "ticket";
    /**
     * bodyMap pairs this key with the fixed value android.
     */
    public static final String PUBLIC_APP_TYPE = "app_type";
    /**
     * Carries DELApplication.sVersionCode converted to text.
     */
    public static final String PUBLIC_APP_VERSION = "app_version";
    /**
     * Carries the language resolved by bodyMap, from the static, then preferences, then the system
     * language.
     */
    public static final String PUBLIC_NOW_LANG = "now_lang";
    public static final String PUBLIC_NOW_CITY = "now_city";
    public static final String PUBLIC_NOW_SHOP_CITY = "now_shop_city";
    /**
     * Despite the header-like spelling, bodyMap uses it as a form field key, so the device id is
     * sent in the request body.
     */
    public static final String PUBLIC_DEVICE_ID = "Device-Id";
    public static final String PUBLIC_ACCESSTOKEN = "token";

    /**
     * 配送员  登陆  /v20/public/index.php/deliver/User/login
     */
    public static final String USER_LOGIN = "/v20/public/index.php/deliver/User/login";


    /**
     * 修改语言
     *
     * @params  from
     * @params  lang
     */
    public static final String CHANGE_LANG = "/appapi.php?c=Lang&a=get";

    /**
     * 获取当前的配置等基础信息
     */
    public static final String CONFIG = "/v20/public/index.php/deliver/Config/index";


    /**
     * 发送验证码
     *
     * @params  phone
     * @params  from
     */
    public static final String SEND_CODE = "/v20/public/index.php/deliver/User/sendCode";


    /**
     * /v20/public/index.php/deliver/User/center
     * 获取用户信息
     */
    public static final String USER_CENTER = "/v20/public/index.php/deliver/User/center";

    /**
     * 订单list
     *
     * @params status
     * @params order_type
     * @params supply_id
     */
    public static final String ORDER_LIST = "/v20/public/index.php/deliver/Order/lists";

    /**
     * 上传订单的配送状态
     */
    public static final String UPDATE_ORDER_STATUS = "/v20/public/index.php/deliver/Order/updateDeliverStatus";

    /**
     * 获取订单Count
     * /v20/public/index.php/deliver/Order/count
     */
    public static final String ORDER_COUNT = "/v20/public/index.php/deliver/Order/count";

    /**
     * 保存通知
     * /v20/public/index.php/deliver/User/saveNotice
     */
    public static final String SAVE_NOTICE = " /v20/public/index.php/deliver/User/saveNotice";


    /**
     * 订单详情
     */
    public static final String ORDER_DETAIL = " /v20/public/index.php/deliver/Order/detail";

    /**
     * 获取附近配送员
     */
    public static final String DELIVER_NEARBY = " /v20/public/index.php/deliver/User/deliverNearby";

    /**
     * 订单扫描
     */
    public static final String SCAN_CHECK = " /v20/public/index.php/deliver/Order/scanOrderCheck";

    /**
     * 获取路线
     */
    public static final String GET_ROUTE = " v20/public/index.php/deliver/User/getRoute";


    /**
     * 休息中,调接口，查询是否有进行中的订单
     */
    public static final String REST_NOTICE = "/v20/public/index.php/deliver/User/orderCountInProgress";


    /**
     * 订单状态流转到下一状态
     */
    public static final String TO_NEXT_STATUS = " /v20/public/index.php/deliver/Order/flowToNextStatus";


    /**
     * 轮询获取推送消息
     */
    public static final String POLLING_PUSH_MESSAGE = "/v20/public/index.php/deliver/Polling/pushMessage";


    /**
     * 轮询获取奖励推送消息
     */
    public static final String POLLING_PUSH_REWARD = "/v20/public/index.php/deliver/Polling/pushRewardMessage";


    /**
     * 重置密码
     */
    public static final String RESET_PASSWORD = "/v20/public/index.php/deliver/User/resetPasswrod";

    /**
     * 修改电话号码
     */
    public static final String CHANGE_PHONE = "/v20/public/index.php/deliver/User/changePhone";


    /**
     * 评论list
     */
    public static final String REPLY_LIST = "  /v20/public/index.php/deliver/User/replyList";

    /**
     * 评论
     */
    public static final String USER_REPLY = "  /v20/public/index.php/deliver/User/reply";

    /**
     * 订单日报告
     */
    public static final String DAY_REPORT = "  /v20/public/index.php/deliver/User/dayReport";

    /**
     * 订单月报告
     */
    public static final String MONTH_REPORT = "  /v20/public/index.php/deliver/User/monthReport";

    /**
     * 订单日志
     */
    public static final String ORDER_LOG = "  /v20/public/index.php/deliver/User/orderLog";


    /**
     * 上传设备token
     */
    public static final String DEVICE_TOKEN = "/v20/public/index.php/deliver/User/getDeviceToken";


    /**
     * 退出   LOGOUT
     */
    public static final String LOGOUT = "/v20/public/index.php/deliver/user/logout";

    /**
     * 上报国际化词条
     */
    public static final String REPORT_WORD = "/appapi.php?c=Lang&a=report";

    /**
     * 国家编码
     */
    public static final String AREA_CODE = "/v20/public/index.php/common/common.Address/getAreaCode";

    /**
     * 上报配送员位置
     */
    public static final String REPORT_LOCATION = "/v20/public/index.php/deliver/User/reportLocation";
}
