/*
 * Event object carrying one int count, set once in its constructor.
 */
package com.android.xyd.model.event;

/**
 * 购物车同步
 */
public class BuyCarSyncEvent {

    public int count;

    public BuyCarSyncEvent(int count) {
        this.count = count;
    }
}
