/*
 * Receives the WeChat Pay result callback and shows it on the shared payment result layout.
 * onCreate hands the launching intent to the WeChat API, which calls onResp. onResp keeps the
 * response's extData as the order type, closes SubmitActivity, then sets the message and image
 * from the error code. On success it syncs the order status through PayUtils and posts
 * OrderStatusChangedEvent. The order button uses the stored type to choose between the order list
 * and the housekeeping list.
 */
package com.android.xyd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.android.xyd.R;
import com.android.xyd.databinding.ActivityWxPayEntryBinding;
import com.android.xyd.model.Constant;
import com.android.xyd.model.event.OrderStatusChangedEvent;
import com.android.xyd.ui.activity.housekeeping.ListActivity;
import com.android.xyd.ui.activity.order.SubmitActivity;
import com.base.library.controller.AppManager;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.view.L;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseFragmentActivity implements IWXAPIEventHandler {

    IWXAPI mApi;
    private ActivityWxPayEntryBinding mBinding;
    private String mType;

    public static void start(Activity activity) {

        Intent intent = new Intent();
        intent.setClass(activity, WXPayEntryActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_wx_pay_entry);

        // Registered with WxApi.AppID, not PayUtils.WX_APP_ID.
        mApi = WXAPIFactory.createWXAPI(this, WxApi.AppID);

        // handleIntent passes any WeChat request or response in the intent to onReq or onResp on
        // this activity.
        if (mApi != null)
            mApi.handleIntent(this.getIntent(), this);

        mBinding.setClick(mOnClickListener);

    }

    @Override
    public String getBarTitle() {
        return "付款结果";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReq(BaseReq baseReq) {


    }

    @Override
    public void onResp(BaseResp baseResp) {

        // The response is cast to PayResp; its extData is the text sent with the request, compared
        // later with OrderType names.
        mType = ((PayResp) baseResp).extData;
        // The submit screen is closed whatever the result.
        AppManager.getInstance().finishActivity(SubmitActivity.class);

        // Any other error code leaves the layout at its defaults.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:

                mBinding.textMessage.setText("支付失败，取消付款");
                mBinding.imageResult.setImageResource(R.drawable.img_canceled_empty);
                mBinding.buttonOrder.setVisibility(View.GONE);
                break;
            case BaseResp.ErrCode.ERR_COMM:

                mBinding.textMessage.setText("支付失败，请联系管理员。");
                mBinding.imageResult.setImageResource(R.drawable.img_canceled_empty);
                mBinding.buttonOrder.setVisibility(View.GONE);
                break;
            case BaseResp.ErrCode.ERR_OK:

                mBinding.textMessage.setText("恭喜，你下单成功");
                mBinding.imageResult.setImageResource(R.drawable.img_completed_empty);
                // getInstance also replaces the stored PayUtils context with this activity.
                PayUtils.getInstance(this).synchronizeStatus();
                EventBus.getDefault().post(new OrderStatusChangedEvent());
                break;

        }

        // errStr may be null; concatenating it with "" logs "null" instead of failing.
        L.e("WXPay", "" + baseResp.errStr);
        L.e("WXPay", "" + baseResp.errCode);

    }

    private View.OnClickListener mOnClickListener = (view) -> {
        switch (view.getId()) {
            case R.id.button_main:

                finish();

                break;
            case R.id.button_order:
                // As in AliPayEntryActivity, a missing type counts as fresh.
                if (mType == null || mType.equals(AliPayEntryActivity.OrderType.fresh.name()))
                    com.android.xyd.ui.activity.order.ListActivity.start(this, Constant.OrderStatus.all);
                else
                    ListActivity.start(this);
                finish();

                break;
        }
    };

}
