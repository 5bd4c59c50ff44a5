/*
 * Connects the order-submission layout to a click listener and a delivery address. Each setter
 * stores its value, raises a dirty bit and schedules a pass. executeBindings reads and clears the
 * bits under the object lock. It then reapplies the listener only when the click or full bit is
 * set, and rewrites the address texts and the two row visibilities only when the address or full
 * bit is set. Views found by id, such as the coupon texts, amounts, remark box and list, get no
 * bound values here and are filled by the screen through the public fields.
 */
package com.android.xyd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.xyd.R;
import com.android.xyd.model.AddressModel;

/**
 * Binds activity_submit_order to the delivery address and one click listener. The address block
 * shows the address and the new-address row is shown only while there is none. The coupon cards,
 * time, amounts and list are exposed as fields for the screen to fill.
 */
public class ActivitySubmitOrderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 0 to 10 come from binding tags in the layout and slots 11 to 27 from these ids,
        // which is why the constructor asks for 28 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_time, 11);
        sViewsWithIds.put(R.id.recycler, 12);
        sViewsWithIds.put(R.id.text_count_amount, 13);
        sViewsWithIds.put(R.id.linear_coupons, 14);
        sViewsWithIds.put(R.id.text_reduce_name, 15);
        sViewsWithIds.put(R.id.text_reduce_amount, 16);
        sViewsWithIds.put(R.id.text_reduce_condition, 17);
        sViewsWithIds.put(R.id.text_reduce_expire_at, 18);
        sViewsWithIds.put(R.id.text_discount_name, 19);
        sViewsWithIds.put(R.id.text_discount_amount, 20);
        sViewsWithIds.put(R.id.text_discount_expire_at, 21);
        sViewsWithIds.put(R.id.view_place_holder, 22);
        sViewsWithIds.put(R.id.text_coupons_amount, 23);
        sViewsWithIds.put(R.id.text_delivery_fee, 24);
        sViewsWithIds.put(R.id.text_org_money, 25);
        sViewsWithIds.put(R.id.edit_remark, 26);
        sViewsWithIds.put(R.id.text_order_amount, 27);
    }

    @NonNull
    public final Button buttonSubmit;
    @NonNull
    public final EditText editRemark;
    @NonNull
    public final ImageView imageBack;
    @NonNull
    public final LinearLayout linearAddress;
    @NonNull
    public final LinearLayout linearCouponDiscount;
    @NonNull
    public final LinearLayout linearCouponReduce;
    @NonNull
    public final LinearLayout linearCoupons;
    @NonNull
    public final LinearLayout linearNewAddress;
    @NonNull
    public final LinearLayout linearTime;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TextView textAddress;
    @NonNull
    public final TextView textCountAmount;
    @NonNull
    public final TextView textCouponsAmount;
    @NonNull
    public final TextView textDeliveryFee;
    @NonNull
    public final TextView textDiscountAmount;
    @NonNull
    public final TextView textDiscountExpireAt;
    @NonNull
    public final TextView textDiscountName;
    @NonNull
    public final TextView textOrderAmount;
    @NonNull
    public final TextView textOrgMoney;
    @NonNull
    public final TextView textReduceAmount;
    @NonNull
    public final TextView textReduceCondition;
    @NonNull
    public final TextView textReduceExpireAt;
    @NonNull
    public final TextView textReduceName;
    @NonNull
    public final TextView textTime;
    @NonNull
    public final View viewPlaceHolder;
    /**
     * Dirty bits: 0x1 click, 0x2 address, 0x4 full rebind. Starting at -1 marks everything dirty
     * until the constructor's invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private View.OnClickListener mClick;
    @Nullable
    private AddressModel mAddress;

    public ActivitySubmitOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 28 slots cover indexes 0 to 27, the highest being text_order_amount.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.buttonSubmit = (Button) bindings[10];
        this.buttonSubmit.setTag(null);
        // Views reached through the id map carry no binding tag, so only the tagged views get
        // setTag(null).
        this.editRemark = (EditText) bindings[26];
        this.imageBack = (ImageView) bindings[1];
        this.imageBack.setTag(null);
        this.linearAddress = (LinearLayout) bindings[2];
        this.linearAddress.setTag(null);
        this.linearCouponDiscount = (LinearLayout) bindings[9];
        this.linearCouponDiscount.setTag(null);
        this.linearCouponReduce = (LinearLayout) bindings[8];
        this.linearCouponReduce.setTag(null);
        this.linearCoupons = (LinearLayout) bindings[14];
        this.linearNewAddress = (LinearLayout) bindings[6];
        this.linearNewAddress.setTag(null);
        this.linearTime = (LinearLayout) bindings[7];
        this.linearTime.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.recycler = (RecyclerView) bindings[12];
        this.textAddress = (TextView) bindings[5];
        this.textAddress.setTag(null);
        this.textCountAmount = (TextView) bindings[13];
        this.textCouponsAmount = (TextView) bindings[23];
        this.textDeliveryFee = (TextView) bindings[24];
        this.textDiscountAmount = (TextView) bindings[20];
        this.textDiscountExpireAt = (TextView) bindings[21];
        this.textDiscountName = (TextView) bindings[19];
        this.textOrderAmount = (TextView) bindings[27];
        this.textOrgMoney = (TextView) bindings[25];
        this.textReduceAmount = (TextView) bindings[16];
        this.textReduceCondition = (TextView) bindings[17];
        this.textReduceExpireAt = (TextView) bindings[18];
        this.textReduceName = (TextView) bindings[15];
        this.textTime = (TextView) bindings[11];
        this.viewPlaceHolder = (View) bindings[22];
        setRootTag(root);
        // Starts from the full-rebind bit, so the first pass shows the new-address row and hides
        // the address block for a null address, even before setAddress is called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is the only bit that both masks, 0x6 and 0x5, include, so it forces every
            // binding.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or invalidateAll until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 is click and id 1 is address; other ids return false. A value of the wrong type
        // throws ClassCastException at the cast.
        if (3 == variableId) {
            setClick((View.OnClickListener) variable);
        } else if (1 == variableId) {
            setAddress((AddressModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    public void setAddress(@Nullable AddressModel Address) {
        // The field is written before the bit is raised, so the pass this call schedules reads the
        // new address.
        this.mAddress = Address;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public AddressModel getAddress() {
        return mAddress;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every change report returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read and cleared under the lock. For example, setClick then setAddress before a
            // frame leave 0x3, which passes both masks (0x3 & 0x6 = 2, 0x3 & 0x5 = 1), so one pass
            // does both jobs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Dirty bits: 1 = click, 2 = address, 4 = full rebind.
        View.OnClickListener click = mClick;
        // The fields are read once into locals, so both blocks below use the same listener and
        // address for the whole pass.
        AddressModel address = mAddress;
        // These defaults of 0 and null are kept only when the address block is skipped, and then
        // the second address check skips too, so nothing reads them.
        int addressVisibility = 0;
        int newAddressVisibility = 0;
        String addressUserName = null;
        String addressUserPhone = null;
        String addressText = null;
        // 6 = address (2) or full rebind (4). A null address hides the address block, shows the
        // new-address row and leaves every text null.
        if ((dirtyFlags & 0x6L) != 0) {
            boolean addressIsNull = address == null;
            if (address != null) {
                addressUserName = address.userName;
                addressUserPhone = address.userPhone;
                // Area and detail are joined with no separator, so "A" and "B" show as "AB".
                addressText = address.area + address.userAddress;
            }
            // The two rows are always opposite: a non-null address gives linearAddress VISIBLE and
            // linearNewAddress GONE, and null gives the reverse.
            addressVisibility = addressIsNull ? View.GONE : View.VISIBLE;
            newAddressVisibility = addressIsNull ? View.VISIBLE : View.GONE;
        }
        // 5 = click (1) or full rebind (4). One listener serves every clickable view, which tells
        // them apart by id.
        if ((dirtyFlags & 0x5L) != 0) {
            this.buttonSubmit.setOnClickListener(click);
            this.imageBack.setOnClickListener(click);
            this.linearAddress.setOnClickListener(click);
            this.linearCouponDiscount.setOnClickListener(click);
            this.linearCouponReduce.setOnClickListener(click);
            this.linearNewAddress.setOnClickListener(click);
            this.linearTime.setOnClickListener(click);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Applied in a second check of the same mask, after the listeners. With a null address
            // all three texts receive null.
            this.linearAddress.setVisibility(addressVisibility);
            this.linearNewAddress.setVisibility(newAddressVisibility);
            // mboundView3 and mboundView4 are private, so name and phone change only through
            // setAddress.
            TextViewBindingAdapter.setText(this.mboundView3, addressUserName);
            TextViewBindingAdapter.setText(this.mboundView4, addressUserPhone);
            TextViewBindingAdapter.setText(this.textAddress, addressText);
        }
    }

    @NonNull
    public static ActivitySubmitOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySubmitOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySubmitOrderBinding>inflate(inflater, R.layout.activity_submit_order, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySubmitOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySubmitOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then sends the root through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_submit_order, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySubmitOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySubmitOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root whose tag is not this layout's marker, including an untagged root, throws
        // before a binding is built.
        if (!"layout/activity_submit_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySubmitOrderBinding(bindingComponent, view);
    }
}
