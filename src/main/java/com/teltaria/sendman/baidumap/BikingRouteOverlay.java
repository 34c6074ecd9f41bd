/*
 * Draws a riding route with RouteOverlay's behaviour, only fixing the line type to
 * BikingRouteLine.
 */
package com.teltaria.sendman.baidumap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.BikingRouteLine;

/**
 * 用于显示骑行路线的覆盖物
 */
public class BikingRouteOverlay extends RouteOverlay<BikingRouteLine> {

    public BikingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
