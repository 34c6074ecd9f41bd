// Stand-in for the Baidu map SDK (not served here): a marker's description.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    LatLng mPosition;
    String mTitle;
    Bundle mExtraInfo;
    boolean mClickable = true;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    // The map draws no marker images.
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
        return this;
    }

    public MarkerOptions clickable(boolean clickable) {
        mClickable = clickable;
        return this;
    }

    @Override
    Overlay build() {
        return new Marker(this);
    }
}
