// Stand-in for the Baidu route search SDK (not served here): a biking search's nodes.
package com.baidu.mapapi.search.route;

public final class BikingRoutePlanOption {
    PlanNode mFrom;
    PlanNode mTo;

    public BikingRoutePlanOption from(PlanNode from) {
        mFrom = from;
        return this;
    }

    public BikingRoutePlanOption to(PlanNode to) {
        mTo = to;
        return this;
    }

    // Every riding type gets the same line.
    public BikingRoutePlanOption ridingType(int ridingType) {
        return this;
    }
}
