/*
 * Lists Baidu Maps SuggestionResult.SuggestionInfo items, each row showing the key and a joined
 * address. Tapping a row forwards its item to the registered OnItemClickListener; if no listener
 * was set, the tap does nothing. The list is kept as passed and sized live.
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
import com.baidu.mapapi.search.sug.SuggestionResult;

import java.util.List;

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.ViewHolder> {
    /**
     * Stays null until a non-null listener is passed in.
     */
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private List<SuggestionResult.SuggestionInfo> mList;

    public SuggestionAdapter(Context context, List<SuggestionResult.SuggestionInfo> list) {
        mContext = context;
        mList = list;
    }

    /**
     * A null argument is ignored, so this method cannot clear a listener once one is set.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        if (onItemClickListener != null) {
            mOnItemClickListener = onItemClickListener;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_suggestion, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SuggestionResult.SuggestionInfo info = mList.get(position);
        holder.mTextName.setText(info.getKey());
        // City, district and address are joined with no separator, and by Java string
        // concatenation any null part appears as "null".
        holder.mTextAddress.setText(info.getCity() + info.getDistrict() + info.getAddress());

        holder.mLinearContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is needed because taps can arrive before any listener is registered.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_container)
        LinearLayout mLinearContainer;
        @Bind(R.id.text_name)
        TextView mTextName;
        @Bind(R.id.text_address)
        TextView mTextAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the SuggestionInfo of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(SuggestionResult.SuggestionInfo model);
    }
}
