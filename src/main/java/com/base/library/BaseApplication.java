package com.base.library;

import android.app.Application;
import android.content.Context;

/**
 * Base of the app's Application. It keeps the application context in a static field so code
 * without a Context at hand (JSONCacher, BaseFragment) can reach it.
 */
public class BaseApplication extends Application {

    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getAppContext() {
        return sAppContext;
    }
}
