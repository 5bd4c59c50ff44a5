// Stand-in for the Baidu Location SDK's LocationClient: a location device that never gets a fix.
package com.baidu.location;

import android.content.Context;

/**
 * There is no location device here, so it never gets a fix and never calls its listeners.
 */
public class LocationClient {

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
    }

    public void start() {
    }

    public void stop() {
    }
}
