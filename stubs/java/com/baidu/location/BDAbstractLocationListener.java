// Stand-in for the Baidu Location SDK's location listener.
package com.baidu.location;

/**
 * Receives the fixes of a LocationClient it is registered with.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
