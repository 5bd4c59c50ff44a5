/*
 * Stores in Realm one discount value for a category, keyed by a category id and a name, and
 * UserConfigModel lists these entries. The realmGet$ and realmSet$ methods satisfy
 * UserDiscountModelRealmProxyInterface over the three public fields.
 */
package com.android.xyd.model;

import io.realm.RealmObject;
import io.realm.UserDiscountModelRealmProxyInterface;

import java.io.Serializable;

public class UserDiscountModel extends RealmObject implements Serializable, UserDiscountModelRealmProxyInterface {
    public String catelogId;
    public String catelogName;
    /**
     * The accessors below do not check or limit this value, so whatever the server sends is stored
     * as given.
     */
    public float discount;

    @Override
    public String realmGet$catelogId() {
        return catelogId;
    }

    @Override
    public String realmGet$catelogName() {
        return catelogName;
    }

    @Override
    public float realmGet$discount() {
        return discount;
    }

    @Override
    public void realmSet$catelogId(String catelogId) {
        this.catelogId = catelogId;
    }

    @Override
    public void realmSet$catelogName(String catelogName) {
        this.catelogName = catelogName;
    }

    @Override
    public void realmSet$discount(float discount) {
        this.discount = discount;
    }
}
