/*
 * Supplies the view for an EmptyProdcutModel item in a multitype list by inflating
 * layout_product_empty through data binding; the layout is shown as it is.
 */
package com.android.xyd.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.xyd.R;
import com.android.xyd.databinding.LayoutProductEmptyBinding;
import com.android.xyd.model.EmptyProdcutModel;
import com.base.library.adapter.BaseViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ProductEmptyBinder extends ItemViewBinder<EmptyProdcutModel, BaseViewHolder<LayoutProductEmptyBinding>> {
    @NonNull
    @Override
    protected BaseViewHolder<LayoutProductEmptyBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        LayoutProductEmptyBinding binding=DataBindingUtil.inflate(inflater, R.layout.layout_product_empty,parent,false);
        return new BaseViewHolder<>(binding);
    }

    /**
     * Left empty because the item carries nothing to display; everything the row shows comes from
     * the layout.
     */
    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<LayoutProductEmptyBinding> holder, @NonNull EmptyProdcutModel item) {

    }
}
