// Stand-in for Google Play services maps (not served here): the map's controls; none are drawn.
package com.google.android.gms.maps;

public final class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
