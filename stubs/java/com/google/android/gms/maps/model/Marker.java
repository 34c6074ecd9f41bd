// Stand-in for Google Play services maps (not served here): a marker on the map.
package com.google.android.gms.maps.model;

public final class Marker {
}
