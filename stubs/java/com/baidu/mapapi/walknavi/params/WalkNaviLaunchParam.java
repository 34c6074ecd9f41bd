// Stand-in for the Baidu walk navigation SDK (not served here): start and end of a walk; node infos win over the plain points.
package com.baidu.mapapi.walknavi.params;

import com.baidu.mapapi.model.LatLng;

public class WalkNaviLaunchParam {
    private LatLng mStart;
    private LatLng mEnd;
    private WalkRouteNodeInfo mStartNode;
    private WalkRouteNodeInfo mEndNode;

    public WalkNaviLaunchParam stPt(LatLng start) {
        mStart = start;
        return this;
    }

    public WalkNaviLaunchParam endPt(LatLng end) {
        mEnd = end;
        return this;
    }

    public WalkNaviLaunchParam startNodeInfo(WalkRouteNodeInfo node) {
        mStartNode = node;
        return this;
    }

    public WalkNaviLaunchParam endNodeInfo(WalkRouteNodeInfo node) {
        mEndNode = node;
        return this;
    }

    public LatLng getStartPt() {
        return mStartNode != null && mStartNode.getLocation() != null ? mStartNode.getLocation() : mStart;
    }

    public LatLng getEndPt() {
        return mEndNode != null && mEndNode.getLocation() != null ? mEndNode.getLocation() : mEnd;
    }
}
