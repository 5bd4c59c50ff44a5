// Stand-in for the Baidu Map SDK's BitmapDescriptor: the image of a marker.
package com.baidu.mapapi.map;

/**
 * Names a marker image by its drawable resource id.
 */
public class BitmapDescriptor {

    final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }
}
