/*
 * Fieldless event object; its type alone serves as the signal.
 */
package com.android.xyd.model.event;

/**
 * 订单提交成功
 */
public class OrderSubmittedEvent {
    public OrderSubmittedEvent() {
    }
}
