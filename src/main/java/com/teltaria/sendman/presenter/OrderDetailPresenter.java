/*
 * Backs the order detail screen. It loads an order by supply id and sends status actions. After
 * each accepted action it fetches the detail again, so the screen is redrawn from the server's
 * state instead of being updated locally.
 */
package com.teltaria.sendman.presenter;

import com.teltaria.sendman.activity.OrderDetailActivity;
import com.teltaria.sendman.bean.OrderDetailBean;
import com.teltaria.sendman.netmodle.BaseEntity;
import com.teltaria.sendman.netmodle.HttpListResultSubscriber;
import com.teltaria.sendman.netmodle.HttpResultSubscriber;
import com.teltaria.sendman.netmodle.NetService;

import java.util.List;

public class OrderDetailPresenter {
    private final OrderDetailActivity mView;

    public OrderDetailPresenter(OrderDetailActivity view) {
        mView = view;
    }

    public void getOrderDetail(long supplyId) {
        NetService.getInstance(mView).getOrderDetail(supplyId, mView, new HttpResultSubscriber<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean orderDetailBean) {
                mView.showOrderDetail(orderDetailBean);
            }

            @Override
            public void _onError(int code, String msg) {
                mView.showToast(msg);
            }
        });
    }

    /**
     * Sends the button's action; once the server took it, the order is fetched again and its new
     * buttons and status are shown.
     */
    public void updateOrderStatus(String supplyId, String action, String uid) {
        NetService.getInstance(mView).updateOrderStatus(supplyId, action, uid, mView, new HttpListResultSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(List<BaseEntity> result) {
                // supplyId is a string for the action call but must parse as a long for the detail
                // call. A non-numeric id throws a NumberFormatException here, after the action has
                // already succeeded.
                NetService.getInstance(mView).getOrderDetail(Long.parseLong(supplyId), mView, new HttpResultSubscriber<OrderDetailBean>() {
                    @Override
                    public void onSuccess(OrderDetailBean orderDetailBean) {
                        // The reload goes to updateOrderStatus, not showOrderDetail, so the
                        // activity can handle a refresh after an action apart from the first load.
                        mView.updateOrderStatus(orderDetailBean);
                    }

                    @Override
                    public void _onError(int code, String msg) {
                        // If the reload fails, the action still stands on the server; the screen
                        // only shows the message.
                        mView.showToast(msg);
                    }
                });
            }

            @Override
            public void _onError(int code, String msg) {
                mView.showToast(msg);
            }
        });
    }
}
