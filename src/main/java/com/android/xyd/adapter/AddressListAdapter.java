/*
 * Shows saved addresses in swipeable rows, each with name, phone, a default badge, the full
 * address text and an optional edit button. Binding attaches per-row handlers: tapping the row
 * reports the address to the selection listener, edit opens the add screen for that address, and
 * the delete button asks for confirmation before del sends a server request. The adapter never
 * changes its own list; after a successful delete it only informs the deletion listener, which
 * must update the list and refresh the view.
 */
package com.android.xyd.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.api.APIService;
import com.android.xyd.model.AddressModel;
import com.android.xyd.ui.activity.address.AddActivity;
import com.base.library.model.HttpResult;
import com.base.library.ui.view.CustomDialog;
import com.base.library.ui.view.T;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressListAdapter extends RecyclerSwipeAdapter<AddressListAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so the caller's later changes show up once the adapter is
     * notified; getItemCount and binding read it directly.
     */
    private List<AddressModel> mList;
    private Context mContext;
    /**
     * Set only in the constructor; decides whether every row's edit button is visible.
     */
    private boolean mShowEdit;
    private OnItemClickListener mListener;
    private OnItemDelListener mDelListener;


    public AddressListAdapter(Context context, List<AddressModel> list, boolean showEdit) {
        mContext = context;
        mList = list;
        mShowEdit = showEdit;
    }

    @Override
    public AddressListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_address_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * A null listener is ignored, so once set the selection listener cannot be cleared here,
     * unlike the deletion listener, which accepts null.
     */
    public void setOnItemSelectedListener(OnItemClickListener listener) {
        if (listener != null) {
            mListener = listener;
        }
    }

    public void setOnItemDelListener(OnItemDelListener listener) {
        mDelListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click handlers below capture this model, so each click acts on the address most
        // recently bound to this row.
        final AddressModel model = mList.get(position);
        holder.mSwipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        holder.mSwipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.mBtnDel);

        holder.mTextName.setText(model.userName);
        holder.mTextPhone.setText(model.userPhone);
        holder.mTextDefault.setVisibility(model.isDefault ? View.VISIBLE : View.GONE);
        holder.mBtnEdit.setVisibility(mShowEdit ? View.VISIBLE : View.GONE);
        // Area and address text are joined with no separator, so area "A" and address "B" give
        // "AB"; a null part shows as "null".
        holder.mTextDetails.setText(model.area + model.userAddress);
        holder.mSwipeLayout.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSelected(model);
            }
        });
        // mContext is cast to Activity, so the adapter must be built with an Activity context or
        // this click throws ClassCastException.
        holder.mBtnEdit.setOnClickListener(view -> AddActivity.startForResult((Activity) mContext, model, AddActivity.REQ_ADD));
        // Lets the inherited item manager record this position's open or closed swipe state, so a
        // recycled row does not keep another row's state.
        mItemManger.bindView(holder.itemView, position);
        holder.mSwipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.mBtnDel);
        holder.mBtnDel.setOnClickListener(v -> {
            // The confirm button dismisses the dialog and then calls del; cancel only dismisses.
            new CustomDialog.Builder(mContext)
                    .setMessage("确认要删除该地址吗?")
                    .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                        dialog.dismiss();
                        del(model);
                    }).setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.dismiss())
                    .create().show();
        });
    }

    /**
     * The request runs on the io scheduler and results arrive on the main thread. Only code 200
     * counts as success; any other code shows the server message, and an error 删除失败.
     */
    private void del(final AddressModel model) {
        Map<String, String> body = new HashMap<>();
        // The token comes from the application's current user model and is sent together with the
        // address id.
        body.put("token", XYDApplication.getInstance().getUserModel().realmGet$token());
        body.put("addressId", model.addressId);
        APIService.createUserService().delAddress(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                T.showError(mContext, "删除失败");
            }

            @Override
            public void onNext(HttpResult result) {
                // closeAllItems runs only when a deletion listener is set, so with none the row
                // stays swiped open and the list is unchanged.
                if (result.getCode() == 200) {
                    if (mDelListener != null) {
                        mDelListener.onItemDel(model);
                        mItemManger.closeAllItems();
                    }
                } else {
                    T.showError(mContext, result.getMsg());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row returns the same id, which the item manager uses to find the SwipeLayout
        // inside the row view.
        return R.id.swipe_layout;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.swipe_layout)
        SwipeLayout mSwipeLayout;
        @Bind(R.id.btn_del)
        TextView mBtnDel;
        @Bind(R.id.text_name)
        TextView mTextName;
        @Bind(R.id.text_phone)
        TextView mTextPhone;
        @Bind(R.id.text_default)
        TextView mTextDefault;
        @Bind(R.id.text_details)
        TextView mTextDetails;
        @Bind(R.id.button_edit)
        Button mBtnEdit;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the matching view binder, which fails if any
            // bound id is missing from the row layout.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onSelected(AddressModel model);
    }

    public interface OnItemDelListener {
        void onItemDel(AddressModel model);
    }
}
