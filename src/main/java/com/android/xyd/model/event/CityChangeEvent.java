/*
 * Event object carrying, in model, the CityModel passed to its constructor.
 */
package com.android.xyd.model.event;

import com.android.xyd.model.CityModel;

/**
 * 切换城市model
 */
public class CityChangeEvent {
    public CityModel model;
    public CityChangeEvent(CityModel model) {
        this.model = model;
    }
}
