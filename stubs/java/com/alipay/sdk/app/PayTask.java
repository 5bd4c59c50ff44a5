// Stand-in for the Alipay SDK's PayTask: a payment that is never made.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * No Alipay is here to pay with, so every payment answers as cancelled by the user: result status
 * 6001, in the SDK's result format.
 */
public class PayTask {

    private static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return CANCELLED;
    }
}
