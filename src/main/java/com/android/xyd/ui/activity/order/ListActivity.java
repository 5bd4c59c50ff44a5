/*
 * Shows the user's orders as six tabs (all, unpaid, undeliver, delivering, finished, canceled),
 * each an OrderListFragment that receives its status in a "status" argument. The fragments and
 * titles go into a ViewPager, a MagicIndicator tab strip is bound to it, and the tab that matches
 * the status passed to start() is selected. Position is the only link between the fragment list,
 * the title list and the final switch, so all three must keep the same order.
 */
package com.android.xyd.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.TypedValue;
import android.view.View;

import com.android.xyd.R;
import com.android.xyd.adapter.ViewPagerAdapter;
import com.android.xyd.databinding.ActivityOrderListBinding;
import com.android.xyd.model.Constant;
import com.android.xyd.ui.fragment.OrderListFragment;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ListActivity extends BaseFragmentActivity {

    /**
     * The status travels as a Serializable extra under "status" and chooses which tab is shown
     * first.
     */
    public static void start(Activity activity, Constant.OrderStatus status) {
        Intent intent = new Intent();
        intent.putExtra("status", status);
        intent.setClass(activity, ListActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    ActivityOrderListBinding mBinding;
    /**
     * The default of all is replaced in onCreate by the status from the intent extras.
     */
    private Constant.OrderStatus mStatus = Constant.OrderStatus.all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_order_list);

        // Read before initView(), because the tab selection at the end of initView() depends on
        // it.
        mStatus = (Constant.OrderStatus) getIntent().getExtras().getSerializable("status");
        initView();
    }

    @Override
    public String getBarTitle() {
        return "我的订单";
    }

    /**
     * Builds the six tabs, connects the pager to the tab strip and selects the starting tab.
     */
    private void initView() {
        List<String> titles = new ArrayList<>();
        List<BaseFragment> fragments = new ArrayList<>();

        // Each fragment gets its own Bundle, with its status under the same "status" key.
        Bundle allBundle = new Bundle();
        allBundle.putSerializable("status", Constant.OrderStatus.all);
        OrderListFragment allFragment = new OrderListFragment();
        allFragment.setArguments(allBundle);

        Bundle unPaidBundle = new Bundle();
        unPaidBundle.putSerializable("status", Constant.OrderStatus.unpaid);
        OrderListFragment unPaidFragment = new OrderListFragment();
        unPaidFragment.setArguments(unPaidBundle);

        Bundle waitDeliveryBundle = new Bundle();
        waitDeliveryBundle.putSerializable("status", Constant.OrderStatus.undeliver);
        OrderListFragment waitDeliveryFragment = new OrderListFragment();
        waitDeliveryFragment.setArguments(waitDeliveryBundle);

        Bundle deliveryingBundle = new Bundle();
        deliveryingBundle.putSerializable("status", Constant.OrderStatus.delivering);
        OrderListFragment deliveryingFragment = new OrderListFragment();
        deliveryingFragment.setArguments(deliveryingBundle);

        Bundle completedBundle = new Bundle();
        completedBundle.putSerializable("status", Constant.OrderStatus.finished);
        OrderListFragment completedFragment = new OrderListFragment();
        completedFragment.setArguments(completedBundle);

        Bundle canceledBundle = new Bundle();
        canceledBundle.putSerializable("status", Constant.OrderStatus.canceled);
        OrderListFragment canceledFragment = new OrderListFragment();
        canceledFragment.setArguments(canceledBundle);

        // Fragment order sets the pager positions 0 to 5, and the switch at the end relies on it.
        fragments.add(allFragment);
        fragments.add(unPaidFragment);
        fragments.add(waitDeliveryFragment);
        fragments.add(deliveryingFragment);
        fragments.add(completedFragment);
        fragments.add(canceledFragment);

        // Titles are listed in the same order as the fragments, so title i labels page i.
        titles.add("全部");
        titles.add("待支付");
        titles.add("待配送");
        titles.add("配送中");
        titles.add("已完成");
        titles.add("已取消");

        // A limit of 5 on each side of the current page keeps all six pages alive, so switching
        // tabs does not rebuild fragments.
        mBinding.viewPager.setOffscreenPageLimit(5);
        mBinding.viewPager.setAdapter(new ViewPagerAdapter(fragments, titles, getSupportFragmentManager()));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // In adjust mode the titles share the strip's width instead of scrolling; getTitleWeight()
        // gives each one an equal share.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.gray_deep));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.primary_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBinding.viewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setYOffset(-UIUtil.dip2px(context, 2));
                indicator.setColors(getResources().getColor(R.color.primary_color));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1f;
            }

        });

        mBinding.pagerStripe.setNavigator(commonNavigator);
        // Binding makes the strip follow page swipes as well as taps.
        ViewPagerHelper.bind(mBinding.pagerStripe, mBinding.viewPager);

        // Chooses the starting page after binding, so the strip shows the same tab; each index
        // here must match the positions of the fragment list.
        switch (mStatus) {
            case all:
                mBinding.viewPager.setCurrentItem(0);
                break;
            case unpaid:
                mBinding.viewPager.setCurrentItem(1);
                break;
            case undeliver:
                mBinding.viewPager.setCurrentItem(2);
                break;
            case delivering:
                mBinding.viewPager.setCurrentItem(3);
                break;
            case finished:
                mBinding.viewPager.setCurrentItem(4);
                break;
            case canceled:
                mBinding.viewPager.setCurrentItem(5);
                break;
        }
    }
}
