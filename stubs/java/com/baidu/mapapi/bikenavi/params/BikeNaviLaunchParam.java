// Stand-in for the Baidu bike navigation SDK (not served here): start and end of a ride.
package com.baidu.mapapi.bikenavi.params;

import com.baidu.mapapi.model.LatLng;

public class BikeNaviLaunchParam {
    private LatLng mStart;
    private LatLng mEnd;

    public BikeNaviLaunchParam stPt(LatLng start) {
        mStart = start;
        return this;
    }

    public BikeNaviLaunchParam endPt(LatLng end) {
        mEnd = end;
        return this;
    }

    // Every vehicle gets the same straight route.
    public BikeNaviLaunchParam vehicle(int vehicle) {
        return this;
    }

    public LatLng getStartPt() {
        return mStart;
    }

    public LatLng getEndPt() {
        return mEnd;
    }
}
