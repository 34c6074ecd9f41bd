// Stand-in for the Baidu map SDK (not served here): the box around a set of points.
package com.baidu.mapapi.model;

public class LatLngBounds {
    public final LatLng northeast;
    public final LatLng southwest;

    LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    public LatLng getCenter() {
        return new LatLng((northeast.latitude + southwest.latitude) / 2, (northeast.longitude + southwest.longitude) / 2);
    }

    public static final class Builder {
        private double mN = -90, mS = 90, mE = -180, mW = 180;

        public Builder include(LatLng p) {
            mN = Math.max(mN, p.latitude);
            mS = Math.min(mS, p.latitude);
            mE = Math.max(mE, p.longitude);
            mW = Math.min(mW, p.longitude);
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds(new LatLng(mN, mE), new LatLng(mS, mW));
        }
    }
}
