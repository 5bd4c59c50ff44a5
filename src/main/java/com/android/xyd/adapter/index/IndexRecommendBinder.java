/*
 * Renders the home-page recommendation section as a vertical RecyclerView inside one row. The
 * whole RecommendList wrapper is passed to IndexRecommendRootV2Adapter, which draws one block per
 * RecommendModel, each a header image above a horizontal product strip.
 */
package com.android.xyd.adapter.index;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.xyd.R;
import com.android.xyd.databinding.LayoutRecommendRootBinding;
import com.android.xyd.model.RecommendModel;
import com.base.library.adapter.BaseViewHolder;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * description 首页推荐列表
 */
public class IndexRecommendBinder extends ItemViewBinder<IndexRecommendBinder.RecommendList, BaseViewHolder<LayoutRecommendRootBinding>> {

    private Context mContext;

    public IndexRecommendBinder(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    protected BaseViewHolder<LayoutRecommendRootBinding> onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                            @NonNull ViewGroup parent) {
        LayoutRecommendRootBinding binding = DataBindingUtil.inflate(inflater, R.layout.layout_recommend_root, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<LayoutRecommendRootBinding> holder, @NonNull RecommendList item) {
        // A new manager and adapter are set on every bind, so a reused holder always shows the
        // current item's list; unlike the banner and category binders, this bind has no empty
        // check.
        holder.getBinding().recycler.setLayoutManager(new LinearLayoutManager(mContext));
        holder.getBinding().recycler.setAdapter(new IndexRecommendRootV2Adapter(mContext, item));
    }

    /**
     * Row item type for this binder; the nested adapter reads list from it both to count rows and
     * to bind each one.
     */
    public static final class RecommendList {
        public List<RecommendModel> list;

        public RecommendList(List<RecommendModel> list) {
            this.list = list;
        }
    }

}
