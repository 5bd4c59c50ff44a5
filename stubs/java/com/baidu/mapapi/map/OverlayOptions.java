// Stand-in for the Baidu Map SDK's OverlayOptions: what to put on a map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
