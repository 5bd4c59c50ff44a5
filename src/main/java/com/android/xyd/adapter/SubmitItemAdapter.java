/*
 * Shows order-submission rows for ProductModel items, each with a price label and a line amount.
 * onBindViewHolder picks the first rule that applies: a special-price product (type specialPrice
 * with realSpecial), then a user discount for the parent category, then a category discount, then
 * the plain discount price. getAmount sums the same line amounts for the whole list. Tapping the
 * price-type label starts DiscountActivity, so the Context must be an Activity.
 */
package com.android.xyd.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.xyd.R;
import com.android.xyd.model.CategoryModel;
import com.android.xyd.model.Constant;
import com.android.xyd.model.ProductModel;
import com.android.xyd.model.UserModel;
import com.android.xyd.ui.activity.user.DiscountActivity;
import com.android.xyd.utils.CommonMethods;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SubmitItemAdapter extends RecyclerView.Adapter<SubmitItemAdapter.ViewHolder> {
    private Context mContext;
    private List<ProductModel> mList;

    public SubmitItemAdapter(Context context, List<ProductModel> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_submit, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ProductModel model = mList.get(position);

        // The thumbnail and name are set the same way for every pricing branch.
        CommonMethods.loadProgressive(holder.mImageView, model.realmGet$productThumbUrl());
        holder.mTextName.setText(model.realmGet$productName());

        // Both tests must pass; a specialPrice product with realSpecial false falls through to the
        // discount checks below.
        if (Constant.ProductType.specialPrice.name().equals(model.realmGet$productType()) && model.realSpecial) {//product is special
            holder.mTextPriceType.setText("特价商品");
            holder.mTextPriceType.setVisibility(View.VISIBLE);
            holder.mTextSpecialCount.setVisibility(View.VISIBLE);
            holder.mLinearSpecial.setVisibility(View.VISIBLE);
            // In this branch the notice text shows the special price itself.
            holder.mTextPriceNotice.setText(CommonMethods.parsePriceChar(model.realmGet$productSpecialPrice(), true));

            // With count above 1, one unit is charged at the special price and the others at the
            // discount price, scaled by any user discount. For example, discount price 10, user
            // factor 0.8, special price 6 and count 3 give 10 × 0.8 × 2 + 6 = 22.
            if (model.realmGet$count() > 1) {//one item at the special price, the rest at the normal price
                if(UserModel.isUserDiscount(model.realmGet$pCatelogId())) {
                    holder.mTextDiscountPrice.setText(CommonMethods.parsePriceChar(model.realmGet$productDiscountPrice(), false));
                    holder.mTextX.setVisibility(View.VISIBLE);
                    holder.mTextDiscount.setVisibility(View.VISIBLE);
                    // The label shows the raw factor (for example 0.8), while the user-discount
                    // branch's notice multiplies it by 10 for the 折 text.
                    holder.mTextDiscount.setText(CommonMethods.parsePrice(UserModel.getUserDiscount(model.realmGet$pCatelogId()).realmGet$discount()));
                    holder.mTextAmount.setText(CommonMethods.parsePriceChar(Math.max(0, model.realmGet$productDiscountPrice() * UserModel.getUserDiscount(model.realmGet$pCatelogId()).realmGet$discount() * (model.realmGet$count() - 1)) + model.realmGet$productSpecialPrice(), false));
                }else {
                    holder.mTextDiscountPrice.setText(CommonMethods.parsePriceChar(model.realmGet$productDiscountPrice(), false));
                    holder.mTextAmount.setText(CommonMethods.parsePriceChar(Math.max(0, model.realmGet$productDiscountPrice() * (model.realmGet$count() - 1)) + model.realmGet$productSpecialPrice(), false));
                    holder.mTextX.setVisibility(View.GONE);
                    holder.mTextDiscount.setVisibility(View.GONE);
                }

                // Shows only the units charged at the normal price, which is count minus the one
                // special unit.
                holder.mTextCount.setText(model.realmGet$count() - 1 + "");
                holder.mLinearNorma.setVisibility(View.VISIBLE);
            } else {
                // For count 1 or less (including 0), the amount is just the special price, and
                // INVISIBLE keeps the normal-price row's space.
                holder.mLinearNorma.setVisibility(View.INVISIBLE);
                holder.mTextAmount.setText(CommonMethods.parsePriceChar(model.realmGet$productSpecialPrice(), false));
            }

        } else if (UserModel.isUserDiscount(model.realmGet$pCatelogId())) {//user-specific discount
            // Reached only for non-special rows; a user discount takes priority over a category
            // discount.
            holder.mTextPriceType.setText("专属优惠");
            holder.mTextPriceType.setVisibility(View.VISIBLE);
            holder.mTextSpecialCount.setVisibility(View.INVISIBLE);
            holder.mLinearSpecial.setVisibility(View.VISIBLE);
            holder.mTextPriceNotice.setText("专享" + CommonMethods.parsePrice(UserModel.getUserDiscount(model.realmGet$pCatelogId()).realmGet$discount() * 10f) + "折优惠");
            holder.mTextCount.setText(model.realmGet$count() + "");
            holder.mLinearNorma.setVisibility(View.VISIBLE);
            holder.mTextDiscountPrice.setText(CommonMethods.parsePriceChar(model.realmGet$productDiscountPrice(), false));
            holder.mTextX.setVisibility(View.VISIBLE);
            holder.mTextDiscount.setVisibility(View.VISIBLE);
            holder.mTextDiscount.setText(CommonMethods.parsePrice(UserModel.getUserDiscount(model.realmGet$pCatelogId()).realmGet$discount()));
            // Amount is discount price × user factor × count; for example, 12 × 0.9 × 2 = 21.6.
            holder.mTextAmount.setText(CommonMethods.parsePriceChar(model.realmGet$productDiscountPrice() * UserModel.getUserDiscount(model.realmGet$pCatelogId()).realmGet$discount() * model.realmGet$count(), false));
        } else if (CategoryModel.isCategoryDiscount(model.realmGet$pCatelogId())) {
            //category discount
            holder.mTextSpecialCount.setVisibility(View.GONE);
            // Reached only when the row is neither special nor covered by a user discount for its
            // parent category.
            holder.mLinearSpecial.setVisibility(View.VISIBLE);
            holder.mLinearNorma.setVisibility(View.VISIBLE);
            holder.mTextX.setVisibility(View.VISIBLE);
            holder.mTextDiscountPrice.setText(CommonMethods.parsePriceChar(model.realmGet$productDiscountPrice(), false));
            holder.mTextCount.setText(model.realmGet$count() + "");
            holder.mTextPriceType.setText("分类折扣");
            holder.mTextPriceType.setVisibility(View.VISIBLE);
            holder.mTextPriceNotice.setText("享" + CommonMethods.parsePrice(CategoryModel.getCategoryDiscount(model.realmGet$pCatelogId()).realmGet$discount() * 10.0) + "折优惠");
            holder.mTextDiscount.setVisibility(View.VISIBLE);
            holder.mTextDiscount.setText(CommonMethods.parsePrice(CategoryModel.getCategoryDiscount(model.realmGet$pCatelogId()).realmGet$discount()));
            // Amount is discount price × category factor × count; for example, 10 × 0.85 × 3 =
            // 25.5.
            holder.mTextAmount.setText(CommonMethods.parsePriceChar(model.realmGet$productDiscountPrice() * CategoryModel.getCategoryDiscount(model.realmGet$pCatelogId()).realmGet$discount() * model.realmGet$count(), false));
        } else {
            // In the plain case all discount views are hidden and the amount is discount price ×
            // count.
            holder.mTextSpecialCount.setVisibility(View.INVISIBLE);
            holder.mTextPriceType.setVisibility(View.GONE);
            holder.mTextX.setVisibility(View.GONE);
            holder.mTextDiscount.setVisibility(View.GONE);
            holder.mLinearSpecial.setVisibility(View.GONE);
            holder.mLinearNorma.setVisibility(View.VISIBLE);
            holder.mTextDiscountPrice.setText("" + CommonMethods.parsePriceChar(model.realmGet$productDiscountPrice(), false));
            holder.mTextCount.setText(model.realmGet$count() + "");
            holder.mTextAmount.setText(CommonMethods.parsePriceChar(model.realmGet$productDiscountPrice() * model.realmGet$count(), false));
        }

        // The listener is attached on every row, including rows whose price-type label is hidden.
        holder.mTextPriceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiscountActivity.start((Activity) mContext);
            }
        });
    }

    /**
     * Sums the rows' amounts by the same rules as onBindViewHolder (0 for an empty list): a special
     * row's one unit at the special price and the rest at the user discount, if any; other rows at
     * the user, else the category discount.
     */
    public float getAmount() {
        // Starts at 0, so an empty list returns 0.
        float amount = 0;
        for (ProductModel m : mList) {
            // Same special test as in onBindViewHolder.
            boolean special = Constant.ProductType.specialPrice.name().equals(m.realmGet$productType()) && m.realSpecial;
            float price = m.realmGet$productDiscountPrice();
            // A user discount applies even to a special row's extra units, while a category
            // discount applies only to non-special rows, matching the bind branches.
            if (UserModel.isUserDiscount(m.realmGet$pCatelogId()))
                price *= UserModel.getUserDiscount(m.realmGet$pCatelogId()).realmGet$discount();
            else if (!special && CategoryModel.isCategoryDiscount(m.realmGet$pCatelogId()))
                price *= CategoryModel.getCategoryDiscount(m.realmGet$pCatelogId()).realmGet$discount();
            // For a special row with special price 5, discount price 10, user factor 0.9 and count
            // 3, this adds 5 + 9 × 2 = 23; for count 0 or 1 it adds just 5.
            amount += special ? m.realmGet$productSpecialPrice() + price * Math.max(0, m.realmGet$count() - 1) : price * m.realmGet$count();
        }
        return amount;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The nested class is static, so holders do not reference the adapter; its fields are filled
     * by SubmitItemAdapter$ViewHolder$$ViewBinder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image_view)
        SimpleDraweeView mImageView;
        @Bind(R.id.text_name)
        TextView mTextName;
        @Bind(R.id.text_price_type)
        TextView mTextPriceType;
        @Bind(R.id.text_price_notice)
        TextView mTextPriceNotice;
        @Bind(R.id.text_special_count)
        TextView mTextSpecialCount;
        @Bind(R.id.linear_special)
        LinearLayout mLinearSpecial;
        @Bind(R.id.linear_normal)
        LinearLayout mLinearNorma;
        @Bind(R.id.text_discount_price)
        TextView mTextDiscountPrice;
        @Bind(R.id.text_discount)
        TextView mTextDiscount;
        @Bind(R.id.text_discount_x)
        TextView mTextX;
        @Bind(R.id.text_count)
        TextView mTextCount;
        @Bind(R.id.text_amount)
        TextView mTextAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
