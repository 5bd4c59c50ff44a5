/*
 * Stores in Realm a list of UserDiscountModel entries and one TrustAccountModel, held in public
 * fields. The realmGet$ and realmSet$ methods satisfy the proxy interface by returning or
 * assigning those two fields directly.
 */
package com.android.xyd.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.UserConfigModelRealmProxyInterface;

import java.io.Serializable;

public class UserConfigModel extends RealmObject implements Serializable, UserConfigModelRealmProxyInterface {
    /**
     * Because this is a RealmList, Realm stores the discount entries as a to-many link of this
     * object rather than as plain data.
     */
    public RealmList<UserDiscountModel> discounts;
    public TrustAccountModel trustAccount;

    @Override
    public TrustAccountModel realmGet$trustAccount() {
        return trustAccount;
    }

    @Override
    public RealmList<UserDiscountModel> realmGet$discounts() {
        return discounts;
    }

    @Override
    public void realmSet$trustAccount(TrustAccountModel trustAccount) {
        this.trustAccount = trustAccount;
    }

    @Override
    public void realmSet$discounts(RealmList<UserDiscountModel> discounts) {
        this.discounts = discounts;
    }
}
