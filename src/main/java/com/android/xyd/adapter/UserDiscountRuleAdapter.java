/*
 * Shows a RealmList of the user's own discounts with the row layout and holder of
 * CategoryDiscountRuleAdapter, reading mList again on every bind and count, so rows follow
 * whatever the list holds when RecyclerView asks.
 */
package com.android.xyd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.xyd.R;
import com.android.xyd.model.UserDiscountModel;
import com.android.xyd.utils.CommonMethods;

import io.realm.RealmList;

/**
 * Lists the user's own discounts: one row per category with its name and the discount shown in
 * tenths ("专享8.5 折优惠" for 0.85), in the rows of CategoryDiscountRuleAdapter.
 */
public class UserDiscountRuleAdapter extends RecyclerView.Adapter<CategoryDiscountRuleAdapter.ViewHolder> {
    private Context mContext;
    private RealmList<UserDiscountModel> mList;

    /**
     * Keeps the given list itself, not a copy, so later changes to it show up once the adapter is
     * notified.
     */
    public UserDiscountRuleAdapter(Context context, RealmList<UserDiscountModel> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public CategoryDiscountRuleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_discount_rule, parent, false);
        return new CategoryDiscountRuleAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryDiscountRuleAdapter.ViewHolder holder, int position) {
        UserDiscountModel model = mList.get(position);
        holder.mTextName.setText(model.realmGet$catelogName());
        // The discount is a fraction: 0.85 times 10 gives 8.5, which parsePrice formats before it
        // is placed between the two fixed texts.
        holder.mTextDiscount.setText("专享" + CommonMethods.parsePrice(10d * model.realmGet$discount()) + " 折优惠");
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached without a list.
        return mList == null ? 0 : mList.size();
    }
}
