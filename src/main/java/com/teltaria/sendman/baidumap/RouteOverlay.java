/*
 * Draws one route as a straight polyline with start and end markers through
 * OverlayManager.routeOptions. It holds the line and the colour until addToMap reads them.
 */
package com.teltaria.sendman.baidumap;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.List;

/**
 * 路线覆盖物：一条路线的折线和起终点
 */
public class RouteOverlay<T extends RouteLine> extends OverlayManager {

    private T mRouteLine;
    /**
     * The default line colour, used unless setLineColor is called before addToMap.
     */
    private int mLineColor = Color.parseColor("#27A3F7");

    public RouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /**
     * Takes effect on the next addToMap; overlays already drawn keep the old line.
     */
    public void setData(T line) {
        mRouteLine = line;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return routeOptions(mRouteLine, mLineColor);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Both click handlers return false, treating the click as not handled here.
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
