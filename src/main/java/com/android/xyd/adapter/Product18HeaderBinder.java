/*
 * Shows the header item for Product18HeaderModel in a multitype list through data binding. The
 * layout is inflated once per holder, and each bind fills text18Header from the header_18 string
 * resource, with the current city's orderDeadline as its format argument.
 */
package com.android.xyd.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.databinding.LayoutProduct18headerBinding;
import com.android.xyd.model.Product18HeaderModel;
import com.base.library.adapter.BaseViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class Product18HeaderBinder extends ItemViewBinder<Product18HeaderModel, BaseViewHolder<LayoutProduct18headerBinding>>{
    @NonNull
    @Override
    protected BaseViewHolder<LayoutProduct18headerBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        LayoutProduct18headerBinding binding=DataBindingUtil.inflate(inflater, R.layout.layout_product_18header,parent,false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<LayoutProduct18headerBinding> holder, @NonNull Product18HeaderModel item) {
        // The item's own fields are not read; the text comes only from the application's current
        // city, whose config must be non-null here.
        holder.getBinding().text18Header.setText(XYDApplication.getInstance().getResources().getString(R.string.header_18,XYDApplication.getInstance().getCurrentCity().config.orderDeadline));
    }

}
