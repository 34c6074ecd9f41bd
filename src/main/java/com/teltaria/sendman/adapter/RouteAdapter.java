/*
 * Shows the route's stops as item_route rows in list order, each with a number, a marker image
 * chosen by the kind of stop, the title and the address. Views are reused through convertView, and
 * every field is rewritten on each bind, so no stale text or image carries over.
 */
package com.teltaria.sendman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltaria.sendman.R;
import com.teltaria.sendman.bean.RouteBean;

import java.util.List;

/**
 * The task map's stops in route order, numbered from 1 with the same badge as their map marker.
 */
public class RouteAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The list order is the route order, and numbers follow position, so reordering the list
     * renumbers the stops.
     */
    private final List<RouteBean> mList;

    public RouteAdapter(Context context, List<RouteBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public RouteBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_route, parent, false);
        }
        // Numbers start at 1: position 0 shows "1" and position 4 shows "5". The marker is
        // map_deliver_point for delivery stops and map_pick for pick-up stops.
        RouteBean routeBean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_num)).setText(String.valueOf(position + 1));
        ((ImageView) convertView.findViewById(R.id.iv_marker_background))
                .setImageResource(routeBean.isDeliverPoint() ? R.mipmap.map_deliver_point : R.mipmap.map_pick);
        ((TextView) convertView.findViewById(R.id.tv_route_title)).setText(routeBean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_route_address)).setText(routeBean.getAddress());
        return convertView;
    }
}
