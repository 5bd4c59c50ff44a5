package com.base.library.controller;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Process-wide register of the live activities, in the order they were created, and of the
 * fragments attached to each of them. BaseFragmentActivity and BaseFragment add and remove
 * themselves.
 */
public class AppManager {

    private static AppManager instance;

    private final List<Activity> mActivities = new ArrayList<>();
    private final Map<Activity, List<Fragment>> mFragments = new HashMap<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    /**
     * Forgets the activity and its fragments; the activity itself is not finished.
     */
    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
        mFragments.remove(activity);
    }

    /**
     * The oldest live activity, or null when none is registered.
     */
    public Activity firstActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(0);
    }

    /**
     * The most recently created live activity, or null when none is registered.
     */
    public Activity lastActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /**
     * Finishes every registered activity of exactly this class.
     */
    public void finishActivity(Class<?> cls) {
        Iterator<Activity> iterator = new ArrayList<>(mActivities).iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(cls)) {
                removeActivity(activity);
                activity.finish();
            }
        }
    }

    public void addFragment(FragmentActivity activity, Fragment fragment) {
        List<Fragment> fragments = mFragments.get(activity);
        if (fragments == null) {
            fragments = new ArrayList<>();
            mFragments.put(activity, fragments);
        }
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
        }
    }

    public void finishFragment(Activity activity, Fragment fragment) {
        List<Fragment> fragments = mFragments.get(activity);
        if (fragments != null) {
            fragments.remove(fragment);
            if (fragments.isEmpty()) {
                mFragments.remove(activity);
            }
        }
    }
}
