/*
 * Fieldless event that JPushReceiver posts on the default EventBus for each received notification.
 */
package com.android.xyd.model.event;

public class OrderStatusChangedEvent {
    public OrderStatusChangedEvent() {
    }
}
