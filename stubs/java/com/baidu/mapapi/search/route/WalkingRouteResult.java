// Stand-in for the Baidu route search SDK (not served here): a walking search's answer: one route line, or none when a node has no location.
package com.baidu.mapapi.search.route;

import java.util.Collections;
import java.util.List;

public final class WalkingRouteResult {
    private final List<WalkingRouteLine> mLines;

    WalkingRouteResult(WalkingRouteLine line) {
        mLines = line == null ? null : Collections.singletonList(line);
    }

    public List<WalkingRouteLine> getRouteLines() {
        return mLines;
    }
}
