/*
 * Shows a single-choice list of categories and reports which one is checked. The first row to be
 * bound becomes checked when nothing is checked yet. Tapping a row's name checks that row, redraws
 * every row and calls the listener. Each row shows a rate badge when its config discount is below
 * 1, or when a logged-in user has a discount for that category.
 */
package com.android.xyd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.model.CategoryModel;
import com.android.xyd.model.UserModel;

import java.util.List;

public class LeftCategoryAdapter extends RecyclerView.Adapter<LeftCategoryAdapter.LeftCategoryHolder> {

    private Context mContext;
    private List<CategoryModel> mList;
    /**
     * Null until the first bind. From then on it holds one model, and rows are matched against it
     * by catelogId.
     */
    private CategoryModel mCheckedModel;
    private OnLeftCheckedListener mOnLeftCheckedListener;

    public LeftCategoryAdapter(Context context, List<CategoryModel> list) {
        mContext = context;
        mList = list;
    }

    /**
     * A null listener is ignored, so once a listener is set it stays set.
     */
    public void setOnLeftCheckedListener(OnLeftCheckedListener listener) {
        if (listener != null)
            mOnLeftCheckedListener = listener;
    }

    @Override
    public LeftCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_left_category, parent, false);
        LeftCategoryHolder holder = new LeftCategoryHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(LeftCategoryHolder holder, int position) {
        final CategoryModel model = mList.get(position);
        holder.mTextName.setText(model.realmGet$catelogName());
        // A discount of 0.8 shows the badge. At 1 or above, or with no config, the user-discount
        // check decides.
        if (model.realmGet$config() != null && model.realmGet$config().realmGet$discount() < 1) {
            holder.mImageRate.setVisibility(View.VISIBLE);
        } else if (XYDApplication.getInstance().isLogin() &&
                UserModel.isUserDiscount(model.realmGet$catelogId())) {
            holder.mImageRate.setVisibility(View.VISIBLE);
        } else {
            holder.mImageRate.setVisibility(View.GONE);
        }
        // Whichever row binds first while nothing is checked becomes checked, and the listener
        // hears about it at once.
        if (mCheckedModel == null) {
            mCheckedModel = model;
            if (mOnLeftCheckedListener != null)
                mOnLeftCheckedListener.onChecked(model);
        }
        // catelogId must not be null, because equals is called on it.
        if (model.realmGet$catelogId().equals(mCheckedModel.realmGet$catelogId())) {
            holder.mTextName.setSelected(true);
            holder.mLinearContainer.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.mTextName.setSelected(false);
            holder.mLinearContainer.setBackgroundColor(Color.parseColor("#f6f6f6"));
        }
        holder.mTextName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checked model changes first, so the redraw highlights the tapped row before
                // the listener runs.
                mCheckedModel = model;
                notifyDataSetChanged();
                if (mOnLeftCheckedListener != null)
                    mOnLeftCheckedListener.onChecked(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public class LeftCategoryHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_container)
        FrameLayout mLinearContainer;
        @Bind(R.id.image_rate)
        ImageView mImageRate;
        @Bind(R.id.text_name)
        TextView mTextName;

        public LeftCategoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnLeftCheckedListener {
        public void onChecked(CategoryModel model);
    }
}
