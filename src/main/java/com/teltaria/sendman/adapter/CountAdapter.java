/*
 * Binds day-report tiles by putting each OrderCountBean's value in tv_count and its label in
 * tv_name; the caller picks the layout, which must contain both ids.
 */
package com.teltaria.sendman.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltaria.sendman.R;
import com.teltaria.sendman.bean.OrderCountBean;

import java.util.List;

public class CountAdapter extends BaseQuickAdapter<OrderCountBean, BaseViewHolder> {

    public CountAdapter(int layoutResId, List<OrderCountBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderCountBean item) {
        helper.setText(R.id.tv_count, item.getValue()).setText(R.id.tv_name, item.getName());
    }
}
