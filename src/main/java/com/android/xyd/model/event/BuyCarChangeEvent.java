/*
 * Fieldless event object; receiving its type is the whole message.
 */
package com.android.xyd.model.event;

/**
 * 购物车品类发生变化
 */
public class BuyCarChangeEvent {
    public BuyCarChangeEvent() {
    }
}
