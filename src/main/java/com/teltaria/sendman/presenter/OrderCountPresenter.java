/*
 * Feeds the order statistics screen with two requests for a date: a day report, and the order log
 * of one status. Each result goes to the activity, and errors show as a toast.
 */
package com.teltaria.sendman.presenter;

import com.teltaria.sendman.activity.OrderCountActivity;
import com.teltaria.sendman.bean.OrderBean;
import com.teltaria.sendman.bean.OrderReportBean;
import com.teltaria.sendman.netmodle.HttpListResultSubscriber;
import com.teltaria.sendman.netmodle.HttpResultSubscriber;
import com.teltaria.sendman.netmodle.NetService;

import java.util.List;

public class OrderCountPresenter {
    private final OrderCountActivity mView;

    public OrderCountPresenter(OrderCountActivity view) {
        mView = view;
    }

    public void getDayReport(String date) {
        // date goes to the server as the caller formatted it; nothing here parses or checks it.
        NetService.getInstance(mView).getDayReport(date, mView, new HttpResultSubscriber<OrderReportBean>() {
            @Override
            public void onSuccess(OrderReportBean orderReportBean) {
                mView.setOrderReport(orderReportBean);
            }

            @Override
            public void _onError(int code, String msg) {
                mView.showToast(msg);
            }
        });
    }

    /**
     * @param status finish, cancel or transfer
     */
    public void getOrderLog(String status, String date) {
        // status and date are passed unchecked, so the server's reply decides what an unknown
        // status gives.
        NetService.getInstance(mView).getOrderLog(status, date, mView, new HttpListResultSubscriber<OrderBean>() {
            @Override
            public void onSuccess(List<OrderBean> orderBeans) {
                mView.setOrderLog(orderBeans);
            }

            @Override
            public void _onError(int code, String msg) {
                mView.showToast(msg);
            }
        });
    }
}
