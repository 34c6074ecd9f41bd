// Stand-in for the Baidu map SDK (not served here): how the my-location point is shown; the map does not draw it.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode { NORMAL }

    /**
     * All arguments are ignored here.
     */
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
