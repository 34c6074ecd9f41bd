/*
 * Wraps each NetAPI endpoint in a method that asks the shared NetWorkFactory for a NetAPI
 * implementation and passes the caller's arguments plus a freshly built common-field map from
 * bodyMap. It then composes TransformUtils.defaultSchedulers and, for some calls,
 * TransformUtils.bindViewLifecycle with the given view, and finally subscribes the caller's
 * HttpResultSubscriber or HttpListResultSubscriber, which receives the outcome. One instance is
 * kept in a static field and created by whichever getInstance overload with an argument runs
 * first. bodyMap reads device id, ticket and language from static DELApplication fields, loading
 * them from the users preferences file when empty, so those statics act as a cache shared with the
 * rest of the app.
 */
package com.teltaria.sendman.netmodle;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.bean.AreaCode;
import com.teltaria.sendman.bean.CommentBean;
import com.teltaria.sendman.bean.CommentInfoBean;
import com.teltaria.sendman.bean.ConfigBean;
import com.teltaria.sendman.bean.CountBean;
import com.teltaria.sendman.bean.LoginUserBean;
import com.teltaria.sendman.bean.MonthReportBean;
import com.teltaria.sendman.bean.NoticeBean;
import com.teltaria.sendman.bean.NoticeCount;
import com.teltaria.sendman.bean.OrderBean;
import com.teltaria.sendman.bean.OrderDetailBean;
import com.teltaria.sendman.bean.OrderReportBean;
import com.teltaria.sendman.bean.OtherDeliverBean;
import com.teltaria.sendman.bean.PushMessageBean;
import com.teltaria.sendman.bean.PushReawrdMessage;
import com.teltaria.sendman.bean.RouteBean;
import com.teltaria.sendman.bean.ScanBean;
import com.teltaria.sendman.bean.UserCenterBean;
import com.teltaria.sendman.mvpbase.BaseView;
import com.teltaria.sendman.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import static com.teltaria.sendman.netmodle.NetWorkConstant.*;

/**
 * 网络请求类
 */
public class NetService {

    /**
     * Supplies the Retrofit-backed NetAPI implementations; it is assigned once in the constructor
     * and never changed afterwards.
     */
    private NetWorkFactory netWorkFactory;
    /**
     * Stays null until getInstance(factory) or getInstance(context) first runs; getInstance()
     * returns it unchanged.
     */
    public static NetService _instance;
    private static final String contentType = "application/x-www-form-urlencoded";

    /**
     * Private, so instances come only from the getInstance overloads.
     */
    private NetService(NetWorkFactory factory) {
        this.netWorkFactory = factory;
    }

    /**
     * The factory argument is used only when no instance exists yet. Once _instance is set, later
     * calls return it and ignore their argument, so the first caller's factory serves every
     * request.
     */
    public static NetService getInstance(NetWorkFactory factory) {
        if (null == _instance) {
            _instance = new NetService(factory);
        }
        return _instance;
    }

    /**
     * When no instance exists, it builds one on a factory made from AppOkHttpClient.getInstance().
     * If getInstance(factory) ran earlier, this returns that instance, and the reverse also holds.
     */
    public static NetService getInstance(Context context) {
        if (null == _instance) {
            _instance = new NetService(NetWorkFactory.getInstance(AppOkHttpClient.getInstance()));
        }
        return _instance;
    }

    /**
     * Creates nothing. Unless one of the other overloads has run, it returns null and the next
     * method call on it throws NullPointerException.
     */
    public static NetService getInstance() {
        return _instance;
    }

    /**
     * Builds a new map on each call with the five fields every request carries in its form body.
     * For example, with an empty sTicket and no ticket saved, the ticket entry holds "" and is
     * sent with an empty value rather than omitted.
     */
    public static Map<String, String> bodyMap() {
        Map<String, String> map = new HashMap<>();

        // Values are read from the preferences file named users; SPUtils.getString returns an
        // empty string for a missing key.
        SPUtils spUtils = SPUtils.getInstance("users");

        // The static is read from preferences only while it is empty, so after a non-empty load
        // later calls skip the disk read. A device id kept in the static is not re-read here.
        if (TextUtils.isEmpty(DELApplication.sDeviceId)) {
            DELApplication.sDeviceId = spUtils.getString("device_id");
        }
        // The key Device-Id goes into the form body, not an HTTP header, because the map is passed
        // as a @FieldMap.
        map.put(PUBLIC_DEVICE_ID, DELApplication.sDeviceId);

        // Same lazy fill for the session ticket. Once the static is non-empty it is sent instead
        // of anything saved to preferences later, until other code clears it.
        if (StringUtils.isEmpty(DELApplication.sTicket)) {
            DELApplication.sTicket = spUtils.getString("ticket");
        }
        // The empty-string fallback keeps null out of the map, since Retrofit rejects null values
        // in a @FieldMap.
        map.put(PUBLIC_TICKET, StringUtils.isEmpty(DELApplication.sTicket) ? "" : DELApplication.sTicket);

        map.put(PUBLIC_APP_TYPE, "android");

        // The numeric version code becomes text, for example 42 becomes "42".
        map.put(PUBLIC_APP_VERSION, String.valueOf(DELApplication.sVersionCode));

        // The language is resolved only while the static is empty: first the now_lang preference,
        // then Utils.getSystemLanguage(). The result is stored back into the static so later calls
        // reuse it without reading again.
        if (TextUtils.isEmpty(DELApplication.sNowLangValue)) {
            DELApplication.sNowLangValue = spUtils.getString("now_lang");
            if (TextUtils.isEmpty(DELApplication.sNowLangValue)) {
                DELApplication.sNowLangValue = Utils.getSystemLanguage();
            }
        }
        // An empty or null language is sent as "", again keeping null out of the map.
        map.put(PUBLIC_NOW_LANG, !StringUtils.isEmpty(DELApplication.sNowLangValue) ? DELApplication.sNowLangValue : "");
        return map;
    }


    /**
     * Nothing is sent until subscribe runs, because the Retrofit Observable does its request on
     * subscription. The two transformers are applied in this order, schedulers first and then the
     * lifecycle binding with baseView. The BaseEntity list only reports the outcome.
     */
    public void getCode(String phone, String from, BaseView baseView, HttpListResultSubscriber<BaseEntity> subscriber) {
        netWorkFactory.createService(NetAPI.class).getCode(phone, from, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .compose(TransformUtils.bindViewLifecycle(baseView)).subscribe(subscriber);
    }


    /**
     * 用户登录
     *
     * @param phone
     * @param password
     * @param code
     * @param baseView
     * @param subscriber
     */
    public void doLogin(String phone, String password, String code, int client, BaseView baseView, HttpResultSubscriber<LoginUserBean> subscriber) {
        // client is sent as the decimal text of the int. This method does not store the returned
        // LoginUserBean or any ticket, so bodyMap keeps sending whatever DELApplication.sTicket
        // holds until something updates it.
        netWorkFactory.createService(NetAPI.class)
                .doLogin(phone, password, code, client, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .compose(TransformUtils.bindViewLifecycle(baseView))
                .subscribe(subscriber);
    }

    /**
     * 获取配置
     *
     * @param baseView
     * @param subscriber
     */
    public void getConfig(BaseView baseView, HttpResultSubscriber<ConfigBean> subscriber) {
        // Only the common fields are sent; the config comes back as one ConfigBean.
        netWorkFactory.createService(NetAPI.class)
                .getConfig(bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .compose(TransformUtils.bindViewLifecycle(baseView))
                .subscribe(subscriber);
    }

    /**
     * 获取用户信息
     *
     * @param baseView
     * @param subscriber
     */
    public void getUserCenterInfo(BaseView baseView, HttpResultSubscriber<UserCenterBean> subscriber) {
        netWorkFactory.createService(NetAPI.class)
                .getUserCenter(bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .compose(TransformUtils.bindViewLifecycle(baseView))
                .subscribe(subscriber);
    }

    /**
     * 订单list
     *
     * @param status
     * @param orderType
     * @param supplyId
     * @param baseView
     * @param subscriber
     */
    public void getOrderList(String status, String orderType, String supplyId, BaseView baseView, HttpResultSubscriber subscriber) {
        // The subscriber and the NetAPI return type are both unparameterised HttpResult, so no
        // bean type is attached to the decoded data here. Any null filter among status, orderType
        // and supplyId is omitted from the body.
        netWorkFactory.createService(NetAPI.class)
                .getOrderList(status, orderType, supplyId, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .compose(TransformUtils.bindViewLifecycle(baseView))
                .subscribe(subscriber);
    }

    /**
     * 上传订单的配送状态
     *
     * @param supplyId
     * @param action
     * @param uid
     * @param baseView
     * @param subscriber
     */
    public void updateOrderStatus(String supplyId, String action, String uid, BaseView baseView, HttpListResultSubscriber<BaseEntity> subscriber) {
        // supplyId and uid are strings here, while getOrderDetail and toNextStatus take supplyId
        // as a long. Both forms reach the server as the same decimal text in the supply_id field.
        netWorkFactory.createService(NetAPI.class)
                .updateOrderStatus(supplyId, action, uid, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .compose(TransformUtils.bindViewLifecycle(baseView))
                .subscribe(subscriber);
    }

    /**
     * 获取订单数量
     *
     * @param baseView
     * @param subscriber
     */
    public void getOrderCount(BaseView baseView, HttpResultSubscriber<CountBean> subscriber) {
        netWorkFactory.createService(NetAPI.class)
                .getOrderCount(bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .compose(TransformUtils.bindViewLifecycle(baseView))
                .subscribe(subscriber);
    }

    /**
     * 保存通知
     *
     * @param isNotice
     * @param baseView
     * @param subscriber
     */
    public void saveNotice(int isNotice, BaseView baseView, HttpResultSubscriber<NoticeBean> subscriber) {
        // isNotice is sent as its integer text in is_notice; the reply is decoded into a
        // NoticeBean.
        netWorkFactory.createService(NetAPI.class)
                .saveNotice(isNotice, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .compose(TransformUtils.bindViewLifecycle(baseView))
                .subscribe(subscriber);
    }

    /**
     * 休息中,调接口，查询是否有进行中的订单
     *
     * @param isNotice
     * @param baseView
     * @param subscriber
     */
    public void restNotice(int isNotice, BaseView baseView, HttpResultSubscriber<NoticeCount> subscriber) {
        // This posts the same is_notice field as saveNotice but to a different path, and it
        // decodes a NoticeCount.
        netWorkFactory.createService(NetAPI.class)
                .restNotice(isNotice, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .compose(TransformUtils.bindViewLifecycle(baseView))
                .subscribe(subscriber);
    }

    /**
     * 获取订单详情
     *
     * @param supplyId
     * @param baseView
     * @param subscriber
     */
    public void getOrderDetail(long supplyId, BaseView baseView, HttpResultSubscriber<OrderDetailBean> subscriber) {
        // The long id is sent as decimal text, for example 1024 becomes supply_id=1024.
        netWorkFactory.createService(NetAPI.class)
                .getOrderDetail(supplyId, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .compose(TransformUtils.bindViewLifecycle(baseView))
                .subscribe(subscriber);
    }

    /**
     * 获取附近配送员
     *
     * @param supplyId
     * @param baseView
     * @param subscriber
     */
    public void getDeliverNearby(long supplyId, BaseView baseView, HttpListResultSubscriber<OtherDeliverBean> subscriber) {
        netWorkFactory.createService(NetAPI.class)
                .getDeliverNearby(supplyId, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .compose(TransformUtils.bindViewLifecycle(baseView))
                .subscribe(subscriber);
    }

    /**
     * 获取扫描结果
     *
     * @param content
     * @param baseView
     * @param subscriber
     */
    public void getScanCheck(String content, BaseView baseView, HttpResultSubscriber<ScanBean> subscriber) {
        // The scanned content is passed through unchanged; form encoding escapes characters such
        // as & and = so they cannot split the body.
        netWorkFactory.createService(NetAPI.class)
                .getScanCheck(content, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .compose(TransformUtils.bindViewLifecycle(baseView))
                .subscribe(subscriber);
    }

    /**
     * 订单状态流转到下一状态
     *
     * @param supplyId
     * @param baseView
     * @param subscriber
     */
    public void toNextStatus(long supplyId, String action, BaseView baseView, HttpListResultSubscriber<BaseEntity> subscriber) {
        // action is sent next to supply_id. The reply is only a BaseEntity list, so it carries no
        // decoded order state.
        netWorkFactory.createService(NetAPI.class)
                .toNextStatus(supplyId, action, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .compose(TransformUtils.bindViewLifecycle(baseView))
                .subscribe(subscriber);
    }

    /**
     * 获取路线
     *
     * @param baseView
     * @param subscriber
     */
    public void getRoute(BaseView baseView, HttpListResultSubscriber<RouteBean> subscriber) {
        netWorkFactory.createService(NetAPI.class)
                .getRoute(bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .compose(TransformUtils.bindViewLifecycle(baseView))
                .subscribe(subscriber);
    }

    /**
     * 重置密码
     *
     * @param code
     * @param password
     * @param confirmPassword
     * @param baseView
     * @param subscriber
     */
    public void resetPassword(String code, String password, String confirmPassword, BaseView baseView, HttpListResultSubscriber<BaseEntity> subscriber) {
        // Both password and confirmPassword are forwarded as given; no comparison happens on this
        // side.
        netWorkFactory.createService(NetAPI.class)
                .resetPassword(code, password, confirmPassword, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .compose(TransformUtils.bindViewLifecycle(baseView))
                .subscribe(subscriber);
    }

    /**
     * 用户修改手机号
     *
     * @param phone
     * @param code
     * @param baseView
     * @param subscriber
     */
    public void changePhone(String phone, String code, BaseView baseView, HttpListResultSubscriber<BaseEntity> subscriber) {
        netWorkFactory.createService(NetAPI.class)
                .changePhone(phone, code, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .compose(TransformUtils.bindViewLifecycle(baseView))
                .subscribe(subscriber);
    }

    /**
     * 轮询获取推送消息
     *
     * @param lng
     * @param lat
     * @param businessType
     * @param subscriber
     */
    public void getPushMessage(String lng, String lat,
                               String businessType, HttpResultSubscriber<PushMessageBean> subscriber) {
        // No view is taken and only the scheduler transformer is composed, so nothing in this
        // chain ties the request to a screen's lifecycle. A fresh common-field map, with the
        // current ticket and language, is built for each call.
        netWorkFactory.createService(NetAPI.class)
                .getPushMessage(lng, lat, businessType, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 轮询获取奖励推送消息
     *
     * @param lng
     * @param lat
     * @param businessType
     * @param subscriber
     */
    public void getPushRewardMessage(String lng, String lat,
                                     String businessType, HttpResultSubscriber<PushReawrdMessage> subscriber) {
        // Same chain as getPushMessage, with the same lng, lat and business_type fields, decoded
        // into PushReawrdMessage from the reward path.
        netWorkFactory.createService(NetAPI.class)
                .getPushRewardMessage(lng, lat, businessType, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 评论
     *
     * @param subscriber
     */
    public void getCommentScore(BaseView baseView, HttpResultSubscriber<CommentBean> subscriber) {
        // From here the chain composes only defaultSchedulers, with no bindViewLifecycle step.
        netWorkFactory.createService(NetAPI.class)
                .getCommentScore(bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 评论list
     *
     * @param scoreType
     * @param page
     * @param subscriber
     */
    public void getCommentList(String scoreType, int page, int pageSize, BaseView baseView, HttpListResultSubscriber<CommentInfoBean> subscriber) {
        // page and pageSize are sent as integer text under the field names NetAPI declares.
        netWorkFactory.createService(NetAPI.class)
                .getCommentList(scoreType, page, pageSize, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 日订单报告
     *
     * @param date
     * @param baseView
     * @param subscriber
     */
    public void getDayReport(String date, BaseView baseView, HttpResultSubscriber<OrderReportBean> subscriber) {
        // date is forwarded as given; nothing here parses or checks its format.
        netWorkFactory.createService(NetAPI.class)
                .getDayReport(date, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 月订单报告
     *
     * @param baseView
     * @param subscriber
     */
    public void getMonthReport(BaseView baseView, HttpListResultSubscriber<MonthReportBean> subscriber) {
        netWorkFactory.createService(NetAPI.class)
                .getMonthReport(bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 订单流水日志
     *
     * @param status
     * @param date
     * @param baseView
     * @param subscriber
     */
    public void getOrderLog(String status, String date, BaseView baseView, HttpListResultSubscriber<OrderBean> subscriber) {
        // Both filters are plain strings, and a null one is omitted from the body.
        netWorkFactory.createService(NetAPI.class)
                .getOrderLog(status, date, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * The token goes in device_token alongside the common fields, which include the current
     * ticket.
     */
    public void postDeviceToken(String deviceToken, BaseView baseView, HttpListResultSubscriber<BaseEntity> subscriber) {
        netWorkFactory.createService(NetAPI.class).postDeviceToken(deviceToken, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * bodyMap runs while this call is built, so the ticket sent is the one held in
     * DELApplication.sTicket, or in preferences when the static is empty, at that moment.
     */
    public void logout(BaseView baseView, HttpListResultSubscriber<BaseEntity> subscriber) {
        netWorkFactory.createService(NetAPI.class).logout(bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Takes no view at all; the HttpResult payload is decoded as a plain String.
     */
    public void reportWord(String keywords, String from, HttpResultSubscriber<String> subscriber) {
        netWorkFactory.createService(NetAPI.class).reportWord(keywords, from, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void getAreaCode(BaseView baseView, HttpListResultSubscriber<AreaCode> subscriber) {
        netWorkFactory.createService(NetAPI.class).getAreaCode(bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Unlike the calls just above, this one composes bindViewLifecycle with baseView after the
     * schedulers.
     */
    public void reportLocation(String lng, String lat, BaseView baseView, HttpListResultSubscriber<BaseEntity> subscriber) {
        netWorkFactory.createService(NetAPI.class).reportLocation(lng, lat, bodyMap())
                .compose(TransformUtils.defaultSchedulers())
                .compose(TransformUtils.bindViewLifecycle(baseView))
                .subscribe(subscriber);
    }
}
