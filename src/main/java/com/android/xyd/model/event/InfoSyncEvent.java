/*
 * Fieldless event object; only its type carries meaning to receivers.
 */
package com.android.xyd.model.event;

/**
 * 信息同步事件
 */
public class InfoSyncEvent {
    public InfoSyncEvent() {
    }
}
