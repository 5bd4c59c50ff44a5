package com.android.xyd;

import com.android.xyd.stubserver.StubServer;
import com.base.library.controller.AppManager;
import com.facebook.soloader.SoLoader;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The host's part under Robolectric: the backend's stand-in runs in this JVM, and Fresco's native
 * libraries can't load on a JVM, so SoLoader runs in test mode before the app initialises Fresco.
 * Every test is a new process for the app: the screens that earlier tests left open (Robolectric
 * destroys none) are dropped from the process-wide AppManager and EventBus.
 */
public class TestXYDApplication extends XYDApplication {

    @Override
    public void onCreate() {
        StubServer.start();
        SoLoader.setInTestMode();
        clear(AppManager.class, "instance");
        clear(EventBus.class, "defaultInstance");
        super.onCreate();
    }

    private static void clear(Class<?> type, String field) {
        try {
            Field singleton = type.getDeclaredField(field);
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
