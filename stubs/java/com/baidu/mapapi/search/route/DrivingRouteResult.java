// Stand-in for the Baidu route search SDK (not served here): a driving search's answer: one route line, or none when a node has no location.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

public final class DrivingRouteResult extends SearchResult {
    private final List<DrivingRouteLine> mLines;

    DrivingRouteResult(DrivingRouteLine line) {
        super(line == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR);
        mLines = line == null ? null : Collections.singletonList(line);
    }

    public List<DrivingRouteLine> getRouteLines() {
        return mLines;
    }
}
