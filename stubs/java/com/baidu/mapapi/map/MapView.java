// Stand-in for the Baidu map SDK (not served here): a plain View holding a BaiduMap; it draws no tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final BaiduMap mMap = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    // There are no zoom controls to show.
    public void showZoomControls(boolean show) {
    }

    // There is no custom map style.
    public static void setMapCustomEnable(boolean enable) {
    }

    /**
     * Only the overlays are cleared here; the SDK also frees the map itself.
     */
    public void onDestroy() {
        mMap.clear();
    }
}
