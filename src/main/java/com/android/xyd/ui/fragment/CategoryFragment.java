/*
 * Shows a two-pane category browser: parent categories from CategoryModel.loadParent() in a
 * vertical list on the left, and the selected parent's sub-categories in a three-column grid on
 * the right. Selecting a left item installs a new right adapter and updates the heading, a
 * deadline banner and a discount label. A CategorySyncEvent reruns init, which reloads the parents
 * and replaces the left adapter. Taps on search and on discount open their screens.
 */
package com.android.xyd.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.adapter.LeftCategoryAdapter;
import com.android.xyd.adapter.RightCategoryAdapter;
import com.android.xyd.databinding.FragmentCategoryBinding;
import com.android.xyd.model.CategoryModel;
import com.android.xyd.model.UserModel;
import com.android.xyd.model.event.CategorySyncEvent;
import com.android.xyd.ui.activity.product.SearchProductActivity;
import com.android.xyd.ui.activity.user.DiscountActivity;
import com.android.xyd.utils.CommonMethods;
import com.base.library.ui.fragment.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分类主页
 */
public class CategoryFragment extends BaseFragment {
    FragmentCategoryBinding mBinding;
    /**
     * Parent categories. They are reloaded and rebound each time init runs.
     */
    private List<CategoryModel> mLeftList;
    private LeftCategoryAdapter mLeftAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy so onCategorySyncEvent receives events.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_category, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        mLeftList = CategoryModel.loadParent();
        mLeftAdapter = new LeftCategoryAdapter(getActivity(), mLeftList);

        // The banner gets the city's orderDeadline only when a config and a non-empty deadline
        // exist. Otherwise it keeps its layout text.
        if (XYDApplication.getInstance().getCurrentCity().config != null && !TextUtils.isEmpty(XYDApplication.getInstance().getCurrentCity().config.orderDeadline))
            mBinding.text18Header.setText(getResources().getString(R.string.shader_18, XYDApplication.getInstance().getCurrentCity().config.orderDeadline));
        // Runs for each left selection and installs a fresh RightCategoryAdapter on that model's
        // subs instead of updating the old one.
        mLeftAdapter.setOnLeftCheckedListener((model) -> {
            try {
                mBinding.recyclerRight.setAdapter(new RightCategoryAdapter(getActivity(), model.realmGet$subs()));
                mBinding.textLeftCategory.setText(model.realmGet$catelogName());
                // The deadline banner is shown only for the category whose name is exactly 水果.
                if (model.realmGet$catelogName().equals("水果")) {
                    mBinding.text18Header.setVisibility(View.VISIBLE);
                } else {
                    mBinding.text18Header.setVisibility(View.GONE);
                }
                mBinding.textLeftCategory.setText(model.realmGet$catelogName());
                // A user-specific discount wins over the category's own discount. A null user
                // discount counts as 1, which shows 10. Example: 0.85 passes 8.5 to parsePrice.
                if (UserModel.isUserDiscount(model.realmGet$catelogId())) {
                    mBinding.textDiscount.setText("(专享" + CommonMethods.parsePrice(10 *
                            (UserModel.getUserDiscount(model.realmGet$catelogId()) == null ? 1F :
                                    UserModel.getUserDiscount(model.realmGet$catelogId()).realmGet$discount())) + " 折优惠)");
                    mBinding.textDiscount.setVisibility(View.VISIBLE);
                    mBinding.imageDiscount.setVisibility(View.VISIBLE);
                } else {
                    // The category discount appears only when it is below 1. Example: 0.9 passes 9
                    // to parsePrice. A value of 1 or above hides the label and its icon.
                    if (model.realmGet$config() != null && model.realmGet$config().realmGet$discount() < 1) {
                        mBinding.textDiscount.setText("(享" + CommonMethods.parsePrice(10d * model.realmGet$config().realmGet$discount()) + " 折优惠)");
                        mBinding.textDiscount.setVisibility(View.VISIBLE);
                        mBinding.imageDiscount.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.imageDiscount.setVisibility(View.GONE);
                        mBinding.textDiscount.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // Exceptions from the model are caught and logged, so one bad category leaves the
                // panes as they were instead of crashing.
                e.printStackTrace();
            }
        });
        mBinding.recyclerLeft.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.recyclerLeft.setAdapter(mLeftAdapter);
        // The right grid has three columns. Its adapter is set only when a left item is selected.
        mBinding.recyclerRight.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mBinding.setClick(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linear_search:
                    SearchProductActivity.start(getActivity());
                    break;
                case R.id.image_discount:
                case R.id.text_discount:
                    DiscountActivity.start(getActivity());
                    break;

            }

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategorySyncEvent(CategorySyncEvent event) {
        // Rebuilds everything from the newly synced categories.
        init();
    }

}
