/*
 * Plain record of one cash-flow entry whose kind and payment channel are Constant enums.
 */
package com.android.xyd.model;

import com.google.gson.annotations.SerializedName;

public class CashFlowModel {

    public String flowName;
    public float flowMoney;
    public String flowExtends;
    public Constant.FlowType flowType;
    public String flowStatus;
    public Constant.FlowPayType flowPayType;
    /**
     * Gson fills this field from the JSON key fromUserName, not from flowFrom.
     */
    @SerializedName("fromUserName")
    public String flowFrom;
    public  long flowTime;

}
