/*
 * Hosts DailyOrderFragment in fl_content and fetches data for it. The fragment's requests go
 * through getOrderLog, and the presenter answers with setOrderReport and setOrderLog, which pass
 * straight to the fragment.
 */
package com.teltaria.sendman.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.Fragment.DailyOrderFragment;
import com.teltaria.sendman.R;
import com.teltaria.sendman.bean.OrderBean;
import com.teltaria.sendman.bean.OrderReportBean;
import com.teltaria.sendman.mvpbase.BaseView;
import com.teltaria.sendman.mvpbase.PresenterProviders;
import com.teltaria.sendman.presenter.OrderCountPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Order statistics: today's report and the log of one type, shown by DailyOrderFragment.
 */
public class OrderCountActivity extends BaseActivity implements BaseView {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private OrderCountPresenter mPresenter;
    private DailyOrderFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = PresenterProviders.of(this, OrderCountPresenter.class);
        // After a recreate the fragment manager restores the old fragment, so it is looked up
        // first and added only when absent. Adding it every time would stack a second copy.
        mFragment = (DailyOrderFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (mFragment == null) {
            mFragment = new DailyOrderFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, mFragment).commit();
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_order_count;
    }

    @Override
    public void initLayout() {
        ButterKnife.bind(this);
        mTvTitle.setText(DELApplication.getForeign("订单统计"));
    }

    /**
     * Reloads today's report and today's log of the given type (finish, cancel or transfer).
     */
    public void getOrderLog(String type) {
        // Today's date as yyyy-MM-dd in the default time zone.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // Both requests use the same date, so the report and the log cover the same day.
        mPresenter.getDayReport(today);
        mPresenter.getOrderLog(type, today);
    }

    public void setOrderReport(OrderReportBean reportBean) {
        // mFragment is set in onCreate, so these callbacks must arrive after it has run.
        mFragment.setOrderReport(reportBean);
    }

    public void setOrderLog(List<OrderBean> beans) {
        mFragment.setOrderLog(beans);
    }

    @OnClick(R.id.btn_back_bar)
    public void onViewClicked() {
        finish();
    }
}
