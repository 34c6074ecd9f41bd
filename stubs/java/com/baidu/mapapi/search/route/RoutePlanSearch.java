// Stand-in for the Baidu route search SDK (not served here): answers bike, walk and drive searches with the line between the two nodes, later on the
// main looper, through the listener set at that time.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class RoutePlanSearch {
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener mListener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        mListener = listener;
    }

    /** Answers that were still to come are dropped. */
    public void destroy() {
        mListener = null;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        BikingRouteLine line = found(option.mFrom, option.mTo) ? new BikingRouteLine(option.mFrom.mLocation, option.mTo.mLocation) : null;
        answer(l -> l.onGetBikingRouteResult(new BikingRouteResult(line)));
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        WalkingRouteLine line = found(option.mFrom, option.mTo) ? new WalkingRouteLine(option.mFrom.mLocation, option.mTo.mLocation) : null;
        answer(l -> l.onGetWalkingRouteResult(new WalkingRouteResult(line)));
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        DrivingRouteLine line = found(option.mFrom, option.mTo) ? new DrivingRouteLine(option.mFrom.mLocation, option.mTo.mLocation) : null;
        answer(l -> l.onGetDrivingRouteResult(new DrivingRouteResult(line)));
        return true;
    }

    private static boolean found(PlanNode from, PlanNode to) {
        return from != null && to != null && from.mLocation != null && to.mLocation != null;
    }

    private void answer(Consumer<OnGetRoutePlanResultListener> call) {
        mMain.post(() -> {
            if (mListener != null) {
                call.accept(mListener);
            }
        });
    }
}
