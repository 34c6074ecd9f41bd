// Stand-in for the Baidu route search SDK (not served here): a route: the straight line between its two nodes.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public abstract class RouteLine {
    private final RouteNode mStarting;
    private final RouteNode mTerminal;

    protected RouteLine(LatLng from, LatLng to) {
        mStarting = new RouteNode(from);
        mTerminal = new RouteNode(to);
    }

    public RouteNode getStarting() {
        return mStarting;
    }

    public RouteNode getTerminal() {
        return mTerminal;
    }
}
