/*
 * Shows a parent product category as swipeable pages: first a page for the parent itself, then one
 * page per child category returned by CategoryModel.loadChild. Each page is a ListFragment that
 * gets a category id and the parent's name as arguments. A MagicIndicator tab strip is bound to
 * the pager, and the page whose id equals the passed current id is selected at start. Callers
 * enter through start or fromIndex, which put both ids in the extras that init reads, and the
 * search row opens SearchProductActivity.
 */
package com.android.xyd.ui.activity.product;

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
import com.android.xyd.databinding.ActivityProductListBinding;
import com.android.xyd.model.CategoryModel;
import com.android.xyd.ui.fragment.product.ListFragment;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ListActivity extends BaseFragmentActivity {
    private ActivityProductListBinding mBinding;
    private List<CategoryModel> mCategories;
    private String mParentId;
    private String mCurrentId;
    /**
     * Bound to the layout through setClick at the end of init, and only the linear_search view is
     * handled here.
     */
    private View.OnClickListener mOnClickListener = v -> {
        switch (v.getId()) {
            case R.id.linear_search:
                SearchProductActivity.start(this);

                break;

            default:
                break;
        }
    };

    /**
     * The current id selects the opening tab only if it equals one of the parent's child ids;
     * otherwise the parent page stays selected.
     */
    public static void start(Activity activity, String parentId, String currentId) {
        Intent intent = new Intent();
        intent.putExtra("parentId", parentId);
        intent.putExtra("currentId", currentId);
        intent.setClass(activity, ListActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    /**
     * The same id goes in as parent and current, so the pager opens on the parent page unless a
     * child carries that same id.
     */
    public static void fromIndex(Activity activity, String currentId) {
        Intent intent = new Intent();
        intent.putExtra("parentId", currentId);
        intent.putExtra("currentId", currentId);
        intent.setClass(activity, ListActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_product_list);
        init();
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    private void init() {
        // The intent must carry extras, as both launchers set, because getExtras() is used without
        // a check.
        mParentId = getIntent().getExtras().getString("parentId");
        mCurrentId = getIntent().getExtras().getString("currentId");
        mCategories = CategoryModel.loadChild(mParentId);

        // With no child list the method returns before the pager, the tab strip and the click
        // listener are set up, so even the search row stays unbound.
        if (mCategories == null) {
            return;
        }

        List<BaseFragment> fragments = new ArrayList<>();
        List<String>       titles    = new ArrayList<>();

        // Child i ends up on page i + 1 once the parent page is inserted at index 0 below.
        for (int i = 0; i < mCategories.size(); i++) {
            titles.add(mCategories.get(i).realmGet$catelogName());
            ListFragment fragment = new ListFragment();
            Bundle       bundle   = new Bundle();
            bundle.putSerializable("id", mCategories.get(i).realmGet$catelogId());
            // Every page, the parent page included, gets the parent's name as pName.
            bundle.putSerializable("pName", CategoryModel.getCategoryName(mParentId));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // The first tab shows the whole parent category
        ListFragment fragmentParent = new ListFragment();
        Bundle       bundle         = new Bundle();
        bundle.putSerializable("id", mParentId);
        bundle.putSerializable("pName", CategoryModel.getCategoryName(mParentId));
        fragmentParent.setArguments(bundle);
        // Both inserts go to index 0 so fragments and titles stay parallel, index for index.
        fragments.add(0, fragmentParent);
        titles.add(0, "全部");

        // Keeps up to five pages on each side of the current one alive instead of rebuilding them
        // on swipe.
        mBinding.viewPager.setOffscreenPageLimit(5);
        mBinding.viewPager.setAdapter(new ViewPagerAdapter(fragments, titles, getSupportFragmentManager()));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With fewer than five titles the tabs share the full strip width; for example, three
        // children give four titles and fill the width, while four children give five titles and
        // the strip scrolls instead.
        if (titles.size() < 5) {
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title blends between the normal and selected colours as the pager is swiped.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.gray_deep));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.primary_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The index captured for this title is used as the page to show, which
                        // works because titles and fragments share indices.
                        mBinding.viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line is 2dp high, and the negative Y offset lifts it 2dp from the bottom
                // edge.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setYOffset(-UIUtil.dip2px(context, 2));
                indicator.setColors(getResources().getColor(R.color.primary_color));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Equal weights give every tab the same share of the width when adjust mode is on.
                return 1;
            }
        });

        mBinding.pagerStripe.setNavigator(commonNavigator);
        // Keeps the tab strip's scroll and selection in step with the pager in both directions.
        ViewPagerHelper.bind(mBinding.pagerStripe, mBinding.viewPager);

        // Page 0 is the parent tab, so child pages are shifted by one
        for (int i = 0; i < mCategories.size(); i++) {
            // mCurrentId must not be null here; for example, children [a, b, c] with current id b
            // match at i = 1, so page 2 opens, and with no match the pager stays on page 0.
            if (mCurrentId.equals(mCategories.get(i).realmGet$catelogId())) {
                mBinding.viewPager.setCurrentItem(i + 1);
            }
        }

        mBinding.setClick(mOnClickListener);
    }
}
