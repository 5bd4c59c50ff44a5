/*
 * Event object holding the AddressModel given to its constructor in address.
 */
package com.android.xyd.model.event;

import com.android.xyd.model.AddressModel;

/**
 * 地址
 */
public class AddressAddEvent {
    public AddressModel address;

    public AddressAddEvent(AddressModel address) {
        this.address = address;
    }
}
