/*
 * Gets the device position through the Baidu location SDK and provides plain distance maths on
 * longitude/latitude pairs. On first use, getCurrentLocation creates one LocationClient,
 * configures it for GPS, bd09ll coordinates and a one-second scan, registers MyLocationListener
 * and starts it. The listener then writes each non-null result into the static sBDLocation, which
 * later calls read back. getDistance, getDistanceMeter and getAround are static, need no instance,
 * and share the radians helper, the 8-digit PI constant and EARTH_RADIUS in kilometres.
 */
package com.teltaria.sendman.utils;

import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.ToastUtils;
import com.teltaria.sendman.DELApplication;

public class PositionUtils {
    public static final int LOCATION_UPDATE_MIN_TIME = 5000;//定位时间间隔最小值：5s
    public static final int LOCATION_UPDATE_MIN_DISTANCE = 1;//定位距离最小值
    private LocationClient mLocationClient = null;
    private static final String TAG = "PositionUtils";
    //地球半径，单位：km
    private static final double EARTH_RADIUS = 6378.137;
    private static final double PI = 3.14159265;
    //单例
    private static PositionUtils singleton;

    /**
     * 用来存放定位结果的类
     */
    private static BDLocation sBDLocation;

    /**
     * The method-level synchronized already serialises callers on the class lock, so the null
     * check and the creation run together and only one instance is ever made.
     */
    public static synchronized PositionUtils getInstance() {
        if (singleton == null) {
            synchronized (PositionUtils.class) {
                singleton = new PositionUtils();
            }
        }
        return singleton;
    }

    //返回弧度
    private static double radians(double d) {
        // Converts degrees to radians with the class's own PI constant; for example, 180 gives
        // 3.14159265.
        return d * PI / 180d;
    }


    /**
     * 根据两点间经纬度坐标（double值），计算两点间距离，单位为千米，保留一位小数
     *
     * @param lng1
     * @param lat1
     * @param lng2
     * @param lat2
     * @return
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = radians(lat1);
        double radLat2 = radians(lat2);
        double a = radLat1 - radLat2;
        double b = radians(lng1) - radians(lng2);

        double s;
        // Haversine central angle in radians: 2·asin(√(sin²(Δlat/2) + cos lat1·cos
        // lat2·sin²(Δlng/2))). Multiplying it by EARTH_RADIUS on the next line turns it into
        // kilometres.
        s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds the kilometres to four decimals before converting; for example, 1.234567 km
        // becomes 1.2346.
        s = Math.round(s * 10000d) / 10000d;

        s = s * 1000;
        // The metres are divided by 100, rounded and divided by 10, which leaves kilometres with
        // one decimal: 1234.6 m → round(12.346) = 12 → 1.2 km.
        s = Math.round(s / 100d) / 10d;   //单位千米
        return s;
    }


    /**
     * 根据两点间经纬度坐标（double值），计算两点间距离，单位为米
     *
     * @param lng1
     * @param lat1
     * @param lng2
     * @param lat2
     * @return
     */
    public static double getDistanceMeter(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = radians(lat1);
        double radLat2 = radians(lat2);
        double a = radLat1 - radLat2;
        double b = radians(lng1) - radians(lng2);

        double s;
        s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Uses the same four-decimal kilometre rounding, so the metre result moves in 0.1 m steps:
        // 1.234567 km → 1.2346 → 1234.6 m.
        s = Math.round(s * 10000d) / 10000d;

        s = s * 1000;
        return s;
    }

    /**
     * 求某点周边指定距离范围的经纬度
     *
     * @param lat      纬度
     * @param lng      经度
     * @param distance 距离（米）
     * @return {最小纬度, 最小经度, 最大纬度, 最大经度}
     */
    public static double[] getAround(double lat, double lng, int distance) {
        // Builds a box, not a circle. The latitude offset grows linearly with distance (1000 m
        // gives about 0.008985°). The longitude offset is divided by cos(lat), so the same
        // distance spans more degrees of longitude away from the equator, about twice as many at
        // 60°, and it grows very large near the poles.
        double radius = distance;

        //得到纬度的偏移量（每米对应的纬度）
        double degreesLatitude = 8.985239722077549e-06 * radius;
        //最小纬度
        double minLat = lat - degreesLatitude;
        //最大纬度
        double maxLat = degreesLatitude + lat;

        //得到经度偏移量
        double degreesLongitude = 1.0 / (Math.cos(lat * (PI / 180)) * 111293.63611111112) * radius;
        //最小经度
        double minLng = lng - degreesLongitude;
        //最大经度
        double maxLng = lng + degreesLongitude;

        Log.e(TAG, "[" + minLat + "," + minLng + "," + maxLat + "," + maxLng + "]");
        // The array order is {minLat, minLng, maxLat, maxLng}, and callers must index by that
        // order.
        return new double[]{minLat, minLng, maxLat, maxLng};
    }

    /**
     * 设置百度定位的相关配置
     */
    private synchronized void setBaiduMapOption() {
        // Runs only while this instance has no client, so the client is created, configured and
        // started once per instance; later calls return at once.
        if (mLocationClient == null) {

            synchronized (PositionUtils.class) {
                // Uses the application context kept in DELApplication rather than any caller's
                // context, so that field must be set before the first location request.
                mLocationClient = new LocationClient(DELApplication.sApplicationContext);
                LocationClientOption option = new LocationClientOption();
                //打开gps
                option.setOpenGps(true);
                // 坐标系为百度经纬度
                option.setCoorType("bd09ll");
                // 获取当前位置的频率---每隔1秒定位一次
                option.setScanSpan(1000);//可选，设置发起定位请求的间隔，int类型，单位ms 如果设置为0，则代表单次定位，即仅定位一次，默认为0

                // The options and the listener are attached before start(), so the running client
                // already uses them for its first result.
                mLocationClient.setLocOption(option);
                MyLocationListener myLocationListener = new MyLocationListener();
                mLocationClient.registerLocationListener(myLocationListener);
                mLocationClient.start();
            }
        }
    }

    /**
     * 返回定位结果
     *
     * @return
     */
    public BDLocation getCurrentLocation() {
        // Starts location on the first call, then returns whatever result the listener last
        // stored. That is null until the first callback arrives, and it can be a failed result,
        // because the listener stores every non-null location whatever its type.
        setBaiduMapOption();
        return sBDLocation;
    }

    /**
     * 用来判断百度定位结果，并返回提示信息
     *
     * @param locType
     * @return
     */
    private String getLocationResultMsg(int locType) {
        String locMsg = "";
        // GPS success, network success and any type not listed here leave the message empty, which
        // the listener takes to mean that no toast is shown.
        switch (locType) {
            case BDLocation.TypeGpsLocation:
                // GPS定位结果
                locMsg = "";
                Log.d(TAG, "GPS定位结果，GPS定位成功");
                break;
            case BDLocation.TypeNetWorkLocation:
                // 网络定位结果
                locMsg = "";
                Log.d(TAG, "网络定位结果，网络定位成功");
                break;
            case BDLocation.TypeOffLineLocation:
                // 离线定位结果
                locMsg = "离线定位结果。通过requestOfflineLocaiton调用时对应的返回结果";
                break;
            case BDLocation.TypeOffLineLocationFail:
                locMsg = "离线定位失败";
                break;
            case BDLocation.TypeServerError:
                locMsg = "服务端定位失败，请您检查是否禁用获取位置信息权限，尝试重新请求定位";
                break;
            case BDLocation.TypeNetWorkException:
                locMsg = "网络异常，没有成功向服务器发起请求，请确认当前测试手机网络是否通畅，尝试重新请求定位";
                break;
            case BDLocation.TypeCriteriaException:
                locMsg = "无法获取有效定位依据，定位失败，请检查运营商网络或者WiFi网络是否正常开启，尝试重新请求定位";
                break;
            case BDLocation.TypeServerDecryptError:
                locMsg = "请求串密文解析失败，一般是由于客户端SO文件加载失败造成，请严格参照开发指南或demo开发，放入对应SO文件";
                break;
            case BDLocation.TypeServerCheckKeyError:
                locMsg = "AK不存在或者非法，请按照说明文档重新申请AK";
                break;
            default:
                locMsg = "";
                break;
        }
        Log.d(TAG, locMsg);
        return locMsg;
    }

    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null) {
                return;
            }
            String msg = getLocationResultMsg(bdLocation.getLocType());
            // A non-empty message means an offline or failure type and is shown as a short toast.
            // The location is stored afterwards in every non-null case.
            if (!msg.isEmpty()) {
                ToastUtils.showShort(msg);
            }
            sBDLocation = bdLocation;
        }
    }
}
