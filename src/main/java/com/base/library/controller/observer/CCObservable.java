package com.base.library.controller.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide event source. notifyObserver hands the tag and value to every registered
 * observer, in the order they were added.
 */
public class CCObservable {

    private static CCObservable instance;

    private final List<CCObserver> mObservers = new ArrayList<>();

    private CCObservable() {
    }

    public static synchronized CCObservable getInstance() {
        if (instance == null) {
            instance = new CCObservable();
        }
        return instance;
    }

    public void addObserver(CCObserver observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void notifyObserver(String tag, Object arg) {
        for (CCObserver observer : new ArrayList<>(mObservers)) {
            observer.update(tag, arg);
        }
    }
}
