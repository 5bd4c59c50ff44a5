/*
 * Stores two double balances and two int periods in Realm, in public fields. UserConfigModel holds
 * one of these in its trustAccount field. The realmGet$ and realmSet$ methods satisfy
 * TrustAccountModelRealmProxyInterface by reading and writing those fields directly.
 */
package com.android.xyd.model;

import io.realm.RealmObject;
import io.realm.TrustAccountModelRealmProxyInterface;

import java.io.Serializable;

public class TrustAccountModel extends RealmObject implements Serializable, TrustAccountModelRealmProxyInterface {
    /**
     * No primary key is declared, so Realm does not match existing rows by any of these fields.
     */
    public double maxBanlance;
    public double usedBanlace;
    public int maxPeriod;
    public int minPeriod;

    /**
     * These accessors do no range checks, so a used value above the maximum is stored unchanged.
     */
    @Override
    public double realmGet$maxBanlance() {
        return maxBanlance;
    }

    @Override
    public double realmGet$usedBanlace() {
        return usedBanlace;
    }

    @Override
    public int realmGet$minPeriod() {
        return minPeriod;
    }

    @Override
    public int realmGet$maxPeriod() {
        return maxPeriod;
    }

    @Override
    public void realmSet$maxBanlance(double maxBanlance) {
        this.maxBanlance = maxBanlance;
    }

    @Override
    public void realmSet$usedBanlace(double usedBanlace) {
        this.usedBanlace = usedBanlace;
    }

    @Override
    public void realmSet$minPeriod(int minPeriod) {
        this.minPeriod = minPeriod;
    }

    @Override
    public void realmSet$maxPeriod(int maxPeriod) {
        this.maxPeriod = maxPeriod;
    }
}
