/*
 * Backs the main order board. It loads the user center, order lists and counts, sends order
 * actions, the rest-notice pair and the device token, and reports location before an action.
 * Errors show as toasts, except that getOrderCount and postDeviceToken only log and code 2001
 * leads to overMaxOrderCount. A successful action removes the card and refreshes the counts
 * through getOrderCount.
 */
package com.teltaria.sendman.presenter;

import android.util.Log;

import com.teltaria.sendman.activity.MainActivity;
import com.teltaria.sendman.bean.CountBean;
import com.teltaria.sendman.bean.NoticeBean;
import com.teltaria.sendman.bean.NoticeCount;
import com.teltaria.sendman.bean.OrderBean;
import com.teltaria.sendman.bean.UserCenterBean;
import com.teltaria.sendman.netmodle.BaseEntity;
import com.teltaria.sendman.netmodle.HttpListResultSubscriber;
import com.teltaria.sendman.netmodle.HttpResultSubscriber;
import com.teltaria.sendman.netmodle.NetService;
import com.teltaria.sendman.utils.JsonUtil;

import java.util.List;

public class MainPresenter {
    /**
     * The server's code when the courier's orders in hand have reached the limit.
     */
    private static final int OVER_MAX_ORDER_COUNT = 2001;
    private final MainActivity mView;

    public MainPresenter(MainActivity view) {
        mView = view;
    }

    public void getUserCenterInfo() {
        NetService.getInstance(mView).getUserCenterInfo(mView, new HttpResultSubscriber<UserCenterBean>() {
            @Override
            public void onSuccess(UserCenterBean userCenterBean) {
                mView.freshUserCenter(userCenterBean);
            }

            @Override
            public void _onError(int code, String msg) {
                mView.showToast(msg);
            }
        });
    }

    public void getOrderList(String status, String orderType, String supplyId) {
        NetService.getInstance(mView).getOrderList(status, orderType, supplyId, mView, new HttpResultSubscriber<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The list call is untyped: its result comes as plain JSON values.
                List<OrderBean> orderBeans = JsonUtil.jsonToList(JsonUtil.jsonFromList(result), OrderBean.class);
                mView.updateOrderList(orderBeans);
                // finishRefresh runs after the update on success and first on error, so the
                // refresh state ends on both paths.
                mView.finishRefresh();
            }

            @Override
            public void _onError(int code, String msg) {
                mView.finishRefresh();
                // For 2001 the screen gets overMaxOrderCount instead of a toast. Every other code,
                // including -1 for a network failure, shows the message.
                if (code == OVER_MAX_ORDER_COUNT) {
                    mView.overMaxOrderCount(code);
                } else {
                    mView.showToast(msg);
                }
            }
        });
    }

    /**
     * Every action a card sends moves its order to another tab, so the card goes and the counts
     * are asked again.
     */
    public void updateOrderStatus(final OrderBean orderBean, String action, String uid) {
        // supply_id is sent in its string form. orderBean is final so the callback can remove that
        // exact card.
        NetService.getInstance(mView).updateOrderStatus(String.valueOf(orderBean.getSupply_id()), action, uid, mView, new HttpListResultSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(List<BaseEntity> baseEntities) {
                // The card is removed locally without reloading the list; only the counts are
                // fetched again.
                mView.removeOrder(orderBean);
                getOrderCount();
            }

            @Override
            public void _onError(int code, String msg) {
                mView.showToast(msg);
                // Here 2001 shows the toast and then also calls overMaxOrderCount, whereas
                // getOrderList does only one of the two.
                if (code == OVER_MAX_ORDER_COUNT) {
                    mView.overMaxOrderCount(code);
                }
            }
        });
    }

    public void getOrderCount() {
        NetService.getInstance(mView).getOrderCount(mView, new HttpResultSubscriber<CountBean>() {
            @Override
            public void onSuccess(CountBean countBean) {
                mView.updateOrderCount(countBean);
            }

            @Override
            public void _onError(int code, String msg) {
                // Count failures are only logged, so the counts already on screen stay unchanged.
                Log.i("MainPresenter", "getOrderCount: " + code + " " + msg);
            }
        });
    }

    /**
     * Asks how many orders are still in progress before the courier goes to rest.
     */
    public void restNotice(int isNotice) {
        // restNotice only shows the returned count; changeNotice is called only by saveNotice.
        NetService.getInstance(mView).restNotice(isNotice, mView, new HttpResultSubscriber<NoticeCount>() {
            @Override
            public void onSuccess(NoticeCount noticeCount) {
                mView.showNoticeCount(noticeCount.getCount());
            }

            @Override
            public void _onError(int code, String msg) {
                mView.showToast(msg);
            }
        });
    }

    public void saveNotice(int isNotice) {
        NetService.getInstance(mView).saveNotice(isNotice, mView, new HttpResultSubscriber<NoticeBean>() {
            @Override
            public void onSuccess(NoticeBean noticeBean) {
                mView.changeNotice();
                // changeNotice runs on every success, but the notice is shown only when the server
                // marks it isShow.
                if (noticeBean.isShow()) {
                    mView.showNotice(noticeBean);
                }
            }

            @Override
            public void _onError(int code, String msg) {
                mView.showToast(msg);
            }
        });
    }

    public void postDeviceToken(String deviceToken) {
        NetService.getInstance(mView).postDeviceToken(deviceToken, mView, new HttpListResultSubscriber<BaseEntity>() {
            // Success needs no action, and failures are only logged, so the user never sees token
            // errors.
            @Override
            public void onSuccess(List<BaseEntity> baseEntities) {
            }

            @Override
            public void _onError(int code, String msg) {
                Log.i("MainPresenter", "postDeviceToken: " + code + " " + msg);
            }
        });
    }

    /**
     * Reports the courier's position (longitude first), then sends the order's action.
     */
    public void reportLocation(String lng, String lat, final OrderBean orderBean, final String action, final String uid, final int status) {
        // The order's action is not sent here. afterReportLocation receives the order, action, uid
        // and status and runs only when reporting succeeded. On failure only a toast shows, and
        // the action is not carried out.
        NetService.getInstance(mView).reportLocation(lng, lat, mView, new HttpListResultSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(List<BaseEntity> baseEntities) {
                mView.afterReportLocation(orderBean, action, uid, status);
            }

            @Override
            public void _onError(int code, String msg) {
                mView.showToast(msg);
            }
        });
    }
}
