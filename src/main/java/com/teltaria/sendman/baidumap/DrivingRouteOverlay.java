/*
 * Draws a driving route with RouteOverlay's behaviour, only fixing the line type to
 * DrivingRouteLine.
 */
package com.teltaria.sendman.baidumap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * 用于显示驾车路线的覆盖物
 */
public class DrivingRouteOverlay extends RouteOverlay<DrivingRouteLine> {

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
