/*
 * Loads one order's detail by supply id for OrderDetailNoMapActivity and hands it to
 * showOrderDetail, or shows the error message as a toast.
 */
package com.teltaria.sendman.presenter;

import com.teltaria.sendman.activity.OrderDetailNoMapActivity;
import com.teltaria.sendman.bean.OrderDetailBean;
import com.teltaria.sendman.netmodle.HttpResultSubscriber;
import com.teltaria.sendman.netmodle.NetService;

public class OrderDetailNoMapPresenter {
    private final OrderDetailNoMapActivity mView;

    public OrderDetailNoMapPresenter(OrderDetailNoMapActivity view) {
        mView = view;
    }

    public void getOrderDetail(long supplyId) {
        // There is no retry: a failed load leaves the screen with whatever it showed before.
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
}
