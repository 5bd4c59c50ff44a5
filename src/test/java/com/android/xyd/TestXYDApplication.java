package com.android.xyd;

import com.android.xyd.stubserver.StubServer;
import com.facebook.soloader.SoLoader;

/**
 * The host's part under Robolectric: the backend's stand-in runs in this JVM, and Fresco's native
 * libraries can't load on a JVM, so SoLoader runs in test mode before the app initialises Fresco.
 */
public class TestXYDApplication extends XYDApplication {

    @Override
    public void onCreate() {
        StubServer.start();
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
