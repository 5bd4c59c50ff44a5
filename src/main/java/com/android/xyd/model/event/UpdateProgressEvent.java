/*
 * Event object carrying one int progress value fixed at construction.
 */
package com.android.xyd.model.event;

/**
 * APP更新进度
 */
public class UpdateProgressEvent {
    public int progress;

    public UpdateProgressEvent(int progress) {
        this.progress = progress;
    }
}
