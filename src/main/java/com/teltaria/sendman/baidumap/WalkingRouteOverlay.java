/*
 * Draws a walking route with RouteOverlay's behaviour, only fixing the line type to
 * WalkingRouteLine.
 */
package com.teltaria.sendman.baidumap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/**
 * 用于显示步行路线的覆盖物
 */
public class WalkingRouteOverlay extends RouteOverlay<WalkingRouteLine> {

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
