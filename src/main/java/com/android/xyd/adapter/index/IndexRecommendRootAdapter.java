/*
 * Lays out recommendation sections in alternating styles: even positions get a horizontal product
 * strip from template 1, and odd positions get a vertical product list from template 2. Each
 * section shows its recommendName and a more button that opens RecommendListActivity for that
 * recommendation, casting the Context to Activity. getItemViewType decides the style and
 * onCreateViewHolder inflates the matching template and holder. onBindViewHolder calls
 * getItemViewType again to choose the nested layout manager and adapter.
 */
package com.android.xyd.adapter.index;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.xyd.R;
import com.android.xyd.model.RecommendModel;
import com.android.xyd.ui.activity.product.RecommendListActivity;

public class IndexRecommendRootAdapter extends RecyclerView.Adapter<IndexRecommendRootAdapter.BaseHolder> {

    private static final int TYPE_VERTICAL = 1;
    private static final int TYPE_HOR = 2;

    private Context mContext;
    private IndexRecommendBinder.RecommendList mList;

    public IndexRecommendRootAdapter(Context context, IndexRecommendBinder.RecommendList list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Position parity alone picks the style, so 0 and 2 are horizontal and 1 and 3 are
        // vertical, whatever the section contains.
        if (position % 2 == 0){
            return TYPE_HOR;
        }
        return TYPE_VERTICAL;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        View view = null;
        // getItemViewType yields only TYPE_HOR or TYPE_VERTICAL, so one of these cases always
        // runs.
        switch (viewType) {
            case TYPE_HOR:
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_recommend_template_1, parent, false);
                holder = new HorizontalHolder(view);
                break;
            case TYPE_VERTICAL:
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_recommend_template_2, parent, false);
                holder = new VerticalHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        final RecommendModel model = mList.list.get(position);
        holder.mTextName.setText(model.recommendName);
        // Recomputing the type from the position matches the holder built for it, so each holder
        // gets the adapter meant for its template.
        switch (getItemViewType(position)) {
            case TYPE_VERTICAL:
                holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                holder.mRecyclerView.setAdapter(new IndexRecommendVerticalAdapter(mContext, model.products));
                break;
            case TYPE_HOR:
                // A horizontal LinearLayoutManager scrolls products sideways; the vertical case
                // keeps the default vertical orientation.
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.mRecyclerView.setLayoutManager(manager);
                holder.mRecyclerView.setAdapter(new IndexRecommendHorizontalAdapter(mContext, model.products));
                break;
        }
        // A new listener replaces the old one on each bind, so a reused holder opens the section
        // it currently shows.
        holder.mTextMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecommendListActivity.start((Activity) mContext, model.recommendName, model.recommendId);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null wrapper gives zero sections; otherwise there is one section per RecommendModel.
        return mList == null ? 0 : mList.list.size();
    }

    public static class VerticalHolder extends BaseHolder {
        public VerticalHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only the horizontal template has linear_more; VerticalHolder adds no fields to BaseHolder.
     */
    public static class HorizontalHolder extends BaseHolder {
        @Bind(R.id.linear_more)
        LinearLayout mLinearMore;

        public HorizontalHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the fields both templates share, so onBindViewHolder can fill the title, more button
     * and recycler without knowing the concrete holder.
     */
    public static class BaseHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_name)
        TextView mTextName;
        @Bind(R.id.button_more)
        TextView mTextMore;
        @Bind(R.id.recycler)
        RecyclerView mRecyclerView;

        public BaseHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
