/*
 * Lists the goods of an order in a RecyclerView, one ProductModel per row. Each row shows the
 * thumbnail, name, count and unit. It also shows a struck-through full price, equal to count times
 * unit price. A second price is chosen by productType: the discount price for "normal" and
 * "userDiscount", and the special price for "specialPrice". The latter two also show a type label.
 * The layout can be replaced through the second constructor.
 */
package com.android.xyd.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.xyd.R;
import com.android.xyd.model.ProductModel;
import com.android.xyd.utils.CommonMethods;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsAdapter.ViewHolder> {

    private Context mContext;
    private List<ProductModel> mList;

    /**
     * The default row layout. Any replacement layout must contain all seven ids that the holder
     * binds.
     */
    private int resId = R.layout.recycler_item_order_goods;


    public OrderGoodsAdapter(Context mContext, List<ProductModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public OrderGoodsAdapter(Context mContext, List<ProductModel> mList, int resId) {
        this.mContext = mContext;
        this.mList = mList;
        this.resId = resId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(resId, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductModel model = mList.get(position);
        CommonMethods.loadProgressive(holder.mImageGoods, model.realmGet$productThumbUrl());
        holder.mTextName.setText(model.realmGet$productName());
        // A count of 3 shows " x 3".
        holder.mTextCount.setText(" x " + model.realmGet$count());
        holder.mTextUnit.setText(model.getUnitWithSpaceString());
        // Count 3 at price 12.5 passes 37.5 to the formatter. This is the line total, not the unit
        // price.
        holder.mTextPrice.setText(CommonMethods.parsePriceChar(model.realmGet$count() * model.realmGet$productPrice(), false));
        // Strike-through is added to the paint's flags on every bind.
        holder.mTextPrice.getPaint().setFlags(holder.mTextPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // When productType is null or matches none of the three cases, this bind sets neither the
        // type label nor the second price.
        if (model.realmGet$productType() != null) {
            switch (model.realmGet$productType()) {
                case "normal":
                    holder.mTextPriceType.setVisibility(View.GONE);
                    // "normal" hides the label but still shows the discount price.
                    holder.mTextDiscountPrice.setText(CommonMethods.parsePriceChar(model.realmGet$productDiscountPrice(), true));
                    break;
                case "userDiscount":
                    holder.mTextPriceType.setText("专属优惠");
                    holder.mTextPriceType.setVisibility(View.VISIBLE);
                    holder.mTextDiscountPrice.setText(CommonMethods.parsePriceChar(model.realmGet$productDiscountPrice(), true));
                    break;
                case "specialPrice":
                    holder.mTextPriceType.setVisibility(View.VISIBLE);
                    holder.mTextPriceType.setText("特价商品");
                    // "specialPrice" shows productSpecialPrice, not productDiscountPrice.
                    holder.mTextDiscountPrice.setText(CommonMethods.parsePriceChar(model.realmGet$productSpecialPrice(), true));
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // mList must not be null, because no check is made.
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.image_goods)
        SimpleDraweeView mImageGoods;
        @Bind(R.id.text_name)
        TextView mTextName;
        @Bind(R.id.text_count)
        TextView mTextCount;
        @Bind(R.id.text_price)
        TextView mTextPrice;
        @Bind(R.id.text_discount_price)
        TextView mTextDiscountPrice;
        @Bind(R.id.text_unit)
        TextView mTextUnit;
        @Bind(R.id.text_price_type)
        TextView mTextPriceType;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
