// Stand-in for the Baidu route search SDK (not served here): a route: the straight line between its two nodes, its length (metres) from their coordinates.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public abstract class RouteLine {
    private final RouteNode mStarting;
    private final RouteNode mTerminal;
    private final int mDistance;

    protected RouteLine(LatLng from, LatLng to) {
        mStarting = new RouteNode(from);
        mTerminal = new RouteNode(to);
        mDistance = (int) Math.round(DistanceUtil.getDistance(from, to));
    }

    public RouteNode getStarting() {
        return mStarting;
    }

    public RouteNode getTerminal() {
        return mTerminal;
    }

    public int getDistance() {
        return mDistance;
    }
}
