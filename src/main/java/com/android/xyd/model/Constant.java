/*
 * Groups the enums used by the model classes for fields read from server data. Gson maps enum
 * values by constant name, so renaming or recasing a constant changes which JSON string it
 * accepts, and an unmatched string leaves the field null.
 */
package com.android.xyd.model;

public class Constant {

    public enum UserType {
        consumer,
        shop,
    }

    public enum PayWay {
        alipay,
        wxpay,
        trustAccount
    }

    public enum OrderStatus {
        all,
        unpaid,
        undeliver,
        delivering,
        canceled,
        refunded,
        finished
    }

    public enum ProductType {
        specialPrice,
        normal,
        userDiscount,
    }

    public enum FlowPayType {
        wxpay,
        alipay,
        coupon,
        cash,
        balance,
        trustAccount
    }

    public enum FlowType {
        order,
        reg,
        reg1,
        reg2,
        withdraw
    }

    public enum ConfigType {
        banner,
        startup,
    }

    public enum ConfigDataType {
        products,
        catelogs,
        product,
        url
    }

    public enum DeductionDiscountConfig {
        both,
        option,
        none
    }



}
