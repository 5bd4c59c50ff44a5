// Stand-in for the Baidu Location SDK's LocationClientOption.
package com.baidu.location;

/**
 * How a LocationClient locates: with GPS or not, the coordinate system and the interval between
 * fixes in ms. The stand-in LocationClient has no device to apply them to.
 */
public class LocationClientOption {

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }
}
