package com.android.xyd.adapter.index;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.xyd.databinding.LayoutSpecialIndexV2Binding;
import com.android.xyd.model.ProductModel;
import com.android.xyd.ui.fragment.product.IndexSpecialFragment;
import com.base.library.adapter.BaseViewHolder;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * description 首页特价商品
 * One pager page per special-price product, each page an IndexSpecialFragment holding that
 * product under "model". mContext must be a FragmentActivity: its fragment manager hosts the
 * pages.
 */
public class IndexViewPagerBinder extends ItemViewBinder<IndexViewPagerBinder.ProductList, BaseViewHolder<LayoutSpecialIndexV2Binding>> {

    private Context mContext;

    public IndexViewPagerBinder(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    protected BaseViewHolder<LayoutSpecialIndexV2Binding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new BaseViewHolder<>(LayoutSpecialIndexV2Binding.inflate(inflater, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<LayoutSpecialIndexV2Binding> holder, @NonNull ProductList item) {
        // A new adapter on every bind, so a refresh shows the new products. The state adapter
        // removes the old pages' fragments when it is replaced.
        holder.getBinding().viewPager.setAdapter(new SpecialPagerAdapter(((FragmentActivity) mContext).getSupportFragmentManager(), item.list));
    }

    /**
     * Wrapper type that lets the multitype adapter route a list of special-price products to this
     * binder.
     */
    public static final class ProductList {
        public List<ProductModel> list;

        public ProductList(List<ProductModel> list) {
            this.list = list;
        }
    }

    private static final class SpecialPagerAdapter extends FragmentStatePagerAdapter {
        private List<ProductModel> mList;

        SpecialPagerAdapter(FragmentManager fm, List<ProductModel> list) {
            super(fm);
            mList = list;
        }

        @Override
        public Fragment getItem(int position) {
            IndexSpecialFragment fragment = new IndexSpecialFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", mList.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }
    }
}
