/*
 * Plain order record with money, area and price as floats, times as longs, an address, and a
 * remark; only RemarkModel implements Serializable.
 */
package com.android.xyd.model;

import java.io.Serializable;

public class HouseOrderModel {

    public String orderId;
    public String orderSNo;
    public float orderMoney;
    public String area;
    public float price;
    public String status;
    public long orderTime;
    public long serviceTime;
    public AddressModel addressInfo;
    public RemarkModel remark;

    public static class RemarkModel implements Serializable {
        public float price;
        public String reason;
        public float area;
        public String remark;
    }
}
