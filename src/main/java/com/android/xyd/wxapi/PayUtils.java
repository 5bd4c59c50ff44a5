/*
 * Starts payment for a placed order through Alipay or WeChat Pay and sends the result to a result
 * screen. Callers get the singleton with getInstance, set the type (and the order, if sign is
 * used), then call pay with the server's OrderResultModel. With no payment data it shows success
 * at once; alipay runs the SDK on a worker thread; wxpay passes the prepay fields to WxApi with
 * the type name. After an Alipay success, or when WXPayEntryActivity receives a success response,
 * synchronizeStatus sends the order id to the server and then calls the stored callback.
 */
package com.android.xyd.wxapi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.android.xyd.XYDApplication;
import com.android.xyd.alipay.AliPayListener;
import com.android.xyd.alipay.PayResult;
import com.android.xyd.api.APIService;
import com.android.xyd.model.Constant;
import com.android.xyd.model.OrderResultModel;
import com.base.library.controller.observer.CCObserver;
import com.base.library.model.HttpResult;
import com.base.library.ui.view.T;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One shared instance holds the per-payment state (orderId, type, callback), so each new payment
 * overwrites what the previous one set.
 */
public class PayUtils implements CCObserver {

    private String orderId;

    private PayUtils() {
    }

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Created and registered only on the first getInstance call, using the context passed then.
     */
    static IWXAPI mWXAPI;
    static PayReq req;
    private Object mOrder;
    private PaySuccessCallback mPayCallback;

    private static Context mContext;
    private static PayUtils instance;
    /**
     * Stays fresh until setType changes it, and the singleton keeps the last type for later
     * payments.
     */
    private AliPayEntryActivity.OrderType mType = AliPayEntryActivity.OrderType.fresh;

    /**
     * The context of the latest caller is kept: pay and doAlipay cast it to Activity, start the
     * result screen from it and finish it, so every caller must be an Activity.
     */
    public static synchronized PayUtils getInstance(Context context) {
        mContext = context;
        // Later calls only replace the context; the WeChat API stays bound to the first one.
        if (instance != null) return instance;
        mWXAPI = WXAPIFactory.createWXAPI(mContext, null);
        mWXAPI.registerApp(WX_APP_ID);
        req = new PayReq();
        instance = new PayUtils();
        return instance;
    }

    public void doWxPay(OrderResultModel model) {
        PayReq req = new PayReq();
        req.appId = model.wxpay.appid;
        req.partnerId = model.wxpay.partnerid;
        req.prepayId = model.wxpay.prepayid;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = model.wxpay.noncestr;
        req.timeStamp = model.wxpay.timestamp;
        req.sign = model.wxpay.sign;
        // The type name passed here is the string WXPayEntryActivity compares its extData against.
        WxApi.wxpay(model.wxpay.appid, model.wxpay.partnerid, model.wxpay.prepayid, model.wxpay.noncestr, model.wxpay.timestamp, mWXAPI, mType.name());
    }

    /**
     * Returns the shared instance so that calls can be chained.
     */
    public PayUtils setOrder(Object obj) {
        mOrder = obj;
        return instance;
    }

    public PayUtils setType(AliPayEntryActivity.OrderType type) {
        mType = type;
        return instance;
    }

    public Object getOrder() {
        return mOrder;
    }

    @Deprecated
    public synchronized void doAlipay(Activity activity, final String payInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {


                PayTask alipay = new PayTask(activity);// 构造PayTask 对象
                String result = alipay.pay(payInfo, true);// 调用支付接口，获取支付结果
                ((AliPayListener) (PayResult payResult) -> {
                    if (payResult.getResultStatus().equals("9000")) {//支付成功
                        activity.finish();
                    } else {

                        // The SDK call runs on a worker thread, so the error toast is moved to the
                        // main thread through Observable.just and observeOn.
                        Observable.just("订单支付失败").observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(String s) {
                                T.showError(mContext, s);
                            }
                        });

                    }
                }).onComplete(new PayResult(result));
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Only checks that setOrder was called and stores the callback that synchronizeStatus later
     * runs; payWay is not read.
     */
    public void sign(Constant.PayWay payWay, PaySuccessCallback callback) {
        if (mOrder == null) {
            throw new NullPointerException("order 为 null，请先调用 setOrder(Object obj)");
        }
        mPayCallback = callback;
    }

    @Override
    public void update(String tag, Object... args) {
    }

    public void pay(Constant.PayWay pay, OrderResultModel model) {

        this.orderId = model.orderId;

        // An order with no online payment data goes straight to the success screen, and no status
        // sync happens.
        if (model.alipay == null && model.wxpay == null) {
            AliPayEntryActivity.start((Activity) mContext, AliPayEntryActivity.Status.S_OK, mType);
        } else
            switch (pay) {
                case alipay:
                    doAlipay(model);
                    break;
                case wxpay:
                    doWxPay(model);
                    break;
            }

    }

    private void doAlipay(OrderResultModel model) {

        // PayTask.pay blocks until the Alipay flow returns, so it runs on its own thread.
        Runnable payRunnable = () -> {

            PayTask alipay = new PayTask((Activity) mContext);// 构造PayTask 对象
            String result = alipay.pay(model.alipay, true);// 调用支付接口，获取支付结果
            ((AliPayListener) (PayResult payResult) -> {

                if (payResult.getResultStatus().equals("9000")) {//支付成功

                    // Starts the result screen from the stored context and then finishes that
                    // context. The cancel and error branches do the same but pass no mType.
                    AliPayEntryActivity.start((Activity) mContext, AliPayEntryActivity.Status.S_OK, mType);
                    ((Activity) mContext).finish();

                    // The server sync runs only on this success branch.
                    synchronizeStatus();
                } else if (payResult.getResultStatus().equals("6001")) {//取消付款

                    AliPayEntryActivity.start((Activity) mContext, AliPayEntryActivity.Status.S_CANCEL);
                    ((Activity) mContext).finish();
                } else {

                    // Only the error branch moves to the main thread before starting the screen;
                    // the success and cancel branches start it from the worker thread.
                    Observable.just("订单支付失败").observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(String s) {
                            AliPayEntryActivity.start((Activity) mContext, AliPayEntryActivity.Status.S_ERROR);
                            ((Activity) mContext).finish();
                        }
                    });

                }
            }).onComplete(new PayResult(result));

        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Does nothing until pay has stored an order id. The token comes from the logged-in user
     * model.
     */
    public void synchronizeStatus() {
        HashMap<String, String> post = new HashMap<String, String>();
        if (!TextUtils.isEmpty(orderId)) {
            post.put("token", XYDApplication.getInstance().getUserModel().realmGet$token());
            post.put("orderId", this.orderId);

            APIService.createOrderService().sync(post).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The callback runs whether the sync request fails or succeeds, so callers
                    // can't tell which happened.
                    if (mPayCallback != null)
                        mPayCallback.onSuccess();
                }

                @Override
                public void onNext(HttpResult rst) {
                    if (mPayCallback != null)
                        mPayCallback.onSuccess();
                }
            });
        }
    }

    public interface PaySuccessCallback {

        void onSuccess();


    }
}
