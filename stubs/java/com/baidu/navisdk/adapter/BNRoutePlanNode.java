// Stand-in for the Baidu car navigation SDK (not served here): a point of a car route.
package com.baidu.navisdk.adapter;

public class BNRoutePlanNode {
    private final double mLatitude;
    private final double mLongitude;

    BNRoutePlanNode(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public static class Builder {
        private double mLatitude, mLongitude;

        public Builder latitude(double latitude) {
            mLatitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            mLongitude = longitude;
            return this;
        }

        public BNRoutePlanNode build() {
            return new BNRoutePlanNode(mLatitude, mLongitude);
        }
    }
}
