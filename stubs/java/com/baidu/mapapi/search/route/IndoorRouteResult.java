// Stand-in for the Baidu route search SDK (not served here): result type of a search the stand-in never answers.
package com.baidu.mapapi.search.route;

public final class IndoorRouteResult {
}
