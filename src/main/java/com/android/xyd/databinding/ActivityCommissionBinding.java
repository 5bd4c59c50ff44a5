/*
 * Connects the commission screen's layout to Java code, wiring one click listener to the submit
 * button and to the two LinearLayout containers. Two variables can be set, a click listener and a
 * CommissionModel. setClick records a dirty bit and requests a rebind, while setModel only stores
 * its reference. The constructor maps six views, and executeBindings later applies the listener
 * when the click bit or the invalidate-all bit is pending. The static inflate and bind methods
 * create instances and check the root's layout tag.
 */
package com.android.xyd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.xyd.R;
import com.android.xyd.model.CommissionModel;

public class ActivityCommissionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The two explanation texts are found by id and placed in slots 4 and 5. Slots 0 to 3
        // (root, both containers, submit button) come from layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_deduction_explain, 4);
        sViewsWithIds.put(R.id.text_discount_explain, 5);
    }

    @NonNull
    public final Button buttonSubmit;
    @NonNull
    public final LinearLayout linearDeductionContainer;
    @NonNull
    public final LinearLayout linearDiscountContainer;
    /**
     * Bit 0x1 is the click listener and bit 0x4 is full invalidation, and executeBindings tests
     * them together with mask 0x5. The -1 start value is replaced by 0x4 in the constructor.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private View.OnClickListener mClick;
    @Nullable
    private CommissionModel mModel;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView textDeductionExplain;
    @NonNull
    public final TextView textDiscountExplain;

    public ActivityCommissionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Builds a 6-slot array from the view tree. Slots 1 and 2 must be LinearLayouts for the
        // casts below to succeed.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.buttonSubmit = (Button) bindings[3];
        this.buttonSubmit.setTag(null);
        this.linearDeductionContainer = (LinearLayout) bindings[1];
        // The containers, button and root were located by layout tag, and their tags are cleared
        // after lookup. The explanation texts keep theirs.
        this.linearDeductionContainer.setTag(null);
        this.linearDiscountContainer = (LinearLayout) bindings[2];
        this.linearDiscountContainer.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textDeductionExplain = (TextView) bindings[4];
        this.textDiscountExplain = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4 outright. 0x4 & 0x5 = 0x4, so the next pass still sets the listener on
            // all three views.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 goes to setClick and id 6 to setModel, and both casts throw ClassCastException on a
        // value of the wrong type. Any other id returns false.
        if (3 == variableId) {
            setClick((View.OnClickListener) variable);
        } else if (6 == variableId) {
            setModel((CommissionModel) variable);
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
        // The listener is stored before the bit is set, so the pass that consumes the bit reads
        // the new value.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    public void setModel(@Nullable CommissionModel Model) {
        // Stores the reference without touching mDirtyFlags and without requesting a rebind.
        this.mModel = Model;
    }

    @Nullable
    public CommissionModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were registered with the superclass, so this always answers that
        // nothing changed.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared together under the lock, so a bit set by a
            // concurrent setClick survives into the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener click = mClick;
        // Example: after construction the flags are 0x4 and the listener is applied. After a
        // setClick they are 0x1 and it is applied again. With no bits set, nothing happens.
        if ((dirtyFlags & 0x5L) != 0) {
            this.buttonSubmit.setOnClickListener(click);
            this.linearDeductionContainer.setOnClickListener(click);
            this.linearDiscountContainer.setOnClickListener(click);
        }
    }

    @NonNull
    public static ActivityCommissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // root and attachToRoot follow LayoutInflater rules: when attachToRoot is false, root only
        // supplies layout params.
        return DataBindingUtil.<ActivityCommissionBinding>inflate(inflater, com.android.xyd.R.layout.activity_commission, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCommissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then relies on bind to confirm that the root carries this
        // layout's tag.
        return bind(inflater.inflate(com.android.xyd.R.layout.activity_commission, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCommissionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommissionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for any root not tagged as this layout's root, and the message includes the tag
        // that was found.
        if (!"layout/activity_commission_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCommissionBinding(bindingComponent, view);
    }
}
