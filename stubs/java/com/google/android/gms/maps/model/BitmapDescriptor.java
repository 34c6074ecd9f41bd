// Stand-in for Google Play services maps (not served here): a marker image; the map draws none.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
