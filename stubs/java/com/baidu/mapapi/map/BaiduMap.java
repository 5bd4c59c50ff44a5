// Stand-in for the Baidu Map SDK's BaiduMap: the model behind a MapView, with no renderer.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps what the map is given: the current status (the last update animated to), whether the
 * my-location layer is on, the device's location data and the overlays added.
 */
public class BaiduMap {

    private MapStatusUpdate mStatus;
    private boolean mMyLocationEnabled;
    private MyLocationData mMyLocationData;
    private final List<Overlay> mOverlays = new ArrayList<>();

    BaiduMap() {
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mStatus = update;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay(options);
        mOverlays.add(overlay);
        return overlay;
    }
}
