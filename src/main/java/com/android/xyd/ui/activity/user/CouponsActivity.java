/*
 * Shows the logged-in user's coupons in a list. init() asks the user service for coupons on an IO
 * thread and handles the answer on the main thread. It then fills the recycler with a
 * CouponsAdapter, shows the empty label, or shows an error message.
 */
package com.android.xyd.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.adapter.CouponsAdapter;
import com.android.xyd.api.APIService;
import com.android.xyd.databinding.ActivityCouponsBinding;
import com.android.xyd.model.CouponModel;
import com.base.library.model.HttpResult;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.view.T;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述: 优惠券
 */
public class CouponsActivity extends BaseFragmentActivity {
    /**
     * Opens the coupon screen from the given activity with an explicit intent that carries no
     * extras and no transition options bundle.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, CouponsActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    private ActivityCouponsBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before init() runs, because init() and its response callback use
        // mBinding.recycler and mBinding.textEmpty.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_coupons);
        init();
    }

    @Override
    public String getBarTitle() {
        return "我的优惠券";
    }

    private void init() {
        // The layout manager is set before the request starts, so the recycler can lay out items
        // as soon as an adapter arrives in onNext.
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(this));
        // Token and userId are read from the stored user model directly, so this screen needs a
        // logged-in user. A request error shows a message and the list stays blank.
        APIService.createUserService()
                .coupons(XYDApplication.getInstance().getUserModel().realmGet$token(), XYDApplication.getInstance().getUserModel().realmGet$userId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<CouponModel>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        T.showError(CouponsActivity.this, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(HttpResult<List<CouponModel>> couponModelHttpResult) {
                        // Code 200 hides the empty label and sets a new adapter on each response.
                        // Code 204 means there are no coupons, so it shows the label and leaves
                        // the recycler's current adapter in place, which is none on first load.
                        // Any other code shows the server's message.
                        if (200 == couponModelHttpResult.getCode()) {
                            mBinding.textEmpty.setVisibility(View.GONE);
                            mBinding.recycler.setAdapter(new CouponsAdapter(CouponsActivity.this, couponModelHttpResult.getData()));
                        } else if (204 == couponModelHttpResult.getCode()) {
                            mBinding.textEmpty.setVisibility(View.VISIBLE);
                        } else {
                            T.showError(CouponsActivity.this, couponModelHttpResult.getMsg());
                        }
                    }
                });

    }
}
