/*
 * Sends scanned content to the server for checking and opens the matching order from the returned
 * ScanBean.
 */
package com.teltaria.sendman.presenter;

import com.teltaria.sendman.activity.ScanActivity;
import com.teltaria.sendman.bean.ScanBean;
import com.teltaria.sendman.netmodle.HttpResultSubscriber;
import com.teltaria.sendman.netmodle.NetService;

public class ScanPresenter {
    private final ScanActivity mView;

    public ScanPresenter(ScanActivity view) {
        mView = view;
    }

    public void getScanCheck(String content) {
        NetService.getInstance(mView).getScanCheck(content, mView, new HttpResultSubscriber<ScanBean>() {
            @Override
            public void onSuccess(ScanBean scanBean) {
                mView.openOrder(scanBean);
            }

            @Override
            public void _onError(int code, String msg) {
                mView.showToast(msg);
                // On any error the toast shows and the scan screen closes, so no further scan
                // happens on this screen.
                mView.finish();
            }
        });
    }
}
