package com.base.library.controller.observer;

/**
 * Receives the events that CCObservable.notifyObserver sends: a tag naming the event and its
 * values.
 */
public interface CCObserver {
    void update(String tag, Object... args);
}
