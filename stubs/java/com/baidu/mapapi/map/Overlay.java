// Stand-in for the Baidu Map SDK's Overlay: something put on a map.
package com.baidu.mapapi.map;

/**
 * One overlay of a BaiduMap, made from the options it was added with.
 */
public class Overlay {

    final OverlayOptions mOptions;

    Overlay(OverlayOptions options) {
        mOptions = options;
    }
}
