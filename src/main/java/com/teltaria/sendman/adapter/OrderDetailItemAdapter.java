/*
 * Lists TitleValueBean rows for the order detail in item_order_detail views, reusing convertView.
 * A single isService flag applies to all rows and picks black or gray value text.
 */
package com.teltaria.sendman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltaria.sendman.R;
import com.teltaria.sendman.bean.TitleValueBean;

import java.util.List;

/**
 * Title / value rows of the order detail; service rows show their value in black, others in gray.
 */
public class OrderDetailItemAdapter<T extends TitleValueBean> extends BaseAdapter {
    private final Context mContext;
    private final List<T> mList;
    /**
     * Defaults to false, which means gray. The setter does not redraw rows already shown, so set
     * it before the list is drawn or refresh afterwards.
     */
    private boolean mIsService;

    public OrderDetailItemAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    public void isService(boolean isService) {
        mIsService = isService;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with parent and false gets the parent's layout params without attaching,
        // because the list view attaches the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_detail, parent, false);
        }
        TextView value = convertView.findViewById(R.id.tv_value);
        ((TextView) convertView.findViewById(R.id.tv_item_title)).setText(getItem(position).getTitle());
        value.setText(getItem(position).getValue());
        // The colour is set on every bind, since a recycled view may still carry the other colour.
        value.setTextColor(mContext.getResources().getColor(mIsService ? R.color.text_black : R.color.text_gray));
        return convertView;
    }
}
