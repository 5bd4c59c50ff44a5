package com.android.xyd.alipay;

/**
 * Receives the parsed result of one Alipay payment.
 */
public interface AliPayListener {

    void onComplete(PayResult payResult);
}
