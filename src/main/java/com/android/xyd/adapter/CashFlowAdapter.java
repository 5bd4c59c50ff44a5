/*
 * Shows a list of CashFlowModel entries in a RecyclerView, one row per entry, inflated from the
 * cash-flow item layout. onBindViewHolder fills the amount, source user, name and date through
 * CommonMethods formatters, then picks a type label from flowType. For withdrawals it also
 * replaces the name according to flowStatus, and it shows the reason only when the withdrawal was
 * canceled. The adapter keeps the caller's list reference, so item count and rows follow that
 * list.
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
import com.android.xyd.model.CashFlowModel;
import com.android.xyd.utils.CommonMethods;

import java.util.List;

public class CashFlowAdapter extends RecyclerView.Adapter<CashFlowAdapter.ViewHolder> {
    private Context mContext;
    private List<CashFlowModel> mList;

    public CashFlowAdapter(Context context, List<CashFlowModel> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved against it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_cash_flow, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final CashFlowModel model = mList.get(position);
        viewHolder.mTextAmount.setText(CommonMethods.parsePriceChar(model.flowMoney, true));
        viewHolder.mTextUserName.setText(model.flowFrom);
        viewHolder.mTextName.setText(model.flowName);
        viewHolder.mTextDate.setText(CommonMethods.parseDate(model.flowTime, false));
        // Hidden first on every bind because holders are recycled; only a canceled withdrawal
        // turns it back on, so a reused row never shows a previous row's reason.
        viewHolder.mLinearReason.setVisibility(View.GONE);

        // reg and reg1 share the first-level label; a flowType with no matching case leaves
        // mTextType untouched by this bind.
        switch (model.flowType) {
            case reg:
            case reg1:
                viewHolder.mTextType.setText("一级返佣");
                break;
            case reg2:
                viewHolder.mTextType.setText("二级返佣");
                break;
            case withdraw:
                // The literal is on the left so a null flowStatus simply matches nothing, and an
                // unmatched status keeps the flowName set above.
                if ("unpaid".equals(model.flowStatus)) {
                    viewHolder.mTextName.setText("申请待转款");
                } else if ("paid".equals(model.flowStatus)) {
                    viewHolder.mTextName.setText("提现成功");
                } else if ("canceled".equals(model.flowStatus)) {
                    viewHolder.mTextName.setText("申请被驳回");
                    viewHolder.mTextReason.setText(model.flowExtends);
                    viewHolder.mLinearReason.setVisibility(View.VISIBLE);
                }

                viewHolder.mTextType.setText("提现申请");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The fields are package-private so the generated ViewBinder can assign them, and
     * ButterKnife.bind in the constructor fills them before the adapter first binds the holder.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_date)
        TextView mTextDate;
        @Bind(R.id.text_name)
        TextView mTextName;
        @Bind(R.id.text_amount)
        TextView mTextAmount;
        @Bind(R.id.text_type)
        TextView mTextType;
        @Bind(R.id.text_user_name)
        TextView mTextUserName;
        @Bind(R.id.linear_reason)
        LinearLayout mLinearReason;
        @Bind(R.id.text_reason)
        TextView mTextReason;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
