// Stand-in for the Baidu route search SDK (not served here): a biking route.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

public final class BikingRouteLine extends RouteLine {
    BikingRouteLine(LatLng from, LatLng to) {
        super(from, to);
    }
}
