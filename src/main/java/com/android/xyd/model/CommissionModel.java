/*
 * Plain record of commission amounts for i1 and i2 and of coupons for an invited user, each with
 * its valid-days value as a string. invitedDeductionDiscountConfig takes a
 * Constant.DeductionDiscountConfig value.
 */
package com.android.xyd.model;

public class CommissionModel {


    public float i1Commission;
    public String i1CommissionValidDays;
    public float i2Commission;
    public String i2CommissionValidDays;
    public float invitedDiscountCoupon;
    public String invitedDiscountCouponValidDays;
    public String invitedDeductionCoupon;
    public String invitedDeductionCouponValidDays;
    public Constant.DeductionDiscountConfig invitedDeductionDiscountConfig;


}
