/*
 * Copies each view of a PayWayDialog layout into the dialog's matching field. bind looks up every
 * view in the source by resource id and casts it to the field's type, and unbind sets the same
 * thirteen fields back to null. PayWayDialog needs bind to have run before it touches any of these
 * fields, because its constructor attaches click listeners right after binding.
 */
package com.android.xyd.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.xyd.R;

/**
 * The bound T lets each assignment below reach the package-private view fields of PayWayDialog, or
 * of a subclass of it, directly.
 */
public class PayWayDialog$$ViewBinder<T extends PayWayDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each view found is stored in its field at
        // once.
        View view;
        // findRequiredView throws if the source has no view with this id, and the error names the
        // quoted field. A layout missing any of these thirteen ids therefore fails binding
        // outright instead of leaving a field null.
        view = finder.findRequiredView(source, R.id.image_close, "field 'mImageClose'");
        // castView casts to the type inferred from the target field, ImageView here, and reports
        // the same field name if the view has another type.
        target.mImageClose = finder.castView(view, R.id.image_close, "field 'mImageClose'");
        view = finder.findRequiredView(source, R.id.text_amount, "field 'mTextAmount'");
        target.mTextAmount = finder.castView(view, R.id.text_amount, "field 'mTextAmount'");
        view = finder.findRequiredView(source, R.id.linear_trust_account, "field 'mLinearTrust'");
        target.mLinearTrust = finder.castView(view, R.id.linear_trust_account, "field 'mLinearTrust'");
        view = finder.findRequiredView(source, R.id.image_trust_account_selected, "field 'mImageTrustAcccount'");
        target.mImageTrustAcccount = finder.castView(view, R.id.image_trust_account_selected, "field 'mImageTrustAcccount'");
        view = finder.findRequiredView(source, R.id.text_trust_account, "field 'mTextTrustAccount'");
        target.mTextTrustAccount = finder.castView(view, R.id.text_trust_account, "field 'mTextTrustAccount'");
        view = finder.findRequiredView(source, R.id.linear_more_ways, "field 'mLinearMoreWays'");
        target.mLinearMoreWays = finder.castView(view, R.id.linear_more_ways, "field 'mLinearMoreWays'");
        view = finder.findRequiredView(source, R.id.image_arrow, "field 'mImageArrow'");
        target.mImageArrow = finder.castView(view, R.id.image_arrow, "field 'mImageArrow'");
        view = finder.findRequiredView(source, R.id.linear_ali_pay_container, "field 'mLinearAliContainer'");
        target.mLinearAliContainer = finder.castView(view, R.id.linear_ali_pay_container, "field 'mLinearAliContainer'");
        view = finder.findRequiredView(source, R.id.linear_ali_pay, "field 'mLinearAlipay'");
        target.mLinearAlipay = finder.castView(view, R.id.linear_ali_pay, "field 'mLinearAlipay'");
        view = finder.findRequiredView(source, R.id.image_ali_pay_selected, "field 'mImageAlipay'");
        target.mImageAlipay = finder.castView(view, R.id.image_ali_pay_selected, "field 'mImageAlipay'");
        view = finder.findRequiredView(source, R.id.linear_wechat_pay, "field 'mLinearWeChatPay'");
        target.mLinearWeChatPay = finder.castView(view, R.id.linear_wechat_pay, "field 'mLinearWeChatPay'");
        view = finder.findRequiredView(source, R.id.image_we_chat_pay_selected, "field 'mImageWeChatPay'");
        target.mImageWeChatPay = finder.castView(view, R.id.image_we_chat_pay_selected, "field 'mImageWeChatPay'");
        view = finder.findRequiredView(source, R.id.button_submit, "field 'mBtnOK'");
        target.mBtnOK = finder.castView(view, R.id.button_submit, "field 'mBtnOK'");
    }

    @Override
    public void unbind(T target) {
        target.mImageClose = null;
        target.mTextAmount = null;
        target.mLinearTrust = null;
        target.mImageTrustAcccount = null;
        target.mTextTrustAccount = null;
        target.mLinearMoreWays = null;
        target.mImageArrow = null;
        target.mLinearAliContainer = null;
        target.mLinearAlipay = null;
        target.mImageAlipay = null;
        target.mLinearWeChatPay = null;
        target.mImageWeChatPay = null;
        target.mBtnOK = null;
    }
}
