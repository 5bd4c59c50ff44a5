/*
 * Renders the home-page category row: a CategoryList item becomes a RecyclerView laid out as a
 * five-column grid and filled by an IndexCategoryAdapter over the list's CategoryModel entries.
 * The binding is inflated once per holder in onCreateViewHolder, while the layout manager and
 * adapter are created fresh on each bind.
 */
package com.android.xyd.adapter.index;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.xyd.R;
import com.android.xyd.databinding.LayoutCategoryIndexBinding;
import com.android.xyd.model.CategoryModel;
import com.base.library.adapter.BaseViewHolder;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * description 首页分类
 */
public class IndexCategoryBinder extends ItemViewBinder<IndexCategoryBinder.CategoryList, BaseViewHolder<LayoutCategoryIndexBinding>> {

    private Context mContext;

    public IndexCategoryBinder(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    protected BaseViewHolder<LayoutCategoryIndexBinding> onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                            @NonNull ViewGroup parent) {
        LayoutCategoryIndexBinding binding = DataBindingUtil.inflate(inflater, R.layout.layout_category_index, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<LayoutCategoryIndexBinding> holder, @NonNull CategoryList item) {
        // An empty list sets no manager or adapter, so the recycler is left as it was.
        if (item.list.size() > 0){
            // Five columns per row, so for example ten categories fill two rows.
            GridLayoutManager manager = new GridLayoutManager(mContext, 5);
            holder.getBinding().recycler.setLayoutManager(manager);
            holder.getBinding().recycler.setAdapter(new IndexCategoryAdapter(mContext, item.list));
        }
    }


    /**
     * Wrapper that lets the category list be registered as its own row type.
     */
    public static final class CategoryList {
        public List<CategoryModel> list;

        public CategoryList(List<CategoryModel> list) {
            this.list = list;
        }
    }

}
