/*
 * Shows the amount to pay and lets the user pick the trust account, alipay or wxpay before
 * submitting. The constructor inflates the layout, binds its views and sizes the window. It then
 * reads the application's global user model to decide whether the trust-account row is shown and
 * whether it is usable. One click listener handles every tap: pay-way rows move the check mark and
 * set mPayWay, the more-ways row opens or shuts the extra options, and close or submit dismisses
 * the dialog and calls the listener. Callers construct it, may call setAmount, then call show.
 */
package com.android.xyd.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.model.Constant;
import com.android.xyd.utils.CommonMethods;
import com.base.library.ui.view.T;

/**
 * Bottom-sliding dialog for choosing how to pay an amount. The choice is reported through
 * OnDismissListener when the dialog is submitted; its close icon reports onCancel.
 */
public class PayWayDialog {

    public interface OnDismissListener {

        /**
         * Receives the last pay way tapped, or null when nothing was chosen before submitting.
         */
        void onDismiss(Constant.PayWay payWay);

        void onCancel();
    }

    @Bind(R.id.image_close)
    ImageView mImageClose;
    @Bind(R.id.text_amount)
    TextView mTextAmount;
    @Bind(R.id.linear_trust_account)
    LinearLayout mLinearTrust;
    @Bind(R.id.image_trust_account_selected)
    ImageView mImageTrustAcccount;
    @Bind(R.id.text_trust_account)
    TextView mTextTrustAccount;
    @Bind(R.id.linear_more_ways)
    LinearLayout mLinearMoreWays;
    @Bind(R.id.image_arrow)
    ImageView mImageArrow;
    @Bind(R.id.linear_ali_pay_container)
    LinearLayout mLinearAliContainer;
    @Bind(R.id.linear_ali_pay)
    LinearLayout mLinearAlipay;
    @Bind(R.id.image_ali_pay_selected)
    ImageView mImageAlipay;
    @Bind(R.id.linear_wechat_pay)
    LinearLayout mLinearWeChatPay;
    @Bind(R.id.image_we_chat_pay_selected)
    ImageView mImageWeChatPay;
    @Bind(R.id.button_submit)
    Button mBtnOK;

    private Context mContext;
    private Dialog mDialog;
    private OnDismissListener mListener;
    private OnDismissListener mOnDismissListener;
    private Constant.PayWay mPayWay;
    private double mAmount;

    /**
     * Reads the user model from XYDApplication, so that model must be available when the dialog is
     * built.
     */
    public PayWayDialog(Context context, double amount, OnDismissListener onDismissListener) {
        this.mContext = context;
        mDialog = new Dialog(mContext, R.style.DialogBottomSlidIn);
        View view = View.inflate(mContext, R.layout.dialog_pay_ways, null);
        // Fills the @Bind fields from the inflated view; the listener and text calls below need
        // them set.
        ButterKnife.bind(this, view);
        mDialog.setContentView(view);
        // The window attributes are edited in place before show. They anchor the dialog to the
        // bottom, stretch it to the full screen width in pixels and give it the slide-in animation
        // style.
        mDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        mDialog.getWindow().getAttributes().width = mContext.getResources().getDisplayMetrics().widthPixels;
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogBottomSlidIn;
        mListener = onDismissListener;
        mDialog.setContentView(view);
        mAmount = amount;
        ButterKnife.bind(this, view);
        // All six tappable views share one listener, which tells them apart by view id.
        mImageClose.setOnClickListener(mOnClickListener);
        mLinearTrust.setOnClickListener(mOnClickListener);
        mLinearAlipay.setOnClickListener(mOnClickListener);
        mLinearWeChatPay.setOnClickListener(mOnClickListener);
        mLinearMoreWays.setOnClickListener(mOnClickListener);
        mBtnOK.setOnClickListener(mOnClickListener);

        //判断是否为商户，如果不是，则不显示帐期金额
        if (Constant.UserType.shop.name().equals(XYDApplication.getInstance().getUserModel().realmGet$userType()) && XYDApplication.getInstance().getUserModel().realmGet$config() != null && XYDApplication.getInstance().getUserModel().realmGet$config().realmGet$trustAccount() != null) {
            // Available credit is maxBanlance minus usedBanlace.
            mLinearTrust.setVisibility(View.VISIBLE);
            // With maxBanlance 1000 and usedBanlace 800, 200 is available. An amount of 250 takes
            // this branch: the row turns grey and its text says 200 yuan is available but not
            // usable. An amount of 150 takes the else branch and shows 200 available out of 1000
            // in total.
            if (mAmount > XYDApplication.getInstance().getUserModel().realmGet$config().realmGet$trustAccount().realmGet$maxBanlance() - XYDApplication.getInstance().getUserModel().realmGet$config().realmGet$trustAccount().realmGet$usedBanlace()) {
                mTextTrustAccount.setText("可用帐期金额为 " + (XYDApplication.getInstance().getUserModel().realmGet$config().realmGet$trustAccount().realmGet$maxBanlance() - XYDApplication.getInstance().getUserModel().realmGet$config().realmGet$trustAccount().realmGet$usedBanlace()) + " 元（不可用）");
                // The grey background only marks the row; it stays clickable, and the tap handler
                // repeats the check.
                mLinearTrust.setBackgroundColor(Color.parseColor("#F1F1F1"));
            } else {
                mLinearTrust.setBackgroundColor(Color.WHITE);
                mTextTrustAccount.setText("可用帐期金额为 " + (XYDApplication.getInstance().getUserModel().realmGet$config().realmGet$trustAccount().realmGet$maxBanlance() - XYDApplication.getInstance().getUserModel().realmGet$config().realmGet$trustAccount().realmGet$usedBanlace()) + " 元，总金额为 " + XYDApplication.getInstance().getUserModel().realmGet$config().realmGet$trustAccount().realmGet$maxBanlance() + " 元。");
            }
        } else {
            mLinearTrust.setVisibility(View.GONE);
        }
        this.mOnDismissListener = onDismissListener;
        mTextAmount.setText(CommonMethods.parsePriceChar(mAmount, true));
    }

    /**
     * 设置需要支付的金额
     *
     * @param amount
     */
    public void setAmount(float amount) {
        // Only the amount label is refreshed. The trust row keeps the text and background chosen
        // in the constructor, but the tap check on that row compares against this new amount.
        mAmount = amount;
        mTextAmount.setText(CommonMethods.parsePriceChar(mAmount, true));
    }

    public void show() {
        mDialog.show();
    }

    /**
     * A field initializer runs before the constructor body, so this listener already exists when
     * the constructor attaches it.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.image_close:
                    // Close backs out: the dialog goes and onCancel reports that nothing is paid.
                    mDialog.dismiss();
                    mOnDismissListener.onCancel();
                    break;
                case R.id.button_submit:
                    // Submit dismisses the dialog and reports the current pay way.
                    mDialog.dismiss();
                    mOnDismissListener.onDismiss(mPayWay);
                    break;
                case R.id.linear_trust_account:
                    // Recomputes the available credit on every tap. When the amount is larger,
                    // T.showError is called and return leaves mPayWay and the check marks
                    // unchanged.
                    if (mAmount > XYDApplication.getInstance().getUserModel().realmGet$config().realmGet$trustAccount().realmGet$maxBanlance() - XYDApplication.getInstance().getUserModel().realmGet$config().realmGet$trustAccount().realmGet$usedBanlace()) {
                        T.showError(mContext, "可用帐期金额小于订单金额");
                        return;
                    }
                    // Each pay-way case shows its own check mark and hides the other two, so at
                    // most one is visible and it matches mPayWay.
                    mImageTrustAcccount.setVisibility(View.VISIBLE);
                    mImageAlipay.setVisibility(View.INVISIBLE);
                    mImageWeChatPay.setVisibility(View.INVISIBLE);
                    mPayWay = Constant.PayWay.trustAccount;
                    break;
                case R.id.linear_more_ways:
                    // Toggles the extra pay-way container between VISIBLE and GONE; GONE also
                    // frees its space in the layout.
                    mLinearAliContainer.setVisibility(mLinearAliContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    // Reads the visibility just set, so the arrow turns to 180 degrees when the
                    // container opens and back to 0 when it shuts.
                    mImageArrow.setRotation(mLinearAliContainer.getVisibility() == View.VISIBLE ? 180 : 0);
                    break;
                case R.id.linear_ali_pay:
                    mImageAlipay.setVisibility(View.VISIBLE);
                    mImageTrustAcccount.setVisibility(View.INVISIBLE);
                    mImageWeChatPay.setVisibility(View.INVISIBLE);
                    mPayWay = Constant.PayWay.alipay;
                    break;
                case R.id.linear_wechat_pay:
                    mImageWeChatPay.setVisibility(View.VISIBLE);
                    mImageAlipay.setVisibility(View.INVISIBLE);
                    mImageTrustAcccount.setVisibility(View.INVISIBLE);
                    mPayWay = Constant.PayWay.wxpay;
                    break;
                // Each of the six views given this listener has its own case, so none of them
                // reaches this branch.
                default:
                    break;
            }
        }
    };
}
