package com.android.xyd.model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Realm stores these fields under their names, so renaming one changes the schema.
 */
public class TrustAccountModel extends RealmObject implements Serializable {
    public double maxBanlance;
    public double usedBanlace;
    public int maxPeriod;
    public int minPeriod;
}
