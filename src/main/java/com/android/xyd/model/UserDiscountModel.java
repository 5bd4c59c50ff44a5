package com.android.xyd.model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Discount keyed by catelogId, held in UserConfigModel.discounts.
 */
public class UserDiscountModel extends RealmObject implements Serializable {
    public String catelogId;
    public String catelogName;
    public float discount;
}
