/*
 * Event object holding, in address, the AddressModel passed to its constructor.
 */
package com.android.xyd.model.event;

import com.android.xyd.model.AddressModel;

/**
 * 地址
 */
public class AddressDelEvent {
    public AddressModel address;

    public AddressDelEvent(AddressModel address) {
        this.address = address;
    }
}
