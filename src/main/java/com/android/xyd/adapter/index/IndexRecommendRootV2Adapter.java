/*
 * Draws every recommendation in one v2 style: a header image loaded from recommendThumbUrl above a
 * horizontal strip of that recommendation's products, shown by IndexRecommendHorizontalAdapter.
 * Tapping the header opens RecommendListActivity with the recommendation's name and id, so the
 * Context must be an Activity. IndexRecommendBinder uses this adapter for the home page's
 * recommendation row.
 */
package com.android.xyd.adapter.index;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.xyd.R;
import com.android.xyd.model.RecommendModel;
import com.android.xyd.ui.activity.product.RecommendListActivity;
import com.android.xyd.utils.CommonMethods;
import com.facebook.drawee.view.SimpleDraweeView;

public class IndexRecommendRootV2Adapter extends RecyclerView.Adapter<IndexRecommendRootV2Adapter.BaseHolder> {

    private Context mContext;
    private IndexRecommendBinder.RecommendList mList;

    public IndexRecommendRootV2Adapter(Context context, IndexRecommendBinder.RecommendList list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share one template, so no view types are needed.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_recommend_template_v2, parent, false);
        return new BaseHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        final RecommendModel model = mList.list.get(position);
        CommonMethods.loadProgressive(holder.headerImage, model.recommendThumbUrl);
        // Each bind builds a fresh horizontal manager and product adapter, so a reused holder
        // never keeps the previous section's products.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.mRecyclerView.setLayoutManager(manager);
        holder.mRecyclerView.setAdapter(new IndexRecommendHorizontalAdapter(mContext, model.products));

        // In this style the header image, not a more button, leads to the full recommendation
        // list.
        holder.headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecommendListActivity.start((Activity) mContext, model.recommendName, model.recommendId);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero when the wrapper is null; otherwise one row per RecommendModel.
        return mList == null ? 0 : mList.list.size();
    }

    public static class BaseHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image_header)
        SimpleDraweeView headerImage;
        @Bind(R.id.recycler)
        RecyclerView mRecyclerView;

        public BaseHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
