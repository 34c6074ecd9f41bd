// Stand-in for the Baidu route search SDK (not served here): a driving search's answer: one route line, or none when a node has no location.
package com.baidu.mapapi.search.route;

import java.util.Collections;
import java.util.List;

public final class DrivingRouteResult {
    private final List<DrivingRouteLine> mLines;

    DrivingRouteResult(DrivingRouteLine line) {
        mLines = line == null ? null : Collections.singletonList(line);
    }

    public List<DrivingRouteLine> getRouteLines() {
        return mLines;
    }
}
