/*
 * Adapts a list of cart products to swipeable RecyclerView rows and computes the amount to pay for
 * the checked ones. Each bind reads the current hour and decides whether the row is inside the
 * fruit cut-off window, sold out, or selectable. It then fills prices and discount labels and
 * wires click handlers that change check state or count through ProductModel's static methods,
 * then redraw every row. Owners learn of changes through three listeners; the delete listener is
 * called without a null check, so it must be set before rows are tapped. One CountEditDialog is
 * shared by all rows.
 */
package com.android.xyd.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.model.CategoryModel;
import com.android.xyd.model.Constant;
import com.android.xyd.model.ProductModel;
import com.android.xyd.model.UserModel;
import com.android.xyd.ui.activity.user.DiscountActivity;
import com.android.xyd.ui.view.CountEditDialog;
import com.android.xyd.utils.CommonMethods;
import com.base.library.ui.view.T;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BuyCarAdapter extends RecyclerSwipeAdapter<BuyCarAdapter.ViewHolder> {
    private List<ProductModel> mList;
    private Context mContext;
    /**
     * A single dialog is reused for every row; the row's product is set on it just before each
     * show.
     */
    private CountEditDialog mDialog;
    private OnItemDelListener mOnItemDelListener;
    private OnItemCountChangeListener mOnItemChangedListener;
    public OnCheckedChangedListener mOnCheckedChangedListener;
    /**
     * The hour is read from this Calendar, which checkOrNot and each bind set to the current time,
     * so the fruit cut-off follows the clock as ProductModel's does.
     */
    final Calendar mCalendar = Calendar.getInstance();
    /**
     * Holds the hour of day from construction or from the last bind; onBindViewHolder reads it
     * right after refreshing it.
     */
    private int mHour = 0;


    public BuyCarAdapter(Context context, List<ProductModel> list) {
        mContext = context;
        mList = list;
        mDialog = new CountEditDialog(mContext, null);
        // Dismissal, whether or not the count was edited, redraws all rows and reports a count
        // change to the owner.
        mDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                notifyDataSetChanged();
                if (mOnItemChangedListener != null) mOnItemChangedListener.onChanged();
            }
        });
        mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
    }


    /**
     * RecyclerSwipeAdapter uses this id to find the SwipeLayout in each row; every position uses
     * the same id.
     */
    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe_layout;
    }

    public void setOnDelItemListener(OnItemDelListener listener) {
        mOnItemDelListener = listener;
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        mOnCheckedChangedListener = listener;
    }

    public void setOnItemChangedListener(OnItemCountChangeListener listener) {
        mOnItemChangedListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_buy_car, parent, false);
        ViewHolder holder = new ViewHolder(v);
        // The header text depends only on the current city's order deadline, not on the row, so it
        // is set once per holder rather than on each bind.
        holder.mText18Header.setText(mContext.getResources()
                .getString(R.string.shader_18, XYDApplication.getInstance().getCurrentCity()
                        .config.orderDeadline));
        return holder;
    }

    /**
     * Marks every selectable item as checked or unchecked and returns ProductModel.isAllChecked; a
     * null or empty list returns false with no change and no callback. An item is skipped when it
     * is fruit within the window from 18:00 up to, but not including, the city's dead hour, or
     * when its stock is zero or less, or when its status is not normal. Example: with a dead hour
     * of 22, fruit is left untouched at 19:30 and included at 22:00. The listener receives the
     * requested value, not the returned one.
     */
    public boolean checkOrNot(boolean checked){
        List<ProductModel> list = new ArrayList<>();
        if(mList==null||mList.size()<=0)return false;
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        for(ProductModel model:mList){
            if(CategoryModel.getCategoryName(model.realmGet$pCatelogId()).equals("水果")){
                if(mCalendar.get(Calendar.HOUR_OF_DAY)>=18&&mCalendar.get(Calendar.HOUR_OF_DAY)<XYDApplication.getInstance()
                        .getCurrentCity().config.getDeadHour())continue;
            }
            if (model.realmGet$stock()>0&& "normal".equals(model.realmGet$productStatus())){
                list.add(model);
            }
        }
        ProductModel.checkList(list,checked);
        if(mOnCheckedChangedListener!=null)mOnCheckedChangedListener.isAllChecked(checked);
        notifyDataSetChanged();
        return ProductModel.isAllChecked();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ProductModel model = mList.get(position);
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        CommonMethods.loadProgressive(holder.mImageView, model.realmGet$productThumbUrl());
        // The three states are exclusive. Fruit inside the cut-off window shows the header and
        // disables the check even when in stock. Otherwise, no stock or a status other than normal
        // shows sold out. Otherwise the quantity controls are shown and the check is enabled. Each
        // branch sets the header, sold-out and options views, so a recycled holder keeps nothing
        // from its previous row.
        if(CategoryModel.getCategoryName(model.realmGet$pCatelogId()).equals("水果")&&mHour>=18&&
                mHour<XYDApplication.getInstance().getCurrentCity().config.getDeadHour()){
            holder.mText18Header.setVisibility(View.VISIBLE);
            holder.mLinearOptions.setVisibility(View.GONE);
            holder.mTextSaleOut.setVisibility(View.GONE);
            holder.mCheckBox.setEnabled(false);
        }else{
            holder.mText18Header.setVisibility(View.GONE);
            if(model.realmGet$stock() <= 0|| !"normal".equals(model.realmGet$productStatus())){
                holder.mTextSaleOut.setVisibility(View.VISIBLE);
                holder.mLinearOptions.setVisibility(View.GONE);
                holder.mCheckBox.setEnabled(false);
            }else{
                holder.mTextSaleOut.setVisibility(View.GONE);
                holder.mLinearOptions.setVisibility(View.VISIBLE);
                holder.mCheckBox.setEnabled(true);
            }
        }
        // The notice branches give special price priority, then a user discount only when one
        // exists for the category, then a category discount. The discount is a price multiplier
        // (see getSubAmount) shown times ten, so 0.85 displays as 8.5.
        if (Constant.ProductType.specialPrice.name().equals(model.realmGet$productType())) {
            holder.mLinearSpecialPrice.setVisibility(View.VISIBLE);
            holder.mTextSpecialPriceNotice.setVisibility(View.VISIBLE);
            holder.mTextPriceNotice.setText(CommonMethods.parsePriceChar(model.realmGet$productSpecialPrice(), true));

        } else if(Constant.ProductType.userDiscount.name().equals(model.realmGet$productType())&&
                UserModel.isUserDiscount(model.realmGet$pCatelogId())){
            holder.mTextPriceNotice.setText("专享"+
                    CommonMethods.parsePriceChar(UserModel.getUserDiscount(model.realmGet$pCatelogId()).realmGet$discount() * 10.0F, false) + "折优惠");
            holder.mTextSpecialPriceNotice.setVisibility(View.GONE);
            holder.mLinearSpecialPrice.setVisibility(View.VISIBLE);
        }else if(CategoryModel.isCategoryDiscount(model.realmGet$pCatelogId())){
            holder.mTextPriceNotice.setText("享"+CommonMethods.parsePriceChar(CategoryModel.getCategoryDiscount
                    (model.realmGet$pCatelogId()).realmGet$discount()*10.0,false)+"折优惠");
            holder.mTextSpecialPriceNotice.setVisibility(View.GONE);
            holder.mLinearSpecialPrice.setVisibility(View.VISIBLE);
        }else {
            holder.mTextSpecialPriceNotice.setVisibility(View.GONE);
            holder.mLinearSpecialPrice.setVisibility(View.GONE);
        }

        holder.mTextCount.setText(model.realmGet$count() + "");
        holder.mTextName.setText(model.realmGet$productName());
        holder.mTextDec.setText(model.realmGet$productDescription());
        holder.mTextPrice.setText(CommonMethods.parsePriceChar(model.realmGet$productPrice(), false));
        holder.mTextDiscountPrice.setText(CommonMethods.parsePriceChar(model.realmGet$productDiscountPrice(), true));
        if (Constant.ProductType.specialPrice.name().equals(model.realmGet$productType())) {
            holder.mTextPriceType.setText("特价商品");
            holder.mTextPriceType.setVisibility(View.VISIBLE);
        } else if(Constant.ProductType.userDiscount.name().equals(model.realmGet$productType())){
            holder.mTextPriceType.setText("专属优惠");
            holder.mTextPriceType.setVisibility(View.VISIBLE);
        }else if(CategoryModel.isCategoryDiscount(model.realmGet$pCatelogId())){
            holder.mTextPriceType.setText("分类折扣");
            holder.mTextPriceType.setVisibility(View.VISIBLE);
        }else {
            holder.mTextPriceType.setVisibility(View.GONE);
        }
        // Tapping the price type opens the discount screen; mContext must be an Activity or the
        // cast throws.
        holder.mTextPriceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DiscountActivity.start((Activity) mContext);
            }
        });
        // ORing in the strike-through flag is idempotent, so repeated binds of a recycled holder
        // do not stack it.
        holder.mTextPrice.setPaintFlags(holder.mTextPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.mCheckBox.setSelected(model.realmGet$isChecked());


        // This toggle matches the row container's handler below. The guard repeats the stock and
        // status test. After toggling by cart id, the listener gets false if the model reads
        // unchecked, and otherwise the result of ProductModel.isAllChecked.
        holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(model.realmGet$stock() <= 0|| !"normal".equals(model.realmGet$productStatus()))return;
                ProductModel.checked(model.realmGet$cartId(), !model.realmGet$isChecked());
                notifyDataSetChanged();
                if (mOnCheckedChangedListener != null) {
                    if (!model.realmGet$isChecked()) mOnCheckedChangedListener.isAllChecked(false);
                    else mOnCheckedChangedListener.isAllChecked(ProductModel.isAllChecked());
                }
            }
        });
        holder.mLinearContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(model.realmGet$stock() <= 0|| !"normal".equals(model.realmGet$productStatus()))return;
                ProductModel.checked(model.realmGet$cartId(), !model.realmGet$isChecked());
                notifyDataSetChanged();
                if (mOnCheckedChangedListener != null) {
                    if (!model.realmGet$isChecked()) mOnCheckedChangedListener.isAllChecked(false);
                    else mOnCheckedChangedListener.isAllChecked(ProductModel.isAllChecked());
                }
            }
        });
        holder.mButtonMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Raising the count past stock is refused. For example, with count 5 and stock 5,
                // the new count 6 exceeds 5, so an error toast is shown and the cart is not
                // edited.
                if (model.realmGet$count() + 1 > model.realmGet$stock()) {
                    T.showError(mContext, "已达最大库存");
                    return;
                }
                ProductModel.editCar(model.realmGet$cartId(), model.realmGet$count() + 1);
                notifyDataSetChanged();
                if (mOnItemChangedListener != null) mOnItemChangedListener.onChanged();
            }
        });
        holder.mButtonLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At count 1 the decrease would reach 0, so the item goes to the delete listener
                // instead of storing a zero count.
                if (model.realmGet$count() - 1 <= 0) {
                    mOnItemDelListener.onDel(model);
                    return;
                }
                ProductModel.editCar(model.realmGet$cartId(), model.realmGet$count() - 1);
                notifyDataSetChanged();
                if (mOnItemChangedListener != null) mOnItemChangedListener.onChanged();
            }
        });
        holder.mTextCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared dialog takes this row's product; the constructor's dismiss handler
                // refreshes the rows afterwards.
                mDialog.setProduct(model);
                mDialog.show();
            }
        });

        //根据原价和折后价判断原价显示情况
        if (model.realmGet$productPrice() <= model.realmGet$productDiscountPrice()) {
            // INVISIBLE rather than GONE keeps the original price's space in the layout. Example:
            // a price of 10 with a discount price of 10 hides it.
            holder.mTextPrice.setVisibility(View.INVISIBLE);
        } else {
            holder.mTextPrice.setVisibility(View.VISIBLE);
        }
        // Lets the swipe manager restore or close this position's open state, since holders are
        // recycled across positions.
        mItemManger.bindView(holder.itemView, position);
        holder.mSwipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.mBtnDel);
        holder.mBtnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion is left to the owner's listener, then every open row is closed so no
                // recycled row stays swiped open.
                mOnItemDelListener.onDel(model);
                mItemManger.closeAllItems();
            }
        });
        // Returning true consumes every touch delivered to the header while it is shown.
        holder.mText18Header.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }


    /**
     * 获取应该支付的钱
     */
    public double getAmount() {
        // Sums checked items with stock above zero. Walking from the end means the first
        // special-price item met is the last one in list order. Only that item gets one unit at
        // its special price; its remaining units and every other special-price item are priced by
        // getSubAmount. Example: count 3, special price 1.0, discount price 5.0 and no discounts
        // give 1.0 + 5.0 × 2 = 11.0.
        double price = 0;
        boolean specialPriceFlag = false;
        for (int i = mList.size() - 1; i >= 0; i--) {
            final ProductModel model = mList.get(i);
            if (model.realmGet$isChecked()&&mList.get(i).realmGet$stock() > 0) {
                //特价商品计算
                if (Constant.ProductType.specialPrice.name().equals(model.realmGet$productType())
                        && !specialPriceFlag) {
                    specialPriceFlag = true;
                    price = price + model.realmGet$productSpecialPrice();
                    price = price + getSubAmount(model,model.realmGet$count() - 1);
                } else {
                    price = price + getSubAmount(model,model.realmGet$count());
                }
            }
        }
        return price;
    }

    /**
     * Prices units at the discount price. The user discount for the category is applied first,
     * else the category discount, else none, whatever the product type. Math.max turns a count of
     * 0 passed in as count − 1 into zero units rather than a negative amount. Example: discount
     * price 10, discount 0.8 and count 2 give 16.
     */
    private double getSubAmount(ProductModel model, int count){
        double price = 0;
        if(UserModel.isUserDiscount(model.realmGet$pCatelogId())){
            price = price + model.realmGet$productDiscountPrice() * UserModel.getUserDiscount(model.realmGet$pCatelogId()).realmGet$discount() *Math.max(count,0);
        }else if(CategoryModel.isCategoryDiscount(model.realmGet$pCatelogId())){
            price = price + CategoryModel.getCategoryDiscount(model.realmGet$pCatelogId()).realmGet$discount()*model.realmGet$productDiscountPrice()*Math.max(count,0);
        }else {
            price = price + model.realmGet$productDiscountPrice() *Math.max(count,0);
        }
        return price;
    }

    /**
     * Uses the same filter as getAmount, checked and stock above zero, and keeps list order;
     * status is not tested.
     */
    public List<ProductModel> getCheckedList() {
        List<ProductModel> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).realmGet$isChecked()&&mList.get(i).realmGet$stock() > 0) list.add(mList.get(i));
        }
        return list;
    }

    /**
     * Counts every item, including sold-out ones, so one unchecked sold-out item makes this false;
     * an empty list yields true.
     */
    private boolean isAllChecked() {
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).realmGet$isChecked()) return false;
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The fields are package-private so the binder in the same package can assign them; the
     * constructor fills all of them or throws.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_18_shader)
        TextView mText18Header;
        @Bind(R.id.swipe_layout)
        SwipeLayout mSwipeLayout;
        @Bind(R.id.btn_del)
        TextView mBtnDel;
        @Bind(R.id.linear_container)
        LinearLayout mLinearContainer;
        @Bind(R.id.radio_button)
        ImageView mCheckBox;
        @Bind(R.id.image_view)
        SimpleDraweeView mImageView;
        @Bind(R.id.text_sale_out)
        TextView mTextSaleOut;
        @Bind(R.id.text_name)
        TextView mTextName;
        @Bind(R.id.text_dec)
        TextView mTextDec;
        @Bind(R.id.linear_special_price)
        LinearLayout mLinearSpecialPrice;
        @Bind(R.id.text_price_notice)
        TextView mTextPriceNotice;
        @Bind(R.id.text_special_notice)
        TextView mTextSpecialPriceNotice;
        @Bind(R.id.text_price_type)
        TextView mTextPriceType;
        @Bind(R.id.text_price)
        TextView mTextPrice;
        @Bind(R.id.text_discount_price)
        TextView mTextDiscountPrice;
        @Bind(R.id.linear_options)
        LinearLayout mLinearOptions;
        @Bind(R.id.button_more)
        ImageView mButtonMore;
        @Bind(R.id.text_count)
        TextView mTextCount;
        @Bind(R.id.button_less)
        ImageView mButtonLess;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemDelListener {
        void onDel(ProductModel model);
    }

    /**
     * Receives false after an uncheck, and otherwise whether all items read checked.
     */
    public interface OnCheckedChangedListener {
        void isAllChecked(boolean checked);
    }

    /**
     * Fired after a count change from the plus or minus button, and whenever the shared count
     * dialog is dismissed.
     */
    public interface OnItemCountChangeListener {
        void onChanged();
    }

}
