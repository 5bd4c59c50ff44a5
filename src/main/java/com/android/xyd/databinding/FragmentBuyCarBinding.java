/*
 * Holds the views of a list layout and keeps them in step with three inputs: an address model, a
 * managing flag and a shared click listener. Each setter stores its value, sets its own dirty bit
 * and requests a rebind. executeBindings snapshots and clears the bits under the instance lock,
 * then recomputes and applies only the groups whose inputs changed. The managing flag switches two
 * button labels and hides the amount views. The address chooses which of two address rows is shown
 * and fills the name, phone and area-plus-street texts. The static inflate and bind methods
 * produce instances after checking the root view's tag.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.xyd.R;
import com.android.xyd.model.AddressModel;

public class FragmentBuyCarBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Read by executeBindings to fill the address texts; null shows the new-address row instead.
     */
    @Nullable
    private AddressModel mAddress;
    @Nullable
    private double mAmount;
    @NonNull
    public final Button buttonSubmit;
    @NonNull
    public final ImageView checkAll;
    @NonNull
    public final ImageView imageAddAddress;
    @NonNull
    public final ImageView imageEmpty;
    @NonNull
    public final LinearLayout linearAddress;
    @NonNull
    public final LinearLayout linearCheckAll;
    @NonNull
    public final LinearLayout linearEmpty;
    @NonNull
    public final LinearLayout linearNewAddress;
    @NonNull
    public final LinearLayout mainLayout;
    /**
     * Pending-work bits guarded by synchronizing on this; executeBindings tests them with the
     * masks 18, 20 and 24.
     */
    private long mDirtyFlags;
    /**
     * Drives the two labels and the amount visibility; a primitive, so it is false until set.
     */
    @Nullable
    private boolean mIsManaging;
    @Nullable
    private View.OnClickListener mClick;
    /**
     * Receives the address user name; the next view receives the user phone.
     */
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView manageAmountLabel;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TextView textAddress;
    @NonNull
    public final TextView textAmount;
    @NonNull
    public final TextView textDeliveryFeeNotice;
    @NonNull
    public final TextView textEmpty;
    @NonNull
    public final TextView textManage;
    @NonNull
    public final TextView textMessage;

    static {
        // Assigns the views that have ids to slots 11 to 18; slots 0 to 10 hold the root and the
        // views that executeBindings updates.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_add_address, 11);
        sViewsWithIds.put(R.id.text_message, 12);
        sViewsWithIds.put(R.id.recycler, 13);
        sViewsWithIds.put(R.id.linear_empty, 14);
        sViewsWithIds.put(R.id.image_empty, 15);
        sViewsWithIds.put(R.id.text_empty, 16);
        sViewsWithIds.put(R.id.check_all, 17);
        sViewsWithIds.put(R.id.text_delivery_fee_notice, 18);
    }
    public FragmentBuyCarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits set until invalidateAll replaces them with bit 16.
        mDirtyFlags = -1L;
        // Nineteen slots, one per view; the casts below rely on each index matching the slot its
        // view was assigned.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.buttonSubmit = (Button)bindings[10];
        this.buttonSubmit.setTag(null);
        this.checkAll = (ImageView)bindings[17];
        this.imageAddAddress = (ImageView)bindings[11];
        this.imageEmpty = (ImageView)bindings[15];
        this.linearAddress = (LinearLayout)bindings[2];
        this.linearAddress.setTag(null);
        this.linearCheckAll = (LinearLayout)bindings[7];
        this.linearCheckAll.setTag(null);
        this.linearEmpty = (LinearLayout)bindings[14];
        this.linearNewAddress = (LinearLayout)bindings[6];
        this.linearNewAddress.setTag(null);
        this.mainLayout = (LinearLayout)bindings[0];
        this.mainLayout.setTag(null);
        this.mboundView4 = (TextView)bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView)bindings[5];
        this.mboundView5.setTag(null);
        this.manageAmountLabel = (TextView)bindings[8];
        this.manageAmountLabel.setTag(null);
        this.recycler = (RecyclerView)bindings[13];
        this.textAddress = (TextView)bindings[3];
        this.textAddress.setTag(null);
        this.textAmount = (TextView)bindings[9];
        this.textAmount.setTag(null);
        this.textDeliveryFeeNotice = (TextView)bindings[18];
        this.textEmpty = (TextView)bindings[16];
        this.textManage = (TextView)bindings[1];
        this.textManage.setTag(null);
        this.textMessage = (TextView)bindings[12];
        setRootTag(root);
        // Schedules the first pass, which applies listeners, labels, visibilities and address
        // texts from the initial field values.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is in all three masks (18, 20 and 24), so a pass after this refreshes every
            // view group.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    /**
     * Dispatches by variable id: 2 amount, 5 managing flag, 3 click, 1 address; other ids return
     * false. For ids 2 and 5 the object must be a Double or Boolean, since a null or other type
     * fails the cast and unboxing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setAmount((double)variable);
        } else if (5 == variableId) {
            setIsManaging((boolean)variable);
        } else if (3 == variableId) {
            setClick((View.OnClickListener)variable);
        } else if (1 == variableId) {
            setAddress((AddressModel)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAmount(double amount) {
        this.mAmount = amount;
    }

    public double getAmount() {
        return mAmount;
    }

    public void setIsManaging(boolean isManaging) {
        this.mIsManaging = isManaging;
        synchronized (this) {
            // Bit 2 matches mask 18 only, so this refreshes labels and amount visibility but not
            // listeners or address views.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public boolean getIsManaging() {
        return mIsManaging;
    }

    public void setClick(@Nullable View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            // Bit 4 matches mask 20 only: 4 & 20 = 4 while 4 & 18 = 0 and 4 & 24 = 0, so only the
            // five listeners are reset.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    public void setAddress(@Nullable AddressModel address) {
        this.mAddress = address;
        synchronized (this) {
            // Bit 8 matches mask 24 only, so only the address rows and texts are recomputed.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public AddressModel getAddress() {
        return mAddress;
    }

    /**
     * No observable fields were registered with the super constructor, so there is no field change
     * to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear inside the lock; a setter running after this point re-marks its
            // bit and is picked up by a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Dirty bits: 2 = isManaging, 4 = click, 8 = address, 16 = full rebind
        int addressVisibility = 0;
        // Fields are copied into locals once, so the whole pass works from one consistent set of
        // values.
        boolean isManaging = mIsManaging;
        String submitText = null;
        String addressUserAddress = null;
        View.OnClickListener click = mClick;
        String addressUserName = null;
        int amountVisibility = 0;
        int newAddressVisibility = 0;
        AddressModel address = mAddress;
        String manageText = null;
        String addressArea = null;
        String addressUserPhone = null;
        // Mask 18 is the managing bit plus the full-rebind bit; for example a setIsManaging call
        // gives 2 & 18 = 2.
        if((dirtyFlags & 18L) != 0L) {
            if((dirtyFlags & 18L) != 0L) {
                if(isManaging) {
                    dirtyFlags |= 256L;
                    dirtyFlags |= 1024L;
                    dirtyFlags |= 16384L;
                } else {
                    dirtyFlags |= 128L;
                    dirtyFlags |= 512L;
                    dirtyFlags |= 8192L;
                }
            }
            // Each label picks one of two fixed strings; the button and manage text change
            // together with the flag.
            submitText = isManaging ? "\u5220\u9664" : "\u7ed3\u7b97";
            // INVISIBLE rather than GONE keeps the amount views' space in the layout while
            // managing.
            amountVisibility = isManaging ? View.INVISIBLE : View.VISIBLE;
            manageText = isManaging ? "\u53d6\u6d88" : "\u5220\u9664\u9009\u9879";
        }
        // Mask 24 is the address bit plus the full-rebind bit; setAddress gives 8 & 24 = 8.
        if((dirtyFlags & 24L) != 0L) {
            boolean addressIsNull = address == null;
            if((dirtyFlags & 24L) != 0L) {
                if(addressIsNull) {
                    dirtyFlags |= 64L;
                    dirtyFlags |= 4096L;
                } else {
                    dirtyFlags |= 32L;
                    dirtyFlags |= 2048L;
                }
            }
            // A null address leaves all four strings null, and the TextViews receive null.
            if(address != null) {
                addressUserAddress = address.userAddress;
                addressUserName = address.userName;
                addressArea = address.area;
                addressUserPhone = address.userPhone;
            }
            // Exactly one of the two rows is visible: null shows the new-address row, and a
            // present address shows the filled address row.
            addressVisibility = addressIsNull ? View.GONE : View.VISIBLE;
            newAddressVisibility = addressIsNull ? View.VISIBLE : View.GONE;
        }
        // Mask 20 is the click bit plus bit 16; all five clickable views share the same listener,
        // so the handler must tell them apart by view.
        if((dirtyFlags & 20L) != 0L) {
            this.buttonSubmit.setOnClickListener(click);
            this.linearAddress.setOnClickListener(click);
            this.linearCheckAll.setOnClickListener(click);
            this.linearNewAddress.setOnClickListener(click);
            this.textManage.setOnClickListener(click);
        }
        // These writes use the values computed under the same mask above, so they never apply the
        // zero or null defaults.
        if((dirtyFlags & 18L) != 0L) {
            TextViewBindingAdapter.setText(this.buttonSubmit, submitText);
            this.manageAmountLabel.setVisibility(amountVisibility);
            this.textAmount.setVisibility(amountVisibility);
            TextViewBindingAdapter.setText(this.textManage, manageText);
        }
        // Uses the visibilities and strings computed in the mask-24 block above; the same mask
        // guarantees they were set.
        if((dirtyFlags & 24L) != 0L) {
            this.linearAddress.setVisibility(addressVisibility);
            this.linearNewAddress.setVisibility(newAddressVisibility);
            TextViewBindingAdapter.setText(this.mboundView4, addressUserName);
            TextViewBindingAdapter.setText(this.mboundView5, addressUserPhone);
            // The area and street address are joined into one text with no separator.
            TextViewBindingAdapter.setText(this.textAddress, addressArea + addressUserAddress);
        }
    }

    @NonNull
    public static FragmentBuyCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBuyCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_buy_car, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentBuyCarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBuyCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds, so the root tag check below still runs.
        return bind(inflater.inflate(R.layout.fragment_buy_car, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentBuyCarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBuyCarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or mismatched root tag fails equals and throws, rejecting views inflated from
        // another layout.
        if(!"layout/fragment_buy_car_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBuyCarBinding(bindingComponent, view);
    }
}
