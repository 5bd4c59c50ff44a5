/*
 * Shows the delivery time slots for one day and tracks a single selected slot by position. Each
 * bind stamps the adapter's day and date onto the slot model and compares the order amount with
 * the slot's free-delivery threshold to build the fee text. It also highlights the row whose
 * position equals mSelectedPos. Callers set the date and order amount before rows are bound and
 * read the choice back through getSelected.
 */
package com.android.xyd.adapter;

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
import com.android.xyd.model.DeliveryTimeModel;
import com.android.xyd.utils.CommonMethods;
import com.base.library.ui.view.T;

import java.util.List;

public class DeliveryTimeAdapter extends RecyclerView.Adapter<DeliveryTimeAdapter.ViewHolder> {
    private Context mContext;
    private List<DeliveryTimeModel> mList;
    /**
     * -1 means nothing is selected; while it is -1, onBindViewHolder auto-selects the first
     * enabled slot it binds.
     */
    private int mSelectedPos = -1;
    private String mDate, mDay;
    /**
     * Order amount compared against each slot's deliverFreeOrderMoney; it defaults to 0 until
     * setOrderAmount is called.
     */
    public double amount;

    public DeliveryTimeAdapter(Context context, List<DeliveryTimeModel> list) {
        mContext = context;
        mList = list;
    }

    public void setDate(String day, String date) {
        mDay = day;
        mDate = date;
    }

    public void setOrderAmount(double amount) {
        this.amount = amount;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.recycler_item_delivery_time, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final DeliveryTimeModel model = mList.get(position);
        // Written into the model itself, so the slot returned by getSelected carries the values
        // last given to setDate, but only for models that have been bound since.
        model.date = mDate;
        model.day = mDay;

        // Only the first enabled row bound while nothing is selected gets picked: with slot 0
        // disabled and slots 1 and 2 enabled, binding in order selects 1.
        if (mSelectedPos == -1 && model.enable) {
            mSelectedPos = position;
        }

        viewHolder.mTextTime.setText(model.deliverStartTime + "-" + model.deliverEndTime);
        // With amount 30 and threshold 50, the else branch shows 差, then 20 formatted by
        // parsePriceChar, then 免配送费; at 50 or more it shows 免配送费 alone.
        if (amount >= model.deliverFreeOrderMoney) {
            viewHolder.mTextFee.setText("免配送费");
        } else {
            viewHolder.mTextFee.setText("差" + CommonMethods
                    .parsePriceChar(model.deliverFreeOrderMoney - amount, false) + "免配送费");
        }
        viewHolder.mTextFreeAmount.setText("商品金额满"
                + CommonMethods.parsePriceChar(model.deliverFreeOrderMoney, false) + "免配送费");
        // The fee line is hidden only when the slot is marked free and the amount strictly exceeds
        // the threshold; at exactly the threshold it stays visible with the free text.
        if (model.isDeliverFree
                && amount > model.deliverFreeOrderMoney) {
            viewHolder.mTextFee.setVisibility(View.GONE);
        } else {
            viewHolder.mTextFee.setVisibility(View.VISIBLE);
        }


        // A disabled slot leaves the selection unchanged and reports through T.showError; an
        // enabled one takes the selection, and notifyDataSetChanged rebinds every row so the old
        // highlight clears.
        viewHolder.mLinearContainer.setOnClickListener(view -> {
            if (!model.enable) {
                T.showError(mContext, "今天的订单量已经爆仓啦，请您明天提早预定哦~");
            } else {
                mSelectedPos = position;
                notifyDataSetChanged();
            }
        });

        // Set in both branches because holders are recycled and would otherwise keep a previous
        // row's selected state.
        if (mSelectedPos == position) {
            viewHolder.mTextTime.setSelected(true);
            viewHolder.mTextFee.setSelected(true);
        } else {
            viewHolder.mTextTime.setSelected(false);
            viewHolder.mTextFee.setSelected(false);
        }
    }

    /**
     * Replaces the auto-pick but does not refresh rows, so the highlight changes only when rows
     * are next bound.
     */
    public void setSelectedPos(int selectedPos) {
        mSelectedPos = selectedPos;
    }

    /**
     * Returns null while nothing is selected; otherwise the stored position indexes mList
     * directly, so it must still be in range if the list has changed.
     */
    public DeliveryTimeModel getSelected() {
        return mSelectedPos == -1 ? null : mList.get(mSelectedPos);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_container)
        LinearLayout mLinearContainer;
        @Bind(R.id.text_time)
        TextView mTextTime;
        @Bind(R.id.text_fee)
        TextView mTextFee;
        @Bind(R.id.text_free_amount)
        TextView mTextFreeAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
