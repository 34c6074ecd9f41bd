/*
 * Two static helpers for the map screens. One builds a location client that the caller must start
 * and stop itself. The other puts a BDLocation into the map's my-location layer, so it fits
 * naturally in that client's location callback.
 */
package com.teltaria.sendman.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MyLocationData;

/**
 * 地图页面用的百度定位设置和“我的位置”显示
 */
public class BaiDuMapHelper {

    /**
     * 返回一个配置好（打开gps、百度经纬度、每隔1秒定位一次）但还未启动的定位客户端
     */
    public static LocationClient setBaiduMapOption(Context context) {
        // Uses the application context, so the client does not hold on to an activity.
        LocationClient locationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll gives coordinates in the Baidu map's own system, so setMyLocationData needs no
        // conversion.
        option.setCoorType("bd09ll");
        // The interval is in milliseconds, so the client delivers a fix about once a second while
        // it runs.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        return locationClient;
    }

    /**
     * 把定位结果显示为地图上的“我的位置”
     */
    public static void setMyLocationData(BDLocation location, BaiduMap baiduMap) {
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(location.getDirection()).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        baiduMap.setMyLocationData(locData);
    }
}
