/*
 * Shows the outcome of a payment. The Status extra picks the message and image, and success also
 * posts OrderStatusChangedEvent through EventBus. The optional OrderType extra decides which order
 * list the order button opens, while the main button only closes the screen. It uses the same
 * activity_wx_pay_entry layout as the WeChat result screen.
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
import com.base.library.ui.activity.BaseFragmentActivity;

import org.greenrobot.eventbus.EventBus;

public class AliPayEntryActivity extends BaseFragmentActivity {


    private ActivityWxPayEntryBinding mBinding;


    private OrderType mType;
    private Status mStatus;

    /**
     * Leaves out the type, so the order button later falls back to the fresh order list.
     */
    public static void start(Activity context, Status status) {
        Intent intent = new Intent();
        intent.putExtra("status", status);
        intent.setClass(context, AliPayEntryActivity.class);
        ActivityCompat.startActivity(context, intent, null);
    }

    public static void start(Activity context, Status status, OrderType type) {
        Intent intent = new Intent();
        intent.putExtra("status", status);
        intent.putExtra("type", type);
        intent.setClass(context, AliPayEntryActivity.class);
        ActivityCompat.startActivity(context, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_wx_pay_entry);

        // Both extras are read back as Serializable; the type is null when the two-argument start
        // was used.
        mStatus = (Status) getIntent().getExtras().getSerializable("status");
        mType = (OrderType) getIntent().getExtras().getSerializable("type");

        // Only success keeps the order button visible; both failure cases hide it.
        switch (mStatus) {
            case S_OK:
                mBinding.textMessage.setText("恭喜，你下单成功");
                EventBus.getDefault().post(new OrderStatusChangedEvent());
                mBinding.imageResult.setImageResource(R.drawable.img_completed_empty);
                break;
            case S_ERROR:
                mBinding.textMessage.setText("支付失败，请联系管理员。");
                mBinding.imageResult.setImageResource(R.drawable.img_canceled_empty);
                mBinding.buttonOrder.setVisibility(View.GONE);

                break;
            case S_CANCEL:
                mBinding.textMessage.setText("支付失败，取消付款");
                mBinding.imageResult.setImageResource(R.drawable.img_canceled_empty);
                mBinding.buttonOrder.setVisibility(View.GONE);

                break;
        }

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

    private View.OnClickListener mOnClickListener = (view) -> {
        switch (view.getId()) {
            case R.id.button_main:

                finish();

                break;
            case R.id.button_order:
                // A null type counts as fresh and opens the general order list with status all;
                // home opens the housekeeping list.
                if (mType == null || mType.equals(OrderType.fresh))
                    com.android.xyd.ui.activity.order.ListActivity.start(this, Constant.OrderStatus.all);
                else
                    ListActivity.start(this);

                // Finishing after starting the list keeps this result screen out of the back
                // stack.
                finish();

                break;
        }
    };

    /**
     * Sent as a Serializable extra, and its name is sent to the WeChat flow.
     */
    public enum OrderType {

        fresh,
        home

    }

    public enum Status {

        S_OK,
        S_ERROR,
        S_CANCEL

    }

}
