// Stand-in for the Baidu route search SDK (not served here): a biking search's answer: one route line, or none when a node has no location.
package com.baidu.mapapi.search.route;

import java.util.Collections;
import java.util.List;

public final class BikingRouteResult {
    private final List<BikingRouteLine> mLines;

    BikingRouteResult(BikingRouteLine line) {
        mLines = line == null ? null : Collections.singletonList(line);
    }

    public List<BikingRouteLine> getRouteLines() {
        return mLines;
    }
}
