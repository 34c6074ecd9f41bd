// Stand-in for the Baidu route search SDK (not served here): a walking search's answer: one route line, or none when a node has no location.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

public final class WalkingRouteResult extends SearchResult {
    private final List<WalkingRouteLine> mLines;

    WalkingRouteResult(WalkingRouteLine line) {
        super(line == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR);
        mLines = line == null ? null : Collections.singletonList(line);
    }

    public List<WalkingRouteLine> getRouteLines() {
        return mLines;
    }
}
