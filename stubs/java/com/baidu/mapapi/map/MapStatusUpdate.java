// Stand-in for the Baidu map SDK (not served here): a change of map status: a new status, or a box to fit into the view.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final MapStatus mStatus;
    private final LatLngBounds mBounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        mStatus = status;
        mBounds = bounds;
    }

    MapStatus apply(MapStatus current, int width, int height) {
        if (mBounds == null) {
            return new MapStatus(mStatus.target != null ? mStatus.target : current.target,
                    Float.isNaN(mStatus.zoom) ? current.zoom : mStatus.zoom);
        }
        // At zoom z the world is 256 * 2^z px wide (Mercator); take the largest z whose span fits.
        double x = (mBounds.northeast.longitude - mBounds.southwest.longitude) / 360;
        double y = (mercator(mBounds.northeast.latitude) - mercator(mBounds.southwest.latitude)) / (2 * Math.PI);
        double zoom = Math.min(log2(width / (256 * Math.max(x, 1e-9))), log2(height / (256 * Math.max(y, 1e-9))));
        return new MapStatus(mBounds.getCenter(), (float) Math.max(3, Math.min(21, zoom)));
    }

    private static double mercator(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
