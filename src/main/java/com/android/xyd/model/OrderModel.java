/*
 * Serializable order record whose payWay and orderStatus take Constant enums and whose times are
 * longs. The products and remark it holds must be Serializable too for the whole object to
 * serialize.
 */
package com.android.xyd.model;

import java.io.Serializable;
import java.util.List;

public class OrderModel implements Serializable {

    public String orderId;
    public String orderSNo;
    public String orderCheckCode;
    public float orderMoney;
    public float orderOrgMoney;
    public Constant.PayWay payWay;
    public Constant.OrderStatus orderStatus;
    public float deliverFee;
    public long orderTime;
    public long deliveryStartTime;
    public long deliveryEndTime;
    public long reciveOrderTime;
    public long doneTime;
    public List<ProductModel> products;
    public float total;
    public RemarkModel remark;

    /**
     * Same fields as HouseOrderModel.RemarkModel, but a separate type, so one cannot be assigned
     * to the other.
     */
    public static class RemarkModel implements Serializable {
        public float price;
        public String reason;
        public float area;
        public String remark;
    }

    public OrderModel() {
    }
}
