// Stand-in for the Baidu bike navigation SDK (not served here): the engine starts at once; a plan succeeds when the engine is up and both
// ends are set, and is kept for the guide screen: onCreate gives its view (the route as text), startBikeNavi
// tells whether there is a route to guide along, quit drops it.
package com.baidu.mapapi.bikenavi;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener;
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener;
import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError;
import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Locale;

public class BikeNavigateHelper {
    private static final BikeNavigateHelper INSTANCE = new BikeNavigateHelper();
    private boolean mEngineReady;
    private BikeNaviLaunchParam mRoute;

    public static BikeNavigateHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Reports success at once, inside this call, and never calls engineInitFail, unlike the SDK,
     * whose engine start can fail.
     */
    public void initNaviEngine(Activity activity, IBEngineInitListener listener) {
        mEngineReady = true;
        listener.engineInitSuccess();
    }

    public void unInitNaviEngine() {
        mEngineReady = false;
        mRoute = null;
    }

    /**
     * The listener hears start and then success or failure before this returns, with no route
     * worked out, where the SDK plans a real riding route.
     */
    public void routePlanWithParams(BikeNaviLaunchParam param, IBRoutePlanListener listener) {
        listener.onRoutePlanStart();
        if (!mEngineReady) {
            listener.onRoutePlanFail(BikeRoutePlanError.ENGINE_NOT_INIT);
        } else if (param.getStartPt() == null || param.getEndPt() == null) {
            listener.onRoutePlanFail(BikeRoutePlanError.PARAM_ERROR);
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

    public boolean startBikeNavi(Activity activity) {
        return mRoute != null;
    }

    public void quit() {
        mRoute = null;
    }
}
