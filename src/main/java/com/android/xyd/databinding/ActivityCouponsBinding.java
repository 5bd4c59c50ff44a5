/*
 * Connects the coupons screen's layout to Java code and exposes its recycler and empty-state text
 * for callers to fill. It accepts a click listener and a CommissionModel through setVariable, but
 * both setters only store references, and executeBindings writes nothing to any view. The
 * dirty-flag word is only used to report pending work: invalidateAll sets it, and the next
 * executeBindings pass clears it. Instances come from the static inflate and bind methods, and
 * bind checks the root's layout tag.
 */
package com.android.xyd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.xyd.R;
import com.android.xyd.model.CommissionModel;

public class ActivityCouponsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The recycler and the empty text are found by id in slots 1 and 2. Slot 0 is the root,
        // which is found by its layout tag.
        sViewsWithIds.put(R.id.recycler, 1);
        sViewsWithIds.put(R.id.text_empty, 2);
    }

    /**
     * Starts at -1, is set to 0x4 by the constructor's invalidateAll, and returns to 0 only when
     * executeBindings runs.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private View.OnClickListener mClick;
    @Nullable
    private CommissionModel mModel;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TextView textEmpty;

    public ActivityCouponsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Builds a 3-slot array from the view tree. Only the root's lookup tag is cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recycler = (RecyclerView) bindings[1];
        this.textEmpty = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // After this call hasPendingBindings returns true until the requested pass runs
            // executeBindings.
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
        // Id 3 goes to setClick and id 6 to setModel. A value of the wrong type throws on the
        // cast, and other ids return false.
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
        // Only stores the listener. No flag is set, no observer is notified and no rebind is
        // requested.
        this.mClick = Click;
    }

    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    public void setModel(@Nullable CommissionModel Model) {
        // Stores the reference without marking anything dirty.
        this.mModel = Model;
    }

    @Nullable
    public CommissionModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were registered (0 in the constructor), so field changes are never
        // reported.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags under the lock is the whole pass. Afterwards hasPendingBindings
        // returns false until invalidateAll sets a bit again.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCouponsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCouponsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only shapes the layout params of the inflated view.
        return DataBindingUtil.<ActivityCouponsBinding>inflate(inflater, com.android.xyd.R.layout.activity_coupons, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCouponsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCouponsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the result through bind for the tag check.
        return bind(inflater.inflate(com.android.xyd.R.layout.activity_coupons, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCouponsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCouponsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's root tag, so a view from another layout
        // cannot be bound as coupons.
        if (!"layout/activity_coupons_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCouponsBinding(bindingComponent, view);
    }
}
