/*
 * Tracks the overlays one object puts on a Baidu map, so they can be replaced, removed and framed
 * together. Subclasses supply the options through getOverlayOptions. addToMap first removes the
 * previous set, then adds each option and stores the returned Overlay in mOverlayList. zoomToSpan
 * fits the camera to the markers and polylines in that list. routeOptions builds a start-to-end
 * line with two markers for the route subclasses.
 */
package com.teltaria.sendman.baidumap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 覆盖物管理器：把 getOverlayOptions() 给出的覆盖物加到地图上、移除，并把地图缩放到它们的范围。
 */
public abstract class OverlayManager {

    protected final BaiduMap mBaiduMap;
    /**
     * Holds only overlays added by addToMap; removeFromMap empties it and never touches other
     * overlays on the map.
     */
    private final List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public abstract boolean onMarkerClick(Marker marker);

    public abstract boolean onPolylineClick(Polyline polyline);

    /**
     * Replaces what this manager added before with the current overlay options.
     */
    public final void addToMap() {
        // Removing first keeps repeated calls from stacking duplicate overlays.
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        // A null list from the subclass leaves the map with none of this manager's overlays.
        if (options != null) {
            for (OverlayOptions option : options) {
                mOverlayList.add(mBaiduMap.addOverlay(option));
            }
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    /**
     * 缩放地图，使所有覆盖物（标注的位置、折线的点）都在视野内
     */
    public void zoomToSpan() {
        // With no overlays there is nothing to frame, so the camera is left as it is.
        if (mOverlayList.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Overlay overlay : mOverlayList) {
            // Only markers and polylines add points to the bounds; other overlay kinds add none.
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
            } else if (overlay instanceof Polyline) {
                for (LatLng point : ((Polyline) overlay).getPoints()) {
                    builder.include(point);
                }
            }
        }
        // Markers at (39.90, 116.40) and (39.95, 116.45) give bounds with those two corners, and
        // the map moves and zooms so that both are in view.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /**
     * 路线的折线（起点到终点）加上起点、终点标注
     */
    static List<OverlayOptions> routeOptions(RouteLine line, int color) {
        List<OverlayOptions> options = new ArrayList<>();
        // A null line yields an empty list, so addToMap then adds nothing.
        if (line != null) {
            // Only the starting and terminal nodes are read, so the drawn line is straight and
            // skips the route's steps.
            LatLng start = line.getStarting().getLocation();
            LatLng end = line.getTerminal().getLocation();
            options.add(new PolylineOptions().points(Arrays.asList(start, end)).color(color).width(10));
            options.add(new MarkerOptions().position(start));
            options.add(new MarkerOptions().position(end));
        }
        return options;
    }
}
