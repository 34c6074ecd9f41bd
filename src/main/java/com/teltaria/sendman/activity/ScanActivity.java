/*
 * Starts an external scanner as soon as the view is built. A returned code goes to the presenter's
 * getScanCheck, which answers through openOrder with the order to open. A cancelled scan, a
 * failure or missing data closes the screen.
 */
package com.teltaria.sendman.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;
import com.teltaria.sendman.bean.ScanBean;
import com.teltaria.sendman.mvpbase.BaseView;
import com.teltaria.sendman.mvpbase.PresenterProviders;
import com.teltaria.sendman.presenter.ScanPresenter;

/**
 * 扫码取单: the scanner (a device app) reads the order's code and returns it; the server names the
 * order, whose detail then opens.
 */
public class ScanActivity extends BaseActivity implements BaseView {
    /**
     * The scanner's intent and the extra its result carries the code in.
     */
    public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    public static final String SCAN_RESULT = "SCAN_RESULT";
    /**
     * Request code that onActivityResult checks for.
     */
    private static final int REQUEST_SCAN = 1;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_scan_tip)
    TextView mTvScanTip;

    private ScanPresenter mPresenter;

    @Override
    public int getContentLayout() {
        return R.layout.activity_scan;
    }

    @Override
    public void initLayout() {
        ButterKnife.bind(this);
        mPresenter = PresenterProviders.of(this, ScanPresenter.class);
        mTvTitle.setText(DELApplication.getForeign("扫码取单"));
        mTvScanTip.setText(DELApplication.getForeign("请扫描订单上的二维码"));
        // Launched from initLayout, so scanning begins as soon as the screen is created.
        startActivityForResult(new Intent(ACTION_SCAN), REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold. For example, backing out of the scanner returns
        // RESULT_CANCELED and closes this screen.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            mPresenter.getScanCheck(data.getStringExtra(SCAN_RESULT));
        } else {
            finish();
        }
    }

    public void openOrder(ScanBean scanBean) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("supply_id", scanBean.getSupply_id());
        startActivity(intent);
        // Finishes so that going back from the detail skips this otherwise empty screen.
        finish();
    }

    @OnClick(R.id.btn_back_bar)
    public void onViewClicked(View view) {
        finish();
    }
}
