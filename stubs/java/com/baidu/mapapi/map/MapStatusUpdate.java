// Stand-in for the Baidu Map SDK's MapStatusUpdate: a new centre and zoom for a map.
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    MapStatusUpdate() {
    }
}
