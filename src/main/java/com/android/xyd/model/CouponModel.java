/*
 * Plain record of a user's coupon, with count and money kept as strings and expiry as a long.
 * CouponConfig holds the numeric discount, minimum spend and reduction.
 */
package com.android.xyd.model;

public class CouponModel {

    public CouponConfig couponConfig;
    public String couponCount;
    public String couponDescription;
    public long couponExpiredTime;
    public String couponId;
    public String couponMoney;
    public String couponName;
    public String couponStatus;
    public String couponType;
    public String userCouponId;


    public static final class CouponConfig {

        public float discount;
        public float minConsum;
        public float reduce;


    }
}
