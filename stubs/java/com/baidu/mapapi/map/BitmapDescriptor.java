// Stand-in for the Baidu map SDK (not served here): a marker image; the map draws none.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
