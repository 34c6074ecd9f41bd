/*
 * Lists order type names as item_task_category text views. The one at mSelection gets white text
 * on theme_blue_dark, and the others get black text on bar_grey.
 */
package com.teltaria.sendman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltaria.sendman.R;

import java.util.List;

/**
 * The order types of the board's filter; the selected one is highlighted.
 */
public class TaskCategoryAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mTypes;
    /**
     * Starts at 0, so the first type is highlighted until setSelection is called; an index outside
     * the list highlights nothing.
     */
    private int mSelection;

    public TaskCategoryAdapter(Context context, List<String> types) {
        mContext = context;
        mTypes = types;
    }

    /**
     * Only stores the index; rows already drawn keep their colours until notifyDataSetChanged.
     */
    public void setSelection(int selection) {
        mSelection = selection;
    }

    @Override
    public int getCount() {
        return mTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return mTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout's root must be a TextView, since both recycled and new views are cast to it.
        TextView view = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_task_category, parent, false);
        view.setText(mTypes.get(position));
        boolean selected = position == mSelection;
        // Both colours are set for every row, so a recycled highlighted view is reset.
        view.setTextColor(mContext.getResources().getColor(selected ? R.color.white : R.color.text_black));
        view.setBackgroundColor(mContext.getResources().getColor(selected ? R.color.theme_blue_dark : R.color.bar_grey));
        return view;
    }
}
