/*
 * Stores a user's account string and name as a Realm object that can also be passed as
 * Serializable. On a plain instance, the realmGet$ and realmSet$ methods just read and write the
 * public fields.
 */
package com.android.xyd.model;

import io.realm.AccountModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * 账号模型
 */

public class AccountModel extends RealmObject implements Serializable, AccountModelRealmProxyInterface {

    public String account;
    public String name;

    public AccountModel() {
        // Only a Realm-managed subclass is a RealmObjectProxy and gets its Realm context injected;
        // a plain new instance skips this.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$account() {
        return account;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$account(String account) {
        this.account = account;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
