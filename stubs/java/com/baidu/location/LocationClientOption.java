// Stand-in for the Baidu Location SDK's LocationClientOption.
package com.baidu.location;

/**
 * How a LocationClient locates: with GPS or not, the coordinate system and the interval between
 * fixes in ms.
 */
public class LocationClientOption {

    private boolean mOpenGps;
    private String mCoorType;
    private int mScanSpan;

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }
}
