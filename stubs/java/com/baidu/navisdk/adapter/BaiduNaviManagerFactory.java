// Stand-in for the Baidu car navigation SDK (not served here): the engine starts at once (its listener hears start, a passed
// check and success); routePlanToNavi keeps the nodes as the route and answers 8000 (planned) through the
// handler; the route guide view shows that route as text. There is no cruise mode and no voice.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BaiduNaviManagerFactory {
    public static final int MSG_ROUTE_PLANNED = 8000;
    private static boolean sOutLog;
    private static List<BNRoutePlanNode> sRoute;

    private static final IBaiduNaviManager NAVI = new IBaiduNaviManager() {
        @Override
        public void enableOutLog(boolean enable) {
            sOutLog = enable;
        }

        @Override
        public void init(Context context, String sdcardRootPath, String appFolderName, INaviInitListener listener) {
            log("init " + sdcardRootPath + "/" + appFolderName);
            listener.initStart();
            listener.onAuthResult(0, "");
            listener.initSuccess();
        }
    };

    public static IBaiduNaviManager getBaiduNaviManager() {
        return NAVI;
    }

    public static CruiserManager getCruiserManager() {
        return new CruiserManager();
    }

    public static RoutePlanManager getRoutePlanManager() {
        return new RoutePlanManager();
    }

    public static TTSManager getTTSManager() {
        return new TTSManager();
    }

    public static RouteGuideManager getRouteGuideManager() {
        return new RouteGuideManager();
    }

    private static void log(String msg) {
        if (sOutLog) {
            Log.i("BaiduNavi", msg);
        }
    }

    public static class CruiserManager {
        public boolean isCruiserStarted() {
            return false;
        }

        public void stopCruise() {
        }
    }

    public static class RoutePlanManager {
        /**
         * strategy and extras are ignored here, unlike the SDK, which plans by the chosen
         * strategy; the 8000 message is queued on handler before this returns, so handler's looper
         * delivers it later.
         */
        public boolean routePlanToNavi(List<BNRoutePlanNode> nodes, int strategy, Bundle extras, Handler handler) {
            sRoute = new ArrayList<>(nodes);
            log("route of " + nodes.size() + " nodes planned");
            handler.sendEmptyMessage(MSG_ROUTE_PLANNED);
            return true;
        }
    }

    public static class TTSManager {
        public void initTTS(BNTTsInitConfig config) {
            log("no voice");
        }
    }

    public static class RouteGuideManager {
        public View onCreate(Activity activity) {
            TextView view = new TextView(activity);
            if (sRoute != null && sRoute.size() > 1) {
                BNRoutePlanNode s = sRoute.get(0), e = sRoute.get(sRoute.size() - 1);
                view.setText(String.format(Locale.US, "%.6f,%.6f → %.6f,%.6f  %d m", s.getLatitude(), s.getLongitude(),
                        e.getLatitude(), e.getLongitude(), Math.round(DistanceUtil.getDistance(
                                new LatLng(s.getLatitude(), s.getLongitude()), new LatLng(e.getLatitude(), e.getLongitude())))));
            }
            return view;
        }
    }
}
