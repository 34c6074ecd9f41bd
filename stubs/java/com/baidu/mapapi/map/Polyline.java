// Stand-in for the Baidu map SDK (not served here): a line on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
    private final List<LatLng> mPoints;

    Polyline(PolylineOptions o) {
        mPoints = o.mPoints;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }
}
