/*
 * Renders the user's coupons, one row each, with name, expiry date, a type-specific icon and a
 * terms line. couponType selects how the terms are built: deduction coupons show the spend
 * threshold and reduction from couponConfig, and every other type is shown as a discount. The
 * caller's list is kept by reference and read on every bind and count.
 */
package com.android.xyd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.xyd.R;
import com.android.xyd.model.CouponModel;
import com.android.xyd.utils.CommonMethods;

import java.util.List;

public class CouponsAdapter extends RecyclerView.Adapter<CouponsAdapter.ViewHolder> {
    private Context mContext;
    private List<CouponModel> mList;

    public CouponsAdapter(Context context, List<CouponModel> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.recycler_item_mine_coupons, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        CouponModel model = mList.get(position);
        viewHolder.mTextName.setText(model.couponName);
        // The formatted expiry date is followed by a fixed suffix, so the row reads as the date on
        // which the coupon lapses.
        viewHolder.mTextExpireAt.setText(CommonMethods.parseDate(model.couponExpiredTime) + "过期");
        // equals is called on couponType, so it must be non-null, and any value other than
        // deduction, including unknown types, takes the discount branch.
        if (model.couponType.equals("deduction")) {
            viewHolder.mImageVIew.setImageResource(R.drawable.icon_card_deduction);
            viewHolder.mTextExplain.setText("(满 " + model.couponConfig.minConsum + " 减"
                    + model.couponConfig.reduce + "）");
        } else {
            viewHolder.mImageVIew.setImageResource(R.drawable.icon_card_discount);
            // discount is scaled by ten for display: a discount of 0.8 becomes 8.0, so the row
            // reads "(享 8.0 折）".
            viewHolder.mTextExplain.setText("(享 " + (model.couponConfig.discount * 10.0F) + " 折）");
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image_view)
        ImageView mImageVIew;
        @Bind(R.id.text_name)
        TextView mTextName;
        @Bind(R.id.text_deduction_explain)
        TextView mTextExplain;
        @Bind(R.id.text_expire_at)
        TextView mTextExpireAt;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
