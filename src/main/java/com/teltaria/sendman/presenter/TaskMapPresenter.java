/*
 * Asks NetService for the route and hands the result to TaskMapActivity through the subscriber
 * callbacks. Each getRoute call sends one request, and the screen is always answered either
 * through setRoute or through the error branch.
 */
package com.teltaria.sendman.presenter;

import com.teltaria.sendman.activity.TaskMapActivity;
import com.teltaria.sendman.bean.RouteBean;
import com.teltaria.sendman.netmodle.HttpListResultSubscriber;
import com.teltaria.sendman.netmodle.NetService;

import java.util.List;

public class TaskMapPresenter {
    private final TaskMapActivity mView;

    public TaskMapPresenter(TaskMapActivity view) {
        mView = view;
    }

    /**
     * The day's stops go to the map; without a route the map only follows the courier.
     */
    public void getRoute() {
        NetService.getInstance(mView).getRoute(mView, new HttpListResultSubscriber<RouteBean>() {
            @Override
            public void onSuccess(List<RouteBean> routeBeans) {
                // The list goes to the view exactly as the subscriber delivers it, with no
                // filtering or sorting here.
                mView.setRoute(routeBeans);
            }

            @Override
            public void _onError(int code, String msg) {
                // Both calls run on error: the message is shown first, and then the view falls
                // back to setCurrentPoint.
                mView.showToast(msg);
                mView.setCurrentPoint();
            }
        });
    }
}
