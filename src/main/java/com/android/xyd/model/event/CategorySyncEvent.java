/*
 * Fieldless event object whose type alone is the signal it carries.
 */
package com.android.xyd.model.event;

/**
 * 分类同步
 */
public class CategorySyncEvent {
    public CategorySyncEvent() {
    }
}
