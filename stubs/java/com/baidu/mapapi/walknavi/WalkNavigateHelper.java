// Stand-in for the Baidu walk navigation SDK (not served here): the engine starts at once; a plan succeeds when the engine is up and both
// ends are set, and is kept for the guide screen: onCreate gives its view (the route as text), startWalkNavi
// tells whether there is a route to guide along, quit drops it.
package com.baidu.mapapi.walknavi;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Locale;

public class WalkNavigateHelper {
    private static final WalkNavigateHelper INSTANCE = new WalkNavigateHelper();
    private boolean mEngineReady;
    private WalkNaviLaunchParam mRoute;

    public static WalkNavigateHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Reports success at once, inside this call, and never calls engineInitFail, unlike the SDK,
     * whose engine start can fail.
     */
    public void initNaviEngine(Activity activity, IWEngineInitListener listener) {
        mEngineReady = true;
        listener.engineInitSuccess();
    }

    /**
     * The listener hears start and then success or failure before this returns, with no route
     * worked out, where the SDK plans a real walking route.
     */
    public void routePlanWithParams(WalkNaviLaunchParam param, IWRoutePlanListener listener) {
        listener.onRoutePlanStart();
        if (!mEngineReady) {
            listener.onRoutePlanFail(WalkRoutePlanError.ENGINE_NOT_INIT);
        } else if (param.getStartPt() == null || param.getEndPt() == null) {
            listener.onRoutePlanFail(WalkRoutePlanError.PARAM_ERROR);
        } else {
            mRoute = param;
            listener.onRoutePlanSuccess();
        }
    }

    public View onCreate(Activity activity) {
        TextView view = new TextView(activity);
        if (mRoute != null) {
            LatLng s = mRoute.getStartPt(), e = mRoute.getEndPt();
            view.setText(String.format(Locale.US, "%.6f,%.6f → %.6f,%.6f  %d m", s.latitude, s.longitude,
                    e.latitude, e.longitude, Math.round(DistanceUtil.getDistance(s, e))));
        }
        return view;
    }

    public boolean startWalkNavi(Activity activity) {
        return mRoute != null;
    }

    public void quit() {
        mRoute = null;
    }
}
