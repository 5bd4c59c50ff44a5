/*
 * Shows one order's details and lets the user copy its number, cancel it, call the delivery
 * contact, expand the goods list or pay for it. The model passed through start() fills the screen
 * at once; getDetails() then reloads it from the server and redraws the status, pay way, delivery
 * window and goods. Cancel and pay each send a request with the user's token and the order id. The
 * activity listens for OrderStatusChangedEvent between onCreate and onDestroy, and each such event
 * triggers a reload, including the event this activity posts itself after a cancel.
 */
package com.android.xyd.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.adapter.OrderGoodsAdapter;
import com.android.xyd.api.APIService;
import com.android.xyd.databinding.ActivityOrderDetailsBinding;
import com.android.xyd.model.Constant;
import com.android.xyd.model.OrderDetailsModel;
import com.android.xyd.model.OrderModel;
import com.android.xyd.model.OrderResultModel;
import com.android.xyd.model.ProductModel;
import com.android.xyd.model.event.OrderStatusChangedEvent;
import com.android.xyd.ui.view.PayWayDialog;
import com.android.xyd.utils.CommonMethods;
import com.android.xyd.wxapi.AliPayEntryActivity;
import com.android.xyd.wxapi.PayUtils;
import com.base.library.model.HttpResult;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.view.CustomDialog;
import com.base.library.ui.view.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DetailsActivity extends BaseFragmentActivity {

    /**
     * The model goes in as a Serializable extra under "model", because init() reads it back with
     * getSerializable("model").
     */
    public static void start(Activity activity, OrderDetailsModel model) {
        Intent intent = new Intent();
        intent.putExtra("model", model);
        intent.setClass(activity, DetailsActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    ActivityOrderDetailsBinding mBinding;
    private OrderDetailsModel mDetailsModel;
    /**
     * mList holds every product from the last reload only when there are more than two; mSubList
     * is the list the adapter draws, so it must be changed in place and followed by
     * notifyDataSetChanged().
     */
    private List<ProductModel> mSubList, mList;
    /**
     * Created once in init() and reused for every tap on the pay button; its amount is updated
     * after each reload.
     */
    private PayWayDialog mPayDialog;
    private OrderGoodsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_order_details);

        // Registration must stay paired with the unregister in onDestroy, or the bus keeps
        // delivering events to a destroyed activity.
        EventBus.getDefault().register(this);

        init();
    }

    @Override
    public String getBarTitle() {
        return "订单详情";
    }

    private void init() {
        // The extras must exist and carry the model, so this screen has to be opened through
        // start().
        mDetailsModel = (OrderDetailsModel) getIntent().getExtras().getSerializable("model");
        mBinding.setModel(mDetailsModel);
        mList = new ArrayList<>();
        mSubList = new ArrayList<>();
        // The adapter keeps a reference to mSubList, so later code clears and refills that same
        // list rather than replacing it.
        mAdapter = new OrderGoodsAdapter(this, mSubList, R.layout.recycler_item_order_details_goods);

        mBinding.recycler.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recycler.setAdapter(mAdapter);

        // The request is asynchronous, so until it returns the screen shows the model that was
        // passed in.
        getDetails();

        mBinding.setClick(mOnClickListener);

        // The amount starts from the model passed in; each reload sets the loaded amount.
        mPayDialog = new PayWayDialog(this, mDetailsModel.order.orderMoney, new PayWayDialog.OnDismissListener() {
            @Override
            public void onDismiss(Constant.PayWay payWay) {
                // A null pay way means the dialog was submitted without a choice, so no pay
                // request is made.
                if (payWay != null)
                    pay(payWay);
            }

            @Override
            public void onCancel() {

            }
        });

        // Hides the cancel button for any status whose enum ordinal comes after undeliver. It is
        // checked once, against the passed-in model; reloads do not change this button.
        if (mDetailsModel.order.orderStatus != null && mDetailsModel.order.orderStatus.ordinal() > Constant.OrderStatus.undeliver.ordinal())
            mBinding.buttonCancel.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads the order from the server by token and order id and, on code 200, replaces
     * mDetailsModel and redraws every part of the screen that depends on it.
     */
    private void getDetails() {
        APIService.createOrderService()
                .details(XYDApplication.getInstance().getUserModel().realmGet$token(), mDetailsModel.order.orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<OrderDetailsModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Network errors show nothing, and the screen keeps the model it already had.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HttpResult<OrderDetailsModel> result) {
                        if (result.getCode() == 200) {
                            // The check code is copied from the old model onto the reloaded one,
                            // so it is still on screen after the model is replaced.
                            String checkCode = mDetailsModel.order.orderCheckCode;
                            mDetailsModel = result.getData();
                            mDetailsModel.order.orderCheckCode = checkCode;

                            String payWayString = "";

                            // Pay ways not listed here, or none yet, leave the label empty.
                            if (result.getData().order.payWay != null)
                                switch (result.getData().order.payWay) {
                                    case wxpay:
                                        payWayString = "微信支付";
                                        break;
                                    case alipay:
                                        payWayString = "支付宝支付";
                                        break;
                                    case trustAccount:
                                        payWayString = "账期支付";
                                        break;
                                }

                            mBinding.textPayWay.setText(payWayString);
                            // The start time is formatted with date and time and the end time with
                            // hours and minutes only, giving a window like "yyyy-MM-dd HH:mm -
                            // HH:mm".
                            mBinding.textAppointTime.setText(CommonMethods.parseTimeWithFormat(mDetailsModel.order.deliveryStartTime, "yyyy-MM-dd HH:mm") + " - " + CommonMethods.parseTimeWithFormat(mDetailsModel.order.deliveryEndTime, "HH:mm"));
                            mBinding.setModel(mDetailsModel);
                            // Keeps the pay dialog's amount in step with the reloaded order.
                            mPayDialog.setAmount(mDetailsModel.order.orderMoney);

                            // For example, 5 products put all 5 in mList and the first 2 in
                            // mSubList, and the expand button shows; 2 or fewer go straight into
                            // mSubList, leave mList empty and hide the button.
                            if (result.getData().products.size() > 2) {
                                mList.clear();
                                mSubList.clear();
                                mList.addAll(result.getData().products);
                                mSubList.addAll(mList.subList(0, 2));
                                mAdapter.notifyDataSetChanged();

                                mBinding.buttonExpand.setVisibility(View.VISIBLE);
                            } else {
                                mList.clear();
                                mSubList.clear();
                                mSubList.addAll(result.getData().products);
                                mAdapter.notifyDataSetChanged();

                                mBinding.buttonExpand.setVisibility(View.GONE);
                            }

                            // Runs after mDetailsModel is replaced, so the status label and icon
                            // match the reloaded order.
                            setStatusString();
                        } else
                            T.showError(DetailsActivity.this, result.getMsg());
                    }
                });
    }

    /**
     * Maps the order status to a label and an icon; any status not listed keeps the empty label
     * and the default unreceive icon.
     */
    private void setStatusString() {
        String statusString = "";
        int resId = R.drawable.icon_order_details_unreceive;
        switch (mDetailsModel.order.orderStatus) {
            case unpaid:
                statusString = "等待买家付款";
                resId = R.drawable.icon_order_details_unreceive;
                break;
            case undeliver:
                statusString = "等待配送员送货";
                resId = R.drawable.icon_order_details_undelivery;
                break;
            case delivering:
                statusString = "订单正在配送中";
                resId = R.drawable.icon_order_details_deliveryring;
                break;
            case finished:
                statusString = "订单已完成";
                resId = R.drawable.icon_order_details_completed;
                break;
            case canceled:
                statusString = "订单已取消";
                resId = R.drawable.icon_order_details_cancel;
                break;
        }

        mBinding.imageStatus.setImageResource(resId);
        mBinding.textStatus.setText(statusString);
    }

    /**
     * Sends a cancel request for the given order with a fixed reason string.
     */
    private void cancel(OrderModel model) {
        Map<String, String> body = new HashMap<>();
        body.put("token", XYDApplication.getInstance().getUserModel().realmGet$token());
        body.put("orderId", model.orderId);
        body.put("reason", "用户取消");

        APIService.createOrderService()
                .cancel(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        T.showError(DetailsActivity.this, "取消失败");
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        if (result.getCode() == 200) {
                            T.showSuccess(DetailsActivity.this, "取消成功");
                            // Other listeners reload their orders; this activity is registered
                            // too, so it also receives the event and reloads its own details.
                            EventBus.getDefault().post(new OrderStatusChangedEvent());
                            // Sets the status locally so the screen shows it as canceled before
                            // the reload returns.
                            mDetailsModel.order.orderStatus = Constant.OrderStatus.canceled;
                            mBinding.setModel(mDetailsModel);
                            setStatusString();
                        } else
                            T.showError(DetailsActivity.this, result.getMsg());
                    }
                });
    }

    /**
     * Asks the server to start a payment with the chosen way, then passes the server's result to
     * PayUtils to finish the payment in the matching pay flow.
     */
    private void pay(Constant.PayWay payWay) {
        Map<String, String> body = new HashMap<>();
        body.put("token", XYDApplication.getInstance().getUserModel().realmGet$token());
        body.put("orderId", mDetailsModel.order.orderId);
        body.put("payWay", payWay.name());

        APIService.createOrderService()
                .pay(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<OrderResultModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        T.showError(DetailsActivity.this, "订单支付失败");
                    }

                    @Override
                    public void onNext(HttpResult<OrderResultModel> result) {
                        if (result.getCode() == 200) {
                            // The order type is fixed to fresh, and the current order goes along
                            // with the server data.
                            PayUtils.getInstance(DetailsActivity.this)
                                    .setType(AliPayEntryActivity.OrderType.fresh)
                                    .setOrder(mDetailsModel.order)
                                    .pay(payWay, result.getData());
                        } else
                            T.showError(DetailsActivity.this, result.getMsg());
                    }
                });
    }

    /**
     * Built as a field initializer, so it already exists when init() binds it during onCreate.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_copy:
                    // Copies the text on screen, which is the order number as the layout shows it.
                    CommonMethods.copy(DetailsActivity.this, mBinding.textOrderNo.getText() + "");
                    break;
                case R.id.button_cancel:
                    new CustomDialog.Builder(DetailsActivity.this)
                            .setMessage("确认取消该订单吗?")
                            .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                                dialog.dismiss();
                                cancel(mDetailsModel.order);
                            })
                            .setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.dismiss())
                            .create()
                            .show();
                    break;
                case R.id.button_call:
                    // Calls the phone of the delivery entry on the loaded model.
                    CommonMethods.callPhone(DetailsActivity.this, mDetailsModel.delivery.realmGet$userPhone());
                    break;
                case R.id.button_expand:
                    // Toggles between all products and the first two. With 5 products, mSubList 2
                    // < mList 5 expands to all 5; tapping again finds 5 = 5 and shrinks it back to
                    // 2.
                    if (mSubList.size() < mList.size()) {
                        mSubList.clear();
                        mSubList.addAll(mList);
                        mBinding.buttonExpand.setText("点击收起");
                    } else {
                        mSubList.clear();
                        // Takes two items when the full list has more than one, otherwise one.
                        mSubList.addAll(mList.subList(0, mList.size() > 1 ? 2 : 1));
                        mBinding.buttonExpand.setText("点击展开");
                    }

                    mAdapter.notifyDataSetChanged();
                    break;
                case R.id.button_pay:
                    // The payment request starts only when the dialog is dismissed with a pay way.
                    mPayDialog.show();
                    break;
            }
        }
    };

    /**
     * Runs on the main thread, so getDetails() is started from the UI thread whoever posts the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChangedEvent(OrderStatusChangedEvent event) {
        getDetails();
    }
}
