/*
 * Shows products as rows with a thumbnail, name, description, unit, original and discounted price,
 * and either an add button or a sold-out label. Tapping add passes the product to
 * ProductModel.addToCar, and tapping the row opens the product details screen.
 */
package com.android.xyd.adapter;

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
import com.android.xyd.model.CategoryModel;
import com.android.xyd.model.ProductModel;
import com.android.xyd.ui.activity.product.DetailsActivity;
import com.android.xyd.utils.CommonMethods;
import com.base.library.ui.view.L;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import static com.android.xyd.utils.CommonMethods.parsePriceChar;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {

    /**
     * Cast to Activity when the row is tapped, so it must be an Activity.
     */
    private Context mContext;
    private List<ProductModel> mList;

    public ProductListAdapter(Context mContext, List<ProductModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_product, parent, false);
        ViewHolder holder = new ViewHolder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductModel model = mList.get(position);
        CommonMethods.loadProgressive(holder.mImageView, model.productThumbUrl);
        // Only a product with stock above 0 and status exactly "normal" can be added. For example,
        // stock 3 with any other status shows the sold-out label instead.
        if (model.stock > 0 && "normal".equals(model.productStatus)) {
            holder.mTextSaleOut.setVisibility(View.GONE);
            holder.mBtnAdd.setVisibility(View.VISIBLE);
        } else {
            holder.mTextSaleOut.setVisibility(View.VISIBLE);
            holder.mBtnAdd.setVisibility(View.GONE);
        }
        // The original price is hidden when it is not above the discounted one, for example 10
        // against 10. INVISIBLE keeps its space so the layout does not shift.
        if (model.productPrice <= model.productDiscountPrice) {
            holder.mTextPrice.setVisibility(View.INVISIBLE);
        } else {
            holder.mTextPrice.setVisibility(View.VISIBLE);
        }

        // Logs the category name for the product's pCatelogId; the result is not used in the row.
        L.e("TAG",CategoryModel.getCategoryName(model.pCatelogId));
        holder.mTextName.setText(model.productName);
        holder.mTextPrice.setText(parsePriceChar(model.productPrice, false));
        holder.mTextDiscountPrice.setText(parsePriceChar(model.productDiscountPrice, true));
        holder.mTextUnit.setText(model.getUnitString());
        holder.mTextContent.setText(model.productDescription);
        // Strike-through is added to the paint's other flags.
        holder.mTextPrice.getPaint().setFlags(holder.mTextPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间线

        // Both listeners are replaced on each bind and capture this bind's model.
        holder.mBtnAdd.setOnClickListener(v -> ProductModel.addToCar(model));

        holder.mLinearContainer.setOnClickListener(v -> {
            DetailsActivity.start((Activity) mContext, model);
        });
    }

    /**
     * Counts the list as it is now; the list is held by reference from the constructor.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_container)
        LinearLayout mLinearContainer;
        @Bind(R.id.image_view)
        SimpleDraweeView mImageView;
        @Bind(R.id.text_sale_out)
        TextView mTextSaleOut;
        @Bind(R.id.text_name)
        TextView mTextName;
        @Bind(R.id.text_content)
        TextView mTextContent;
        @Bind(R.id.text_price)
        TextView mTextPrice;
        @Bind(R.id.text_discount_price)
        TextView mTextDiscountPrice;
        @Bind(R.id.text_unit)
        TextView mTextUnit;
        @Bind(R.id.button_add)
        ImageView mBtnAdd;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
