/*
 * Collects a housekeeping booking, with address, floor area, service time and remarks, then places
 * the order and hands it to payment. The submit button checks login, reads the amount field and
 * opens a pay-way dialog. Choosing a way in that dialog calls submit, which checks the address,
 * area and time and posts the order. The address comes back from the address list through
 * onActivityResult, the time from the inline picker, and the amount is recomputed from the area
 * and the city's unit fee while typing. A 200 reply closes the screen and starts payment with the
 * chosen way.
 */
package com.android.xyd.ui.activity.housekeeping;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.api.APIService;
import com.android.xyd.databinding.ActivityOrderBinding;
import com.android.xyd.model.AddressModel;
import com.android.xyd.model.Constant;
import com.android.xyd.model.OrderResultModel;
import com.android.xyd.ui.activity.user.LoginActivity;
import com.android.xyd.ui.view.PayWayDialog;
import com.android.xyd.ui.view.PickTimeView;
import com.android.xyd.utils.CommonMethods;
import com.android.xyd.wxapi.AliPayEntryActivity;
import com.android.xyd.wxapi.PayUtils;
import com.base.library.model.HttpResult;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.view.T;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderActivity extends BaseFragmentActivity {

    ActivityOrderBinding mBinding;

    /**
     * Built once in init and reused; its dismiss callback is the only path into submit.
     */
    private PayWayDialog    mPayWayDialog;
    /**
     * Set only from an address-list result; submit refuses to post while it is null.
     */
    private AddressModel    mAddress;
    /**
     * Milliseconds from the time picker; -1 means no time has been chosen yet, which submit
     * rejects.
     */
    private long            appointTime=-1;
    /**
     * Kept so the order reply, which arrives later, pays with the way picked in the dialog.
     */
    private Constant.PayWay mPayWay;

    public static void start(Activity activity) {
        Intent intent=new Intent();
        intent.setClass(activity, OrderActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding=DataBindingUtil.setContentView(this, R.layout.activity_order);
        init();
    }

    @Override
    public String getBarTitle() {
        return "服务预约";
    }

    /**
     * One listener for every clickable view the layout binds through setClick, told apart by view
     * id.
     */
    private View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_submit:
                    if (XYDApplication.getInstance().isLogin()) {
                        // The dialog gets the amount field as a float. The order itself sends the
                        // area, and the server gets no amount. An amount that isn't a number is
                        // refused like an empty one.
                        if (TextUtils.isEmpty(mBinding.editAmount.getText())) {
                            T.showError(OrderActivity.this, "请填写房屋面积");
                        } else {
                            try {
                                mPayWayDialog.setAmount(
                                        Float.parseFloat(mBinding.editAmount.getText() + ""));
                                mPayWayDialog.show();
                            } catch (NumberFormatException ex) {
                                T.showError(OrderActivity.this, "请填写房屋面积");
                            }
                        }
                    } else {
                        // When not logged in it goes to login without reading any field, and the
                        // user has to tap submit again afterwards.
                        LoginActivity.start(OrderActivity.this);
                    }
                    break;
                case R.id.linear_address:
                    if (!XYDApplication.getInstance().isLogin()) {
                        LoginActivity.start(OrderActivity.this);
                        return;
                    }
                    // Request code REQ_SELECT. onActivityResult reads any RESULT_OK result as a
                    // picked address without checking the code.
                    com.android.xyd.ui.activity.address.ListActivity
                            .startForResult(OrderActivity.this,
                                    com.android.xyd.ui.activity.address.ListActivity.REQ_SELECT);
                    break;
                case R.id.edit_appoint_time:
                case R.id.linear_time:
                    // Each tap on the time field or the time row toggles the inline picker between
                    // shown and hidden.
                    mBinding.timeLayout.setVisibility(
                            mBinding.timeLayout.getVisibility()==View.VISIBLE? View.GONE
                                    :View.VISIBLE);
                    break;
            }
        }
    };

    private void init() {
        mBinding.setClick(mOnClickListener);
        mPayWayDialog=new PayWayDialog(this, 0, new PayWayDialog.OnDismissListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss(final Constant.PayWay payWay) {
                // A dismiss with no way selected only shows an error, and the order is not sent.
                if (payWay==null) {
                    T.showError(OrderActivity.this, "请选择付款方式");
                } else {
                    mPayWay=payWay;
                    submit(payWay);
                }
            }
        });
        mBinding.pickTimeView.setViewType(2);
        final SimpleDateFormat sdf=new SimpleDateFormat("MM-dd EEE HH:mm");
        mBinding.pickTimeView.setOnSelectedChangeListener(new PickTimeView
                .onSelectedChangeListener() {
            @Override
            public void onSelected(final PickTimeView view, final long timeMillis) {
                // Kept for submit; the field shows the same moment formatted by
                // CommonMethods.parseAdTime.
                appointTime=timeMillis;
                mBinding.editAppointTime.setText(CommonMethods.parseAdTime(timeMillis));
            }
        });
        // The unit-fee hint appears only when the city has a config and a positive fee; otherwise
        // the field keeps the layout's hint.
        if (XYDApplication.getInstance().getCurrentCity().config!=null&&
                XYDApplication.getInstance().getCurrentCity().config.homeServiceFee>0)
            mBinding.editAmount.setHint("保洁服务单价："+
                    XYDApplication.getInstance().getCurrentCity().config.homeServiceFee+"/平米");
        mBinding.editArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start,
                                          final int count,
                                          final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                                      final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Amount is area times the city's unit fee, formatted by parsePrice; for example,
                // 80 square metres at a fee of 5 gives 400. A non-numeric area, or a city without
                // a config, throws, the exception is swallowed and the amount stays unchanged.
                // Clearing the area also leaves the amount as it was.
                try {
                    if (!TextUtils.isEmpty(mBinding.editArea.getText()))
                        mBinding.editAmount.setText(CommonMethods.parsePrice(
                                Float.parseFloat(mBinding.editArea.getText()+"")*
                                        XYDApplication.getInstance().getCurrentCity().config
                                                .homeServiceFee));
                } catch (Exception ex) {

                }
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        // Any result other than RESULT_OK, such as backing out of the list, keeps the address
        // chosen before.
        if (resultCode==RESULT_OK) {
            mAddress=(AddressModel) (data.getExtras().get("model"));
            // The visible address joins the area and the street part with no separator.
            mBinding.textAddress.setText(mAddress.area+mAddress.userAddress);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks run in the order address, area, time, and only the first missing one is shown as an
     * error. The area is sent as typed text; the token comes from the logged-in user and the city
     * id from the current city.
     */
    private void submit(final Constant.PayWay payWay) {
        if (mAddress==null) {
            T.showError(this, "请选择服务地址");
        } else if (TextUtils.isEmpty(mBinding.editArea.getText()+"")) {
            T.showError(this, "请填写房屋面积");
        } else if (appointTime==-1) {
            T.showError(this, "请选择服务时间");
        } else {
            final Map<String, String> body=new HashMap<>();
            body.put("token", XYDApplication.getInstance().getUserModel().realmGet$token());
            body.put("houseArea", mBinding.editArea.getText()+"");
            body.put("addressId", mAddress.addressId);
            body.put("serviceTime", appointTime+"");
            body.put("cityId", XYDApplication.getInstance().getCurrentCityId());
            // The server gets the enum constant's name.
            body.put("payWay", payWay.name());
            body.put("remark", mBinding.editRemarks.getText()+"");
            addSubscribe(APIService.createHomeService().add(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Subscriber<HttpResult<OrderResultModel>>
                                    () {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(final Throwable e) {

                                }

                                @Override
                                public void onNext(
                                        final HttpResult<OrderResultModel> orderResultModelHttpResult) {
                                    // finish only schedules the close, so OrderActivity.this still
                                    // serves as the context for PayUtils on the next line. The
                                    // request body is handed over as the order together with the
                                    // returned result.
                                    if (orderResultModelHttpResult.getCode()==200) {
                                        finish();
                                        PayUtils.getInstance(OrderActivity.this)
                                                .setType(AliPayEntryActivity.OrderType.home)
                                                .setOrder(body)
                                                .pay(mPayWay, orderResultModelHttpResult.getData());
                                    } else {
                                        // Any other code shows the server's message and keeps the
                                        // screen open, so the user can try again.
                                        T.showError(OrderActivity.this,
                                                orderResultModelHttpResult.getMsg());
                                    }

                                }
                            }));
        }
    }

}
