// Stand-in for the Baidu Map SDK's MapView: a map view that draws nothing.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Holds a BaiduMap; there is no map renderer, so it shows nothing. After onDestroy it has no map.
 */
public class MapView extends View {

    private BaiduMap mMap = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap = null;
    }
}
