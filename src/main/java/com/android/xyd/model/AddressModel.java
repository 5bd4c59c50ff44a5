/*
 * Serializable record of an address with contact name and phone, a default flag, a label, and
 * latitude and longitude.
 */
package com.android.xyd.model;

import java.io.Serializable;

public class AddressModel implements Serializable {

    public String addressId;
    public String area;
    public String userAddress;
    public String userPhone;
    public String userName;
    public String sexual;
    public boolean isDefault;
    public String label;
    public double latitude;
    public double longitude;
}
