/*
 * Serializable bundle of one order with its address, its delivery user and its products.
 */
package com.android.xyd.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情数据结构
 */

public class OrderDetailsModel implements Serializable {

    public OrderModel order;
    public AddressModel addressInfo;
    public UserModel delivery;
    public List<ProductModel> products;

    public OrderDetailsModel(OrderModel order) {
        // this.order is still null at this point, so a null or empty check code becomes ""; a null
        // order throws here.
        if (TextUtils.isEmpty(order.orderCheckCode)) {
            order.orderCheckCode = this.order == null ? "" : this.order.orderCheckCode;
        }
        this.order = order;
    }
}
