/*
 * Holds an order id together with payment data: an alipay string, or wxpay fields split out in
 * WXPayModel.
 */
package com.android.xyd.model;

public class OrderResultModel {

    public String orderId;
    public String alipay;
    public WXPayModel wxpay;

    public static final class WXPayModel {

        public String appid;
        public String noncestr;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timestamp;
    }
}
