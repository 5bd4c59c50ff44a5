/*
 * Binds an AddressModel and one click listener to the views of an add-address form. The two
 * setters store a value, set a bit in mDirtyFlags and request a rebind. executeBindings later
 * takes a snapshot of those bits and clears them, then writes only the view groups whose bits were
 * set. Bit 1 is the listener, bit 2 the address, and bit 4 a full refresh that the constructor
 * sets, so the first pass fills every view. The static inflate and bind methods build instances,
 * and bind refuses a view whose tag does not name this layout.
 */
package com.android.xyd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.xyd.R;
import com.android.xyd.model.AddressModel;

public class ActivityAddAddressBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final Button btnAdd;
    @NonNull
    public final EditText editDetails;
    @NonNull
    public final TextView editLocation;
    @NonNull
    public final EditText editName;
    @NonNull
    public final EditText editPhone;
    @NonNull
    public final RadioButton radioDefaultFalse;
    @NonNull
    public final RadioButton radioDefaultTrue;
    @NonNull
    public final RadioButton radioFemale;
    @NonNull
    public final RadioButton radioMale;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private AddressModel mAddress;
    /**
     * Starts with every bit set, but invalidateAll in the constructor replaces it with 4.
     * hasPendingBindings therefore stays true until the first executeBindings runs.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private OnClickListener mClick;

    public ActivityAddAddressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There is no id map, so all 10 slots (0 to 9) are views that carry binding expressions.
        // Each one is taken out of the array and then has its tag cleared.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnAdd = (Button) bindings[9];
        this.btnAdd.setTag(null);
        this.editDetails = (EditText) bindings[6];
        this.editDetails.setTag(null);
        this.editLocation = (TextView) bindings[5];
        this.editLocation.setTag(null);
        this.editName = (EditText) bindings[1];
        this.editName.setTag(null);
        this.editPhone = (EditText) bindings[4];
        this.editPhone.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.radioDefaultFalse = (RadioButton) bindings[8];
        this.radioDefaultFalse.setTag(null);
        this.radioDefaultTrue = (RadioButton) bindings[7];
        this.radioDefaultTrue.setTag(null);
        this.radioFemale = (RadioButton) bindings[3];
        this.radioFemale.setTag(null);
        this.radioMale = (RadioButton) bindings[2];
        this.radioMale.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 4 rather than ORing it in. Because 4 falls inside both masks 5 and 6, the next pass
     * reapplies the listeners and every address-driven view.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Id 3 routes to setClick and id 1 to setAddress. Any other id returns false and changes
     * nothing. A value of the wrong type fails at the cast with a ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setClick((OnClickListener) variable);
        } else if (1 == variableId) {
            setAddress((AddressModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 1 is matched only by mask 5, so this change rebinds the listeners and leaves the text
     * fields and radios alone.
     */
    public void setClick(@Nullable OnClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public OnClickListener getClick() {
        return mClick;
    }

    /**
     * Fields of the model are read only during a pass in which bit 2 or 4 is set. Editing the same
     * AddressModel object in place shows nothing until setAddress or invalidateAll is called
     * again.
     */
    public void setAddress(@Nullable AddressModel Address) {
        this.mAddress = Address;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public AddressModel getAddress() {
        return mAddress;
    }

    /**
     * The super call registered 0 observed fields, so there is never a field change to react to.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are copied and zeroed under the lock. A setter that runs during this pass then
     * sets fresh bits and schedules another pass, so its change is not lost.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        boolean addressNotDefault = false;
        boolean addressSexualEqualsJavaLangStringMale = false;
        String addressUserAddress = null;
        OnClickListener click = mClick;
        boolean addressDefault = false;
        String addressUserName = null;
        AddressModel address = mAddress;
        String addressSexual = null;
        boolean addressSexualEqualsJavaLangStringFemale = false;
        String addressArea = null;
        String addressUserPhone = null;
        // Mask 6 matches the address bit or the full-refresh bit. With a null address, all four
        // texts become null and isDefault stays false. That checks radioDefaultFalse and leaves
        // both sex radios unchecked.
        if ((6L & dirtyFlags) != 0) {
            if (address != null) {
                addressUserAddress = address.userAddress;
                addressDefault = address.isDefault;
                addressUserName = address.userName;
                addressSexual = address.sexual;
                addressArea = address.area;
                addressUserPhone = address.userPhone;
            }
            // addressNotDefault holds the negation of isDefault and drives radioDefaultFalse, so
            // the two default radios always get opposite states.
            if (!addressDefault) {
                addressNotDefault = true;
            }
            // The comparisons are exact and case-sensitive. A value such as "Male" or an empty
            // string leaves both sex radios unchecked.
            if (addressSexual != null) {
                addressSexualEqualsJavaLangStringMale = addressSexual.equals("male");
                addressSexualEqualsJavaLangStringFemale = addressSexual.equals("female");
            }
        }
        // Mask 5 matches the listener bit or the full-refresh bit.
        if ((5L & dirtyFlags) != 0) {
            // Both views share one listener, so the listener has to tell them apart by the View it
            // receives.
            this.btnAdd.setOnClickListener(click);
            this.editLocation.setOnClickListener(click);
        }
        if ((6L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.editDetails, addressUserAddress);
            TextViewBindingAdapter.setText(this.editLocation, addressArea);
            TextViewBindingAdapter.setText(this.editName, addressUserName);
            TextViewBindingAdapter.setText(this.editPhone, addressUserPhone);
            CompoundButtonBindingAdapter.setChecked(this.radioDefaultFalse, addressNotDefault);
            CompoundButtonBindingAdapter.setChecked(this.radioDefaultTrue, addressDefault);
            CompoundButtonBindingAdapter.setChecked(this.radioFemale, addressSexualEqualsJavaLangStringFemale);
            CompoundButtonBindingAdapter.setChecked(this.radioMale, addressSexualEqualsJavaLangStringMale);
        }
    }

    /**
     * Falls back to the default binding component.
     */
    @NonNull
    public static ActivityAddAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout through DataBindingUtil, which returns the binding for it.
        return DataBindingUtil.inflate(inflater, R.layout.activity_add_address, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAddAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the root's tag in bind.
        return bind(inflater.inflate(R.layout.activity_add_address, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAddAddressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddAddressBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this exact layout carries this tag. Any other view throws a
        // RuntimeException.
        if ("layout/activity_add_address_0".equals(view.getTag())) {
            return new ActivityAddAddressBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
