// Stand-in for the Baidu Location SDK's BDLocation: one location fix.
package com.baidu.location;

/**
 * A fix: position, accuracy radius in metres and direction in degrees. The stand-in
 * LocationClient never produces one.
 */
public class BDLocation {

    private double mLatitude;
    private double mLongitude;
    private float mRadius;
    private float mDirection;

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public float getRadius() {
        return mRadius;
    }

    public float getDirection() {
        return mDirection;
    }
}
