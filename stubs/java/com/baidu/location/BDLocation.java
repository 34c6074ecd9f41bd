// Stand-in for the Baidu location SDK (not served here): a position from Android's LocationManager; a failed one has no coordinates (Double.MIN_VALUE).
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    /**
     * LocationClient here only produces 61, 161, 62 (no last known fix) and 167 (no location
     * permission); the SDK can also report the other codes.
     */
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeOffLineLocationFail = 67;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerDecryptError = 162;
    public static final int TypeServerError = 167;
    public static final int TypeServerCheckKeyError = 505;

    private final int mLocType;
    private double mLatitude = Double.MIN_VALUE;
    private double mLongitude = Double.MIN_VALUE;
    private float mRadius;
    private float mDirection;

    BDLocation(Location location, int locType) {
        mLocType = locType;
        if (location != null) {
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
            mRadius = location.getAccuracy();
            mDirection = location.getBearing();
        }
    }

    public int getLocType() {
        return mLocType;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public float getRadius() {
        return mRadius;
    }

    public float getDirection() {
        return mDirection;
    }
}
