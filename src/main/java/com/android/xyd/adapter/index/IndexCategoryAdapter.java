/*
 * Binds each CategoryModel to one grid cell. The name always comes from catelogName, while the
 * image source and the tap target both depend on whether type is "house". The click listener is
 * set anew on every bind and captures that position's model, so a recycled cell opens the category
 * it now shows.
 */
package com.android.xyd.adapter.index;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.xyd.R;
import com.android.xyd.model.CategoryModel;
import com.android.xyd.ui.activity.housekeeping.OrderActivity;
import com.android.xyd.ui.activity.product.ListActivity;
import com.android.xyd.utils.CommonMethods;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Home category grid. A server category shows its thumbnail and opens its product list; the local
 * item of type "house" (built by IndexFragment with a drawable in resId) opens the housekeeping
 * booking screen. mContext must be an Activity, because a tap casts it.
 */
public class IndexCategoryAdapter extends RecyclerView.Adapter<IndexCategoryAdapter.ViewHolder> {

    /**
     * Compared by calling equals on this constant, so a model with a null type is treated as a
     * server category instead of failing.
     */
    private static final String TYPE_HOUSE = "house";

    private Context mContext;
    private List<CategoryModel> mList;

    public IndexCategoryAdapter(Context context, List<CategoryModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_index_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // mList is non-null here, because getItemCount reports zero for a null list.
        final CategoryModel model = mList.get(position);
        holder.mTextName.setText(model.realmGet$catelogName());
        // The house item has no thumbnail URL; its picture is the drawable id in resId, loaded
        // through loadImage, while server items load progressively from catelogThumbUrl.
        if (TYPE_HOUSE.equals(model.realmGet$type())) {
            CommonMethods.loadImage(mContext, holder.mImageView, model.realmGet$resId());
        } else {
            CommonMethods.loadProgressive(holder.mImageView, model.realmGet$catelogThumbUrl());
        }
        holder.mLinearContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is read again at tap time from the captured model, so bind and tap
                // always agree for the same model.
                if (TYPE_HOUSE.equals(model.realmGet$type())) {
                    OrderActivity.start((Activity) mContext);
                } else {
                    // Opens the product list filtered by this category's catelogId.
                    ListActivity.fromIndex((Activity) mContext, model.realmGet$catelogId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_container)
        LinearLayout mLinearContainer;
        @Bind(R.id.image_view)
        SimpleDraweeView mImageView;
        @Bind(R.id.text_name)
        TextView mTextName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
