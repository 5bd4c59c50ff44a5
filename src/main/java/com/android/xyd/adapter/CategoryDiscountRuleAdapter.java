package com.android.xyd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.xyd.R;
import com.android.xyd.model.CategoryModel;
import com.android.xyd.utils.CommonMethods;

import java.util.List;

/**
 * Lists the category discounts: one row per top-level category that carries a config, with its
 * name and its discount shown in tenths ("享8.5 折优惠" for 0.85).
 */
public class CategoryDiscountRuleAdapter extends RecyclerView.Adapter<CategoryDiscountRuleAdapter.ViewHolder> {
    private Context mContext;
    private List<CategoryModel> mList;

    /**
     * The list may be null (CategoryModel.loadDisocunt returns null when no category has a
     * discount); the adapter then shows no rows.
     */
    public CategoryDiscountRuleAdapter(Context context, List<CategoryModel> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_discount_rule, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryModel model = mList.get(position);
        holder.mTextName.setText(model.realmGet$catelogName());
        holder.mTextDiscount.setText("享" + CommonMethods.parsePrice(10d * model.realmGet$config().realmGet$discount()) + " 折优惠");
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_name)
        TextView mTextName;
        @Bind(R.id.text_discount)
        TextView mTextDiscount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
