package com.android.xyd.adapter.index;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.xyd.R;
import com.android.xyd.model.ProductModel;
import com.android.xyd.ui.fragment.product.IndexSpecialFragment;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * description 首页特价商品
 * One pager page per special-price product, each page an IndexSpecialFragment holding that
 * product under "model". mContext must be a FragmentActivity: its fragment manager hosts the
 * pages.
 */
public class IndexViewPagerBinder extends ItemViewBinder<IndexViewPagerBinder.ProductList, IndexViewPagerBinder.ViewHolder> {

    private Context mContext;

    public IndexViewPagerBinder(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.recycler_item_index_special, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ProductList item) {
        // A new adapter on every bind, so a refresh shows the new products. The state adapter
        // removes the old pages' fragments when it is replaced.
        holder.mViewPager.setAdapter(new SpecialPagerAdapter(((FragmentActivity) mContext).getSupportFragmentManager(), item.list));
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

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.view_pager_special)
        ViewPager mViewPager;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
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
