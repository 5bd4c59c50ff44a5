package com.android.xyd.adapter.index;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.xyd.R;
import com.android.xyd.databinding.RecyclerItemProductBinding;
import com.android.xyd.model.ProductModel;
import com.android.xyd.ui.activity.product.DetailsActivity;
import com.android.xyd.utils.CommonMethods;
import com.base.library.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical list of product rows inside one recommend group. mContext must be an Activity, because
 * a row tap casts it.
 */
public class IndexRecommendVerticalAdapter extends RecyclerView.Adapter<BaseViewHolder<RecyclerItemProductBinding>> {

    private List<ProductModel> mList;
    private Context mContext;

    public IndexRecommendVerticalAdapter(Context context, List<ProductModel> list) {
        this.mContext = context;
        // Products with a null productId are placeholders and are left out.
        this.mList = new ArrayList<>();
        if (list != null) {
            for (ProductModel model : list) {
                if (model.realmGet$productId() != null) {
                    mList.add(model);
                }
            }
        }
    }

    @Override
    public BaseViewHolder<RecyclerItemProductBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerItemProductBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.recycler_item_product, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<RecyclerItemProductBinding> holder, int position) {
        RecyclerItemProductBinding binding = holder.getBinding();
        final ProductModel model = mList.get(position);
        CommonMethods.loadProgressive(binding.imageView, model.realmGet$productThumbUrl());
        binding.text18Shader.setVisibility(View.GONE);
        // The sold-out label replaces the add button unless stock is positive and the status is
        // exactly "normal".
        if (model.realmGet$stock() > 0 && "normal".equals(model.realmGet$productStatus())) {
            binding.textSaleOut.setVisibility(View.GONE);
            binding.buttonAdd.setVisibility(View.VISIBLE);
        } else {
            binding.textSaleOut.setVisibility(View.VISIBLE);
            binding.buttonAdd.setVisibility(View.GONE);
        }
        // The struck original price shows only when the discount price is lower.
        if (model.realmGet$productPrice() <= model.realmGet$productDiscountPrice()) {
            binding.textPrice.setVisibility(View.INVISIBLE);
        } else {
            binding.textPrice.setVisibility(View.VISIBLE);
        }
        binding.textName.setText(model.realmGet$productName());
        binding.textPrice.setText(CommonMethods.parsePriceChar(model.realmGet$productPrice(), false));
        binding.textPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        binding.textDiscountPrice.setText(CommonMethods.parsePriceChar(model.realmGet$productDiscountPrice(), true));
        binding.textUnit.setText(model.getUnitString());
        binding.textContent.setText(model.realmGet$productDescription());
        binding.buttonAdd.setOnClickListener(view -> ProductModel.addToCar(model));
        binding.linearContainer.setOnClickListener(view -> DetailsActivity.start((Activity) mContext, model));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
