/*
 * Shows a list of CategoryModel items as rows, each with a name and a progressive-loading
 * thumbnail. Tapping a row starts ListActivity with the category's parent id and its own id. The
 * list is kept as passed and getItemCount reads its size on each call, so callers that change it
 * must notify the adapter themselves. The Context is cast to Activity on click.
 */
package com.android.xyd.adapter;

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
import com.android.xyd.ui.activity.product.ListActivity;
import com.android.xyd.utils.CommonMethods;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RightCategoryAdapter extends RecyclerView.Adapter<RightCategoryAdapter.RightCategoryHolder> {
    private Context mContext;
    /**
     * The list is held by reference, not copied.
     */
    private List<CategoryModel> mList;

    public RightCategoryAdapter(Context context, List<CategoryModel> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RightCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_right_category, parent, false);
        RightCategoryHolder holder = new RightCategoryHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RightCategoryHolder holder, int position) {
        // The model is final so that the anonymous click listener below can capture it.
        final CategoryModel model = mList.get(position);
        holder.mTextName.setText(model.realmGet$catelogName());
        CommonMethods.loadProgressive(holder.mImageView, model.realmGet$catelogThumbUrl());
        holder.mLinearContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Argument order is the parent id first, then the category's own id; a Context
                // that is not an Activity throws here.
                ListActivity.start((Activity) mContext, model.realmGet$pcatelogId(), model.realmGet$catelogId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * This is an inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class RightCategoryHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_container)
        LinearLayout mLinearContainer;
        @Bind(R.id.image_preview)
        SimpleDraweeView mImageView;
        @Bind(R.id.text_name)
        TextView mTextName;

        public RightCategoryHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields through the generated
            // RightCategoryAdapter$RightCategoryHolder$$ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }
}
