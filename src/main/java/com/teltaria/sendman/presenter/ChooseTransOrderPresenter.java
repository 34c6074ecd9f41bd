/*
 * Backs ChooseTransOrderActivity: it fetches a list of nearby deliverers for a supply id and sends
 * an order action with a chosen uid. Results and error messages go back to the activity, which
 * also serves as the context passed to NetService.
 */
package com.teltaria.sendman.presenter;

import com.teltaria.sendman.activity.ChooseTransOrderActivity;
import com.teltaria.sendman.bean.OtherDeliverBean;
import com.teltaria.sendman.netmodle.BaseEntity;
import com.teltaria.sendman.netmodle.HttpListResultSubscriber;
import com.teltaria.sendman.netmodle.NetService;

import java.util.List;

public class ChooseTransOrderPresenter {
    private final ChooseTransOrderActivity mView;

    public ChooseTransOrderPresenter(ChooseTransOrderActivity view) {
        mView = view;
    }

    public void getDeliverNearby(long supplyId) {
        // Every kind of error, including a network failure with code -1, only shows its message as
        // a toast.
        NetService.getInstance(mView).getDeliverNearby(supplyId, mView, new HttpListResultSubscriber<OtherDeliverBean>() {
            @Override
            public void onSuccess(List<OtherDeliverBean> delivers) {
                mView.showDelivers(delivers);
            }

            @Override
            public void _onError(int code, String msg) {
                mView.showToast(msg);
            }
        });
    }

    public void transOrder(long supplyId, String action, String uid) {
        // supplyId is sent as a string. The empty list the server returns on success is ignored,
        // and transOrderDone is called.
        NetService.getInstance(mView).updateOrderStatus(String.valueOf(supplyId), action, uid, mView, new HttpListResultSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(List<BaseEntity> result) {
                mView.transOrderDone();
            }

            @Override
            public void _onError(int code, String msg) {
                mView.showToast(msg);
            }
        });
    }
}
