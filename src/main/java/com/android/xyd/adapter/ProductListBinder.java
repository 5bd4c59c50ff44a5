/*
 * Binds one ProductModel into a data-bound product row inside a multitype list. Each bind loads
 * the thumbnail and then picks one of three states. For the category named 水果 between 18:00 and
 * the city's cut-off hour, it shows a notice and hides ordering. Otherwise the row shows either an
 * add button or a sold-out label. The original price is shown struck through only when it is above
 * the discount price. Tapping the row or the button calls into ProductModel and DetailsActivity
 * with the model captured at bind time.
 */
package com.android.xyd.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.databinding.RecyclerItemProductBinding;
import com.android.xyd.model.CategoryModel;
import com.android.xyd.model.ProductModel;
import com.android.xyd.ui.activity.product.DetailsActivity;
import com.android.xyd.utils.CommonMethods;
import com.base.library.adapter.BaseViewHolder;

import java.util.Calendar;

import me.drakeet.multitype.ItemViewBinder;

public class ProductListBinder extends ItemViewBinder<ProductModel, BaseViewHolder<RecyclerItemProductBinding>> {
    /**
     * Only the constructor reads this calendar; onBindViewHolder takes the hour from a fresh
     * Calendar each time.
     */
    final Calendar mCalendar = Calendar.getInstance();
    /**
     * 今日18点后，商品显示逻辑改变
     */
    private int mHour = 0;
    /**
     * Must be an Activity, because the row click casts it; any other Context fails with
     * ClassCastException when the row is tapped.
     */
    Context mContext;

    public ProductListBinder(Context context) {
        mContext = context;
        // Read again on each bind, so the 18:00 check below uses bind time.
        mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
    }

    @NonNull
    @Override
    protected BaseViewHolder<RecyclerItemProductBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        RecyclerItemProductBinding binding = DataBindingUtil.inflate(inflater, R.layout.recycler_item_product, parent, false);
        return new BaseViewHolder<RecyclerItemProductBinding>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<RecyclerItemProductBinding> holder, @NonNull ProductModel model) {
        RecyclerItemProductBinding binding = holder.getBinding();
        // Overwrites the constructor's value, so the hour always reflects bind time rather than
        // adapter creation time.
        mHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        CommonMethods.loadProgressive(binding.imageView, model.realmGet$productThumbUrl());
        //今日18:00后至截单时间前，暂不能下单
        if (CategoryModel.getCategoryName(model.realmGet$pCatelogId()).equals("水果") && mHour >= 18 && mHour < XYDApplication.getInstance().getCurrentCity().config.getDeadHour()) {
            // Runs only for the 水果 category while the hour is in [18, deadHour). With deadHour 23,
            // a bind at 20:15 (hour 20) shows the notice with orderDeadline, while a bind at 23:00
            // takes the else branch; if deadHour is 18 or less, this branch never runs.
            binding.text18Shader.setText(mContext.getResources().getString(R.string.shader_18, XYDApplication.getInstance().getCurrentCity().config.orderDeadline));
            binding.textSaleOut.setVisibility(View.GONE);
            binding.text18Shader.setVisibility(View.VISIBLE);
            binding.buttonAdd.setVisibility(View.GONE);
        } else {
            binding.text18Shader.setVisibility(View.GONE);
            // Both conditions are required: stock 3 with a status other than "normal", or any
            // stock of 0 or less, shows the sold-out label instead.
            if (model.realmGet$stock() > 0 && "normal".equals(model.realmGet$productStatus())) {
                binding.textSaleOut.setVisibility(View.GONE);
                binding.buttonAdd.setVisibility(View.VISIBLE);
            } else {
                /**商品售罄*/
                binding.textSaleOut.setVisibility(View.VISIBLE);
                binding.buttonAdd.setVisibility(View.GONE);
            }
        }
        // INVISIBLE rather than GONE keeps the slot's space. For example, price 10 with discount 8
        // shows the original price, while 8 with 8 hides it.
        if (model.realmGet$productPrice() <= model.realmGet$productDiscountPrice()) {
            binding.textPrice.setVisibility(View.INVISIBLE);
        } else {
            binding.textPrice.setVisibility(View.VISIBLE);//有折扣就显示原价
        }
        binding.textName.setText(model.realmGet$productName());
        binding.textPrice.setText(CommonMethods.parsePriceChar(model.realmGet$productPrice(), false));
        binding.textDiscountPrice.setText(CommonMethods.parsePriceChar(model.realmGet$productDiscountPrice(), true));
        binding.textUnit.setText(model.getUnitString());
        binding.textContent.setText(model.realmGet$productDescription());
        // Strike-through is added to the paint's other flags.
        binding.textPrice.getPaint().setFlags(binding.textPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Listeners are replaced on every bind so that a recycled holder acts on its current
        // model, not the one it showed before.
        binding.buttonAdd.setOnClickListener(view -> ProductModel.addToCar(model));
        binding.linearContainer.setOnClickListener(view -> DetailsActivity.start(((Activity) mContext), model));
    }


}
