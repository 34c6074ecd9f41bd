// Stand-in for the Baidu route search SDK (not served here): a biking search's answer: one route line, or none when a node has no location.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

public final class BikingRouteResult extends SearchResult {
    private final List<BikingRouteLine> mLines;

    BikingRouteResult(BikingRouteLine line) {
        super(line == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR);
        mLines = line == null ? null : Collections.singletonList(line);
    }

    public List<BikingRouteLine> getRouteLines() {
        return mLines;
    }
}
