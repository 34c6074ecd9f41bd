/*
 * Builds Google Directions request URLs, turns a Directions JSON reply into a list of map points,
 * and opens the Google Maps app for turn-by-turn navigation. A caller fetches the URL from
 * getDirectionsUrl, passes the response body to handleResponse, and gets back the points that
 * showRoute pulls from the first leg of the first route. Any status other than a usable OK reply
 * gives a toast and an empty list.
 */
package com.teltaria.sendman.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.bean.GoogleRouteBean;

import java.util.ArrayList;
import java.util.List;

public class GoogleMapHelper {

    private static final float DEFAULT_ZOOM = 15f;
    private static final String API_KEY = "YOUR_GOOGLE_MAPS_API_KEY";
    private static List<LatLng> mList;

    /**
     * The transport mode maps to the API's mode value. "walk" becomes walking, "car" becomes
     * driving, and any other value, null included, becomes bicycling. The host comes from the
     * sendman.directionsHost system property and defaults to maps.googleapis.com. For example, a
     * start of (1.5, 2.5) yields "origin=1.5,2.5".
     */
    public static String getDirectionsUrl(LatLng start, LatLng end, String transportMode) {
        String str_org = "origin=" + start.latitude + "," + start.longitude;
        String str_dest = "destination=" + end.latitude + "," + end.longitude;
        String mode = "";
        if ("walk".equals(transportMode)) {
            mode = "mode=walking";
        } else if ("car".equals(transportMode)) {
            mode = "mode=driving";
        } else {
            mode = "mode=bicycling";
        }
        String parameters = str_org + "&" + str_dest + "&sensor=false&" + mode + "&key=" + API_KEY;
        String url = System.getProperty("sendman.directionsHost", "https://maps.googleapis.com") + "/maps/api/directions/json?" + parameters;
        // The API key is masked so it does not end up in the log
        Log.i("getDerectionsURL", "getDerectionsURL --->：" + url.replace(API_KEY, "***"));
        return url;
    }

    public static List<LatLng> handleResponse(String s) {

        // Gson returns null for an empty body. Text that is not valid JSON throws
        // JsonSyntaxException, which is not caught here.
        GoogleRouteBean googleRouteBean = new Gson().fromJson(s, GoogleRouteBean.class);
        List<LatLng> routePoints = new ArrayList<>();
        // an empty body or one without a status takes the default branch
        String status = googleRouteBean == null || googleRouteBean.getStatus() == null ? "" : googleRouteBean.getStatus();
        // Every branch except OK with at least one route shows a toast message looked up through
        // DELApplication.getForeign and leaves routePoints as the empty list.
        switch (status) {
            case "OVER_DAILY_LIMIT":
                ToastUtils.showLong(DELApplication.getForeign("请求超时"));
                break;
            case "OK":
                if (googleRouteBean.getRoutes() != null && googleRouteBean.getRoutes().size() != 0) {
                    // The result can be null, not empty, when the first route has no legs.
                    routePoints = showRoute(googleRouteBean.getRoutes());
                } else {
                    ToastUtils.showLong(DELApplication.getForeign("未找到路径"));
                }
                break;
            case "INVALID_REQUEST":
                ToastUtils.showLong(DELApplication.getForeign("请求不合法"));
                break;
            case "NOT_FOUND":
            default:
                ToastUtils.showLong(DELApplication.getForeign("未找到路径"));
                break;
        }
        return routePoints;
    }


    /**
     * Only routes.get(0) and its first leg are read. Each step adds its start point and then its
     * end point, so the shared point between steps appears twice. Steps A→B and B→C give [A, B, B,
     * C].
     */
    private static List<LatLng> showRoute(List<GoogleRouteBean.RoutesBean> routesBeanX) {

        List<LatLng> routePoints = new ArrayList<>();
        List<GoogleRouteBean.RoutesBean.LegsBean> legsBeanX = routesBeanX.get(0).getLegs();
        if (legsBeanX == null || legsBeanX.size() == 0) {
            return null;
        } else {
            List<GoogleRouteBean.RoutesBean.LegsBean.StepsBean> steps = legsBeanX.get(0).getSteps();
            for (int i = 0; i < steps.size(); i++) {
                if (steps.get(i).getStart_location() != null) {
                    routePoints.add(new LatLng(steps.get(i).getStart_location().getLat(), steps.get(i).getStart_location().getLng()));
                }
                if (steps.get(i).getEnd_location() != null) {
                    routePoints.add(new LatLng(steps.get(i).getEnd_location().getLat(), steps.get(i).getEnd_location().getLng()));
                }
            }
            return routePoints;
        }
    }

    public static void jumpToGoogleMap(Context context, LatLng latLng, String transportMode) {
        //跳转谷歌地图
        if (Utils.isAvilible(context, "com.google.android.apps.maps")) {
            // transportMode is appended as given. Callers must pass a value that the
            // google.navigation scheme accepts.
            Uri mUri = Uri.parse("google.navigation:q=" + latLng.latitude + "," + latLng.longitude + "&mode=" + transportMode);
            Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
            mIntent.setPackage("com.google.android.apps.maps");
            // No FLAG_ACTIVITY_NEW_TASK is set, so the context should be an Activity.
            context.startActivity(mIntent);
        } else {
            ToastUtils.showLong("您尚未安装谷歌地图");
            Uri uri = Uri.parse("market://details?id=" + "com.google.android.apps.maps");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        }
    }


}
