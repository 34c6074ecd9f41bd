// Stand-in for the Baidu map SDK (not served here): a marker on the map.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng mPosition;
    private final String mTitle;
    private final Bundle mExtraInfo;
    final boolean mClickable;

    Marker(MarkerOptions o) {
        mPosition = o.mPosition;
        mTitle = o.mTitle;
        mExtraInfo = o.mExtraInfo;
        mClickable = o.mClickable;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }
}
