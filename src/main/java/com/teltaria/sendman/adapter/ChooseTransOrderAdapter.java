/*
 * Binds OtherDeliverBean couriers to Android's built-in two-line list row: the name on the first
 * line, and distance and phone on the second.
 */
package com.teltaria.sendman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.bean.OtherDeliverBean;

import java.util.List;

/**
 * A nearby courier per row: name, then distance to the pick-up point and phone.
 */
public class ChooseTransOrderAdapter extends ArrayAdapter<OtherDeliverBean> {

    public ChooseTransOrderAdapter(Context context, List<OtherDeliverBean> delivers) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, delivers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView recycles or inflates the row and fills text1 with the item's toString(),
        // which the next lines then overwrite.
        View view = super.getView(position, convertView, parent);
        // The second line is the label from DELApplication.getForeign, the distance, then "m", two
        // spaces and the phone; a distance of 350 shows as the label followed by "350m" and the
        // phone.
        OtherDeliverBean deliver = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(deliver.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(String.format("%s%sm  %s",
                DELApplication.getForeign("距离"), deliver.getDistance(), deliver.getPhone()));
        return view;
    }
}
