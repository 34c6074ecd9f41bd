/*
 * Declares the server API as a Retrofit interface. Every method is a form-encoded POST to a
 * relative path taken from the NetWorkConstant constants. Its named @Field parameters become body
 * fields. Each method also takes a @FieldMap, which NetService fills from bodyMap, so the device
 * id, ticket, app type, version and language travel in the same form body as the call's own
 * fields. Most methods return an RxJava Observable wrapping either HttpResult, for a single
 * decoded object, or HttpListResult, for a list. The HTTP request is made only when that
 * Observable is subscribed. changeLang alone returns a raw Call of the response body.
 */
package com.teltaria.sendman.netmodle;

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

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import static com.teltaria.sendman.netmodle.NetWorkConstant.*;

public interface NetAPI {
    /**
     * 获取验证码
     *
     * @param phone
     * @param from
     * @return
     */
    @FormUrlEncoded
    @POST(SEND_CODE)
    Observable<HttpListResult<BaseEntity>> getCode(@Field("phone") String phone, @Field("from") String from,
                                                   @FieldMap Map<String, String> header);

    /**
     * 用户登录
     *
     * @param phone
     * @param password
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST(USER_LOGIN)
    Observable<HttpResult<LoginUserBean>> doLogin(@Field("phone") String phone, @Field("password") String password,
                                                  @Field("code") String code, @Field("client") int client,
                                                  @FieldMap Map<String, String> header);

    /**
     * 修改语言
     *
     * @param from
     * @param lang
     * @return
     */
    @FormUrlEncoded
    @POST(CHANGE_LANG)
    Call<ResponseBody> changeLang(@Field("from") String from, @Field("lang") String lang,
                                  @FieldMap Map<String, String> header);

    /**
     * 获取配置
     *
     * @return
     */
    @FormUrlEncoded
    @POST(CONFIG)
    Observable<HttpResult<ConfigBean>> getConfig(@FieldMap Map<String, String> header);

    /**
     * 获取用户信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST(USER_CENTER)
    Observable<HttpResult<UserCenterBean>> getUserCenter(@FieldMap Map<String, String> header);

    /**
     * 订单列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST(ORDER_LIST)
    Observable<HttpResult> getOrderList(@Field("status") String status, @Field("order_type") String orderType,
                                        @Field("supply_id") String supplyId, @FieldMap Map<String, String> header);

    /**
     * 上传订单的配送状态
     *
     * @param supplyId
     * @param action
     * @param uid
     * @param header
     * @return
     */
    @FormUrlEncoded
    @POST(UPDATE_ORDER_STATUS)
    Observable<HttpListResult<BaseEntity>> updateOrderStatus(@Field("supply_id") String supplyId, @Field("action") String action,
                                                             @Field("uid") String uid, @FieldMap Map<String, String> header);

    /**
     * 获取订单Count
     */
    @FormUrlEncoded
    @POST(ORDER_COUNT)
    Observable<HttpResult<CountBean>> getOrderCount(@FieldMap Map<String, String> header);

    /**
     * 保存通知
     */
    @FormUrlEncoded
    @POST(SAVE_NOTICE)
    Observable<HttpResult<NoticeBean>> saveNotice(@Field("is_notice") int isNotice, @FieldMap Map<String, String> header);

    /**
     * 休息中,调接口，查询是否有进行中的订单
     *
     * @param isNotice
     * @param header
     * @return
     */
    @FormUrlEncoded
    @POST(REST_NOTICE)
    Observable<HttpResult<NoticeCount>> restNotice(@Field("is_notice") int isNotice,
                                                   @FieldMap Map<String, String> header);

    /**
     * 订单详情
     */
    @FormUrlEncoded
    @POST(ORDER_DETAIL)
    Observable<HttpResult<OrderDetailBean>> getOrderDetail(@Field("supply_id") long supplyId, @FieldMap Map<String, String> header);

    /**
     * 获取附近配送员
     *
     * @param supplyId
     * @param header
     * @return
     */
    @FormUrlEncoded
    @POST(DELIVER_NEARBY)
    Observable<HttpListResult<OtherDeliverBean>> getDeliverNearby(@Field("supply_id") long supplyId, @FieldMap Map<String, String> header);


    /**
     * 扫描订单校验
     *
     * @param content
     * @param header
     * @return
     */
    @FormUrlEncoded
    @POST(SCAN_CHECK)
    Observable<HttpResult<ScanBean>> getScanCheck(@Field("content") String content, @FieldMap Map<String, String> header);

    /**
     * 订单状态流转到下一状态
     *
     * @param supplyId
     * @param action
     * @param header
     * @return
     */
    @FormUrlEncoded
    @POST(TO_NEXT_STATUS)
    Observable<HttpListResult<BaseEntity>> toNextStatus(@Field("supply_id") long supplyId, @Field("action") String action,
                                                        @FieldMap Map<String, String> header);

    /**
     * 获取路线
     *
     * @param header
     * @return
     */
    @FormUrlEncoded
    @POST(GET_ROUTE)
    Observable<HttpListResult<RouteBean>> getRoute(@FieldMap Map<String, String> header);


    /**
     * 重置密码
     *
     * @param code
     * @param password
     * @param confirmPassword
     * @param header
     * @return
     */
    @FormUrlEncoded
    @POST(RESET_PASSWORD)
    Observable<HttpListResult<BaseEntity>> resetPassword(@Field("code") String code, @Field("password") String password,
                                                         @Field("confirm_password") String confirmPassword, @FieldMap Map<String, String> header);

    /**
     * 用户修改手机号
     *
     * @param phone
     * @param code
     * @param header
     * @return
     */
    @FormUrlEncoded
    @POST(CHANGE_PHONE)
    Observable<HttpListResult<BaseEntity>> changePhone(@Field("phone") String phone, @Field("code") String code,
                                                       @FieldMap Map<String, String> header);

    /**
     * 轮询获取推送消息
     *
     * @param lng          当前经度
     * @param lat          当前纬度
     * @param businessType
     * @return
     */
    @FormUrlEncoded
    @POST(POLLING_PUSH_MESSAGE)
    Observable<HttpResult<PushMessageBean>> getPushMessage(@Field("lng") String lng, @Field("lat") String lat,
                                                           @Field("business_type") String businessType, @FieldMap Map<String, String> header);

    /**
     * 轮询获取奖励推送消息
     *
     * @param lng          当前经度
     * @param lat          当前纬度
     * @param businessType
     * @param header
     * @return
     */
    @FormUrlEncoded
    @POST(POLLING_PUSH_REWARD)
    Observable<HttpResult<PushReawrdMessage>> getPushRewardMessage(@Field("lng") String lng, @Field("lat") String lat,
                                                                   @Field("business_type") String businessType, @FieldMap Map<String, String> header);


    /**
     * 评论
     */
    @FormUrlEncoded
    @POST(USER_REPLY)
    Observable<HttpResult<CommentBean>> getCommentScore(@FieldMap Map<String, String> header);

    /**
     * 评论list
     */
    @FormUrlEncoded
    @POST(REPLY_LIST)
    Observable<HttpListResult<CommentInfoBean>> getCommentList(@Field("score_type") String scoreType, @Field("page") int page,
                                                               @Field("page_sise") int pageSize, @FieldMap Map<String, String> header);

    /**
     * 日订单报告
     *
     * @param date
     * @param header
     * @return
     */
    @FormUrlEncoded
    @POST(DAY_REPORT)
    Observable<HttpResult<OrderReportBean>> getDayReport(@Field("date") String date, @FieldMap Map<String, String> header);


    /**
     * 月订单报告
     *
     * @param header
     * @return
     */
    @FormUrlEncoded
    @POST(MONTH_REPORT)
    Observable<HttpListResult<MonthReportBean>> getMonthReport(@FieldMap Map<String, String> header);

    /**
     * 订单流水日志
     *
     * @param status
     * @param date
     * @param header
     * @return
     */
    @FormUrlEncoded
    @POST(ORDER_LOG)
    Observable<HttpListResult<OrderBean>> getOrderLog(@Field("status") String status, @Field("date") String date,
                                                      @FieldMap Map<String, String> header);

    /**
     * 上传设备token
     *
     * @param deviceToken
     * @param header
     * @return
     */
    @FormUrlEncoded
    @POST(DEVICE_TOKEN)
    Observable<HttpListResult<BaseEntity>> postDeviceToken(@Field("device_token") String deviceToken, @FieldMap Map<String, String> header);

    /**
     * 退出登陆
     *
     * @param header
     * @return
     */
    @FormUrlEncoded
    @POST(LOGOUT)
    Observable<HttpListResult<BaseEntity>> logout(@FieldMap Map<String, String> header);


    /**
     * 上报国际化词条
     *
     * @param keywords
     * @param from
     * @return
     */
    @FormUrlEncoded
    @POST(REPORT_WORD)
    Observable<HttpResult<String>> reportWord(@Field("keywords") String keywords, @Field("from") String from,
                                              @FieldMap Map<String, String> header);

    @FormUrlEncoded
    @POST(AREA_CODE)
    Observable<HttpListResult<AreaCode>> getAreaCode(@FieldMap Map<String, String> header);

    /**
     * Longitude and latitude arrive as strings, so their precision and format are exactly what the
     * caller produced; nothing here converts or checks them. They use the same lng and lat field
     * names as the two polling methods. A null coordinate is dropped from the body rather than
     * sent as an empty value. The list of BaseEntity items only reports the outcome.
     */
    @FormUrlEncoded
    @POST(REPORT_LOCATION)
    Observable<HttpListResult<BaseEntity>> reportLocation(@Field("lng") String lng, @Field("lat") String lat,
                                                          @FieldMap Map<String, String> header);

}
