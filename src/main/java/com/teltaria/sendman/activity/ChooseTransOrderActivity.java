/*
 * Asks the presenter for the couriers near the order, lists them, and sends a transfer for the
 * courier tapped. The presenter answers with showDelivers and, after the server accepts the
 * transfer, with transOrderDone.
 */
package com.teltaria.sendman.activity;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;
import com.teltaria.sendman.adapter.ChooseTransOrderAdapter;
import com.teltaria.sendman.bean.OtherDeliverBean;
import com.teltaria.sendman.mvpbase.BaseView;
import com.teltaria.sendman.mvpbase.PresenterProviders;
import com.teltaria.sendman.presenter.ChooseTransOrderPresenter;

import java.util.List;

/**
 * Transfer of an order ("supply_id") to a nearby courier: tapping one sends the button's
 * "action" with that courier's uid, and the screen closes once the server took it.
 */
public class ChooseTransOrderActivity extends BaseActivity implements BaseView {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.lv_deliver)
    ListView mLvDeliver;
    private ChooseTransOrderPresenter mPresenter;
    private long mSupplyId;
    private String mAction;

    @Override
    public int getContentLayout() {
        return R.layout.activity_choose_trans_order;
    }

    @Override
    public void initLayout() {
        ButterKnife.bind(this);
        mTvTitle.setText(DELApplication.getForeign("选择配送员"));
        // Falls back to -1 when the extra is missing, and that value is still sent to the
        // presenter.
        mSupplyId = getIntent().getLongExtra("supply_id", -1);
        // Passed through unchanged to transOrder, or null if the extra is absent.
        mAction = getIntent().getStringExtra("action");
        mPresenter = PresenterProviders.of(this, ChooseTransOrderPresenter.class);
        mPresenter.getDeliverNearby(mSupplyId);
    }

    public void showDelivers(List<OtherDeliverBean> delivers) {
        // Makes a new adapter on each call, so every list replaces the one before.
        mLvDeliver.setAdapter(new ChooseTransOrderAdapter(this, delivers));
        // The listener captures this delivers list, so a tapped position always matches the list
        // on screen.
        mLvDeliver.setOnItemClickListener((parent, view, position, id) ->
                mPresenter.transOrder(mSupplyId, mAction, delivers.get(position).getUid()));
    }

    public void transOrderDone() {
        showToast(DELApplication.getForeign("转单成功"));
        // Closing returns to the screen that opened this one.
        finish();
    }

    @OnClick(R.id.btn_back_bar)
    public void onViewClicked() {
        finish();
    }
}
