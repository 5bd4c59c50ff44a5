// Stand-in for the Baidu Map SDK's BaiduMap: the model behind a MapView, with no renderer.
package com.baidu.mapapi.map;

/**
 * There is no renderer to show what the map is given, so each call is taken and has no effect.
 */
public class BaiduMap {

    BaiduMap() {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public Overlay addOverlay(OverlayOptions options) {
        return new Overlay();
    }
}
