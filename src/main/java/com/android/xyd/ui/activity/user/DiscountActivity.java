/*
 * Shows two discount rule lists from local data, with no network call. The first is category
 * discounts from CategoryModel.loadDisocunt(). The second is the user's own discounts, read from
 * the stored user model's config. Each list sits in its own container, which is hidden when its
 * data is absent.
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
import com.android.xyd.adapter.CategoryDiscountRuleAdapter;
import com.android.xyd.adapter.UserDiscountRuleAdapter;
import com.android.xyd.databinding.ActivityDiscountBinding;
import com.android.xyd.model.CategoryModel;
import com.base.library.ui.activity.BaseFragmentActivity;

import java.util.List;

public class DiscountActivity extends BaseFragmentActivity {
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, DiscountActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    private ActivityDiscountBinding mBinding;
    private CategoryDiscountRuleAdapter mCategoryRuleAdapter;
    private UserDiscountRuleAdapter mUserRuleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_discount);
        init();
    }

    @Override
    public String getBarTitle() {
        return "折扣规则";
    }

    private void init() {
        //查看品类折扣
        List<CategoryModel> categoryList = CategoryModel.loadDisocunt();
        // The category section is visible only for a non-null, non-empty list. Both null and an
        // empty list hide it.
        if (categoryList != null && categoryList.size() > 0) {
            mBinding.linearCategory.setVisibility(View.VISIBLE);
        } else {
            mBinding.linearCategory.setVisibility(View.GONE);
        }
        // The adapter gets the result of its own loadDisocunt() call, not the categoryList checked
        // above.
        mCategoryRuleAdapter = new CategoryDiscountRuleAdapter(DiscountActivity.this, CategoryModel.loadDisocunt());
        mBinding.recyclerCategory.setLayoutManager(new LinearLayoutManager(DiscountActivity.this));
        mBinding.recyclerCategory.setAdapter(mCategoryRuleAdapter);

        //个人折扣
        if (XYDApplication.getInstance().getUserModel().realmGet$config() != null
                && XYDApplication.getInstance().getUserModel().realmGet$config().realmGet$discounts() != null) {
            mBinding.linearUser.setVisibility(View.VISIBLE);
            mUserRuleAdapter = new UserDiscountRuleAdapter(DiscountActivity.this, XYDApplication.getInstance().getUserModel().realmGet$config().realmGet$discounts());
        } else {
            mBinding.linearUser.setVisibility(View.GONE);
        }
        mBinding.recyclerUser.setAdapter(mUserRuleAdapter);
        mBinding.recyclerUser.setLayoutManager(new LinearLayoutManager(DiscountActivity.this));

    }
}
