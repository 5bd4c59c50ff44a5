/*
 * Shows a horizontal strip of product cards for one recommendation block, skipping any product
 * whose productId is null. getItemCount counts only products that have an id, and onBindViewHolder
 * maps each adapter position back to the matching list index. It then fills the card's name, unit,
 * prices, thumbnail and sold-out state. A card's add button puts the product in the cart through
 * ProductModel.addToCar, and tapping the card opens DetailsActivity, which requires the Context to
 * be an Activity.
 */
package com.android.xyd.adapter.index;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.xyd.R;
import com.android.xyd.model.ProductModel;
import com.android.xyd.ui.activity.product.DetailsActivity;
import com.android.xyd.utils.CommonMethods;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class IndexRecommendHorizontalAdapter extends RecyclerView.Adapter<IndexRecommendHorizontalAdapter.ViewHolder> {

    private List<ProductModel> mList;
    private Context mContext;

    public IndexRecommendHorizontalAdapter(Context context, List<ProductModel> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_index_recommend_horizontal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItemCount leaves out products with a null productId, so position counts only the others.
        int index = position;
        // For example, with list [A, B(null id), C] and position 1, B is skipped at i=1 and index
        // becomes 2, so the loop also checks i=2 and C is shown; position 0 stays at A.
        for (int i = 0; i <= index; i++)
            if (mList.get(i).realmGet$productId() == null)
                index++;
        final ProductModel model = mList.get(index);
        // OR-ing in the strike-through flag does no harm on reused holders, because setting it
        // again changes nothing.
        holder.mTextPrice.getPaint().setFlags(holder.mTextPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.mTextPrice.setText(CommonMethods.parsePriceChar(model.realmGet$productPrice(), false));
        holder.mTextName.setText(model.realmGet$productName());
        holder.mTextUnit.setText(model.getUnitWithSpaceString());

        // A card can be bought only when stock is above zero and the status is exactly "normal";
        // otherwise the sold-out label replaces the add button.
        if (model.realmGet$stock() > 0 && "normal".equals(model.realmGet$productStatus())) {
            holder.mTextSaleOut.setVisibility(View.GONE);
            holder.mImageAdd.setVisibility(View.VISIBLE);
        } else {
            holder.mTextSaleOut.setVisibility(View.VISIBLE);
            holder.mImageAdd.setVisibility(View.GONE);
        }

        holder.mTextDiscountPrice.setText(CommonMethods.parsePriceChar(model.realmGet$productDiscountPrice(), true));
        // The struck-through original price is hidden when it is not above the discount price; for
        // example, a price of 10 with a discount price of 10 shows no markdown.
        if (model.realmGet$productPrice() <= model.realmGet$productDiscountPrice()) {
            holder.mTextPrice.setVisibility(View.GONE);
        } else {
            holder.mTextPrice.setVisibility(View.VISIBLE);
        }
        CommonMethods.loadProgressive(holder.mImageView, model.realmGet$productThumbUrl());
        // Both listeners are replaced on every bind, so each click acts on the product this holder
        // currently shows.
        holder.mImageAdd.setOnClickListener(view -> ProductModel.addToCar(model));
        holder.mLinearContainer.setOnClickListener(view -> DetailsActivity.start((Activity) mContext, model));
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing; otherwise the count is the list size minus the products with
        // no id, so 5 products with 2 null ids give 3 cards.
        if (mList == null) {
            return 0;
        } else {
            int productCount = mList.size();
            for (ProductModel product : mList) {
                if (product.realmGet$productId() == null) {
                    productCount--;
                }
            }
            return productCount;
        }
    }

    /**
     * Fields are package-private so that the matching ViewBinder in this package can assign them
     * when bind runs in the constructor.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_container)
        LinearLayout mLinearContainer;
        @Bind(R.id.image_view)
        SimpleDraweeView mImageView;
        @Bind(R.id.text_sale_out)
        TextView mTextSaleOut;
        @Bind(R.id.text_name)
        TextView mTextName;
        @Bind(R.id.text_unit)
        TextView mTextUnit;
        @Bind(R.id.text_price)
        TextView mTextPrice;
        @Bind(R.id.text_discount_price)
        TextView mTextDiscountPrice;
        @Bind(R.id.image_add)
        ImageView mImageAdd;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
