// Stand-in for the Baidu map SDK (not served here): something shown on a BaiduMap.
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap mMap;

    public void remove() {
        if (mMap != null) {
            mMap.remove(this);
            mMap = null;
        }
    }
}
