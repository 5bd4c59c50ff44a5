package com.android.xyd.model;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Realm object whose discounts list links stored UserDiscountModel rows.
 */
public class UserConfigModel extends RealmObject implements Serializable {
    public RealmList<UserDiscountModel> discounts;
    public TrustAccountModel trustAccount;
}
