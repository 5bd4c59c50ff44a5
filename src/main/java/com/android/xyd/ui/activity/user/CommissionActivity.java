/*
 * Lets a user claim one of two offers, a deduction or a discount, according to the commission
 * model held by the application. onCreate reads that model once. Under none, the screen closes and
 * LoginActivity opens; otherwise bindView fills in and enables or locks the two containers. The
 * click listener keeps the containers' selected state, and the submit button either just closes
 * the screen (under both) or sends the chosen type through getCoupons(). mModel is the shared
 * state that every branch consults.
 */
package com.android.xyd.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.api.APIService;
import com.android.xyd.databinding.ActivityCommissionBinding;
import com.android.xyd.model.CommissionModel;
import com.android.xyd.model.Constant;
import com.base.library.model.HttpResult;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.view.T;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommissionActivity extends BaseFragmentActivity {
    ActivityCommissionBinding mBinding;
    /**
     * Commission rules read once in onCreate. It may be null, and every branch below checks for
     * that before dereferencing it, except bindView, which is only called with a non-null model.
     */
    private CommissionModel mModel;

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, CommissionActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    /**
     * 返回标题
     */
    @Override
    public String getBarTitle() {
        return "领取优惠";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_commission);
        // When the model is null (the rules have not arrived), the views keep their layout
        // defaults, the offers are picked one at a time and the server's rules decide the claim.
        mModel = XYDApplication.getInstance().getComissionModel();
        if (mModel != null) {
            // finish() is called before starting LoginActivity; finishing takes effect only after
            // onCreate returns, so the start still runs from this activity.
            if (Constant.DeductionDiscountConfig.none.equals(mModel.invitedDeductionDiscountConfig)) {
                finish();
                LoginActivity.start(this);
            } else {
                bindView();
            }
        }
        // The listener is attached in every case, including when the model is null or the screen
        // is already finishing.
        mBinding.setClick(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linear_deduction_container:
                    // Under option (or before the rules arrive) the two containers are mutually
                    // exclusive: selecting one deselects the other. Under both, nothing is deselected.
                    if (mModel == null || Constant.DeductionDiscountConfig.option.equals(mModel.invitedDeductionDiscountConfig)) {
                        mBinding.linearDiscountContainer.setSelected(false);
                    }
                    mBinding.linearDeductionContainer.setSelected(true);
                    break;
                case R.id.linear_discount_container:
                    if (mModel == null || Constant.DeductionDiscountConfig.option.equals(mModel.invitedDeductionDiscountConfig)) {
                        mBinding.linearDeductionContainer.setSelected(false);
                    }
                    mBinding.linearDiscountContainer.setSelected(true);
                    break;
                case R.id.button_submit:
                    // Under both, bindView has already selected both offers, so nothing is
                    // requested; any other case, or a null model, claims through getCoupons().
                    if (mModel != null && Constant.DeductionDiscountConfig.both.equals(mModel.invitedDeductionDiscountConfig)){
                        finish();
                    }else {
                        getCoupons();
                    }
                    break;
            }
        }
    };

    /**
     * 绑定页面
     */
    private void bindView() {
        // Each case sets visibility and enabled state; only option and both fill in the
        // explanation texts, and only both preselects the containers.
        switch (mModel.invitedDeductionDiscountConfig) {
            case none:
                mBinding.linearDiscountContainer.setVisibility(View.VISIBLE);
                mBinding.linearDeductionContainer.setVisibility(View.VISIBLE);
                mBinding.linearDeductionContainer.setEnabled(false);
                mBinding.linearDiscountContainer.setEnabled(false);
                break;
            case option:
                mBinding.linearDiscountContainer.setVisibility(View.VISIBLE);
                mBinding.linearDeductionContainer.setVisibility(View.VISIBLE);
                mBinding.textDiscountExplain.setText("（享 " + mModel.invitedDiscountCoupon * 10 + " 折优惠）");
                // invitedDeductionCoupon is split by position: the text before the first '#' is
                // the threshold and the text after the first '-' is the amount, so "100#x-20"
                // reads 满 100减20. Without a '-', indexOf gives -1 and the whole string is used as
                // the amount; without a '#', substring throws.
                mBinding.textDeductionExplain.setText("（满 "+mModel.invitedDeductionCoupon.substring(0,mModel.invitedDeductionCoupon.indexOf("#"))+"减"+mModel.invitedDeductionCoupon.substring(mModel.invitedDeductionCoupon.indexOf("-")+1,mModel.invitedDeductionCoupon.length())+"）");
                mBinding.linearDeductionContainer.setEnabled(true);
                mBinding.linearDiscountContainer.setEnabled(true);
                break;
            case both:
                mBinding.linearDiscountContainer.setVisibility(View.VISIBLE);
                mBinding.linearDeductionContainer.setVisibility(View.VISIBLE);
                // Same texts as option; here both containers are also selected and disabled, so
                // the user cannot change the pair.
                mBinding.textDiscountExplain.setText("（享 " + mModel.invitedDiscountCoupon * 10 + " 折优惠）");
                mBinding.textDeductionExplain.setText("（满 "+mModel.invitedDeductionCoupon.substring(0,mModel.invitedDeductionCoupon.indexOf("#"))+"减"+mModel.invitedDeductionCoupon.substring(mModel.invitedDeductionCoupon.indexOf("-")+1,mModel.invitedDeductionCoupon.length())+"）");
                mBinding.linearDeductionContainer.setSelected(true);
                mBinding.linearDiscountContainer.setSelected(true);
                mBinding.linearDeductionContainer.setEnabled(false);
                mBinding.linearDiscountContainer.setEnabled(false);
                break;
        }
    }


    private void getCoupons() {
        Map<String, String> map = new HashMap<>();
        // A null or empty token is sent as an empty string rather than null.
        map.put("token", TextUtils.isEmpty(XYDApplication.getInstance().getUserModel().realmGet$token()) ? "" : XYDApplication.getInstance().getUserModel().realmGet$token());
        // The deduction container's selected state alone picks the type, so when neither container
        // is selected, discount is sent.
        map.put("type", mBinding.linearDeductionContainer.isSelected() ? "deduction" : "discount");
        APIService.createUserService().getCoupons(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        T.showError(CommissionActivity.this, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        if (result.getCode() == 200) {
                            // Success closes the screen and then shows the message with this
                            // activity as context; any other code keeps the screen open with the
                            // server's message.
                            finish();
                            T.showSuccess(CommissionActivity.this,"领取成功");
                        } else {
                            T.showError(CommissionActivity.this, result.getMsg());
                        }
                    }
                });
    }
}
