/*
 * Binds OrderBean cards for the statistics order log, showing the fee, the pick-up address and the
 * delivery address. Every card shows the same status title, which is set through setOrderTitle.
 */
package com.teltaria.sendman.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;
import com.teltaria.sendman.bean.OrderBean;

import java.util.List;

/**
 * The order log of the statistics screen: every card shows the same title (the log's type).
 */
public class MainOrderDetailAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    private String mOrderTitle;

    public MainOrderDetailAdapter(int layoutResId, List<OrderBean> data) {
        super(layoutResId, data);
    }

    /**
     * Affects only rows bound afterwards; rows already on screen change after
     * notifyDataSetChanged.
     */
    public void setOrderTitle(String orderTitle) {
        mOrderTitle = orderTitle;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        // The price is the currency symbol followed by the fee text as received. When
        // is_user_address is false, the delivery address is replaced by the label from
        // DELApplication.getForeign.
        helper.setText(R.id.tv_status, mOrderTitle)
                .setText(R.id.tv_price, DELApplication.getSymbolOfMoney() + item.getDeliver_user_fee())
                .setText(R.id.tv_pick_up_address, item.getPick_address().getTitle())
                .setText(R.id.tv_shipping_address, item.isIs_user_address() ? item.getUser_address().getTitle()
                        : DELApplication.getForeign("已隐藏用户地址"));
        // Set on every bind, so the status field shows whatever its state in the layout or in a
        // recycled view.
        helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
    }
}
