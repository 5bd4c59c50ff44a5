/*
 * Exposes the order list screen's tab strip and page container as typed fields. All static inflate
 * and bind methods end in the constructor, which maps the views once and schedules a first pass.
 * invalidateAll, hasPendingBindings and executeBindings share one dirty flag guarded by this
 * object's lock.
 */
package com.android.xyd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.android.xyd.R;

/**
 * Binds activity_order_list: the tab strip and the pager of order lists. It declares no variables, so executeBindings has nothing to push into the views.
 */
public class ActivityOrderListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pager_stripe, 1);
        // Both views are found by resource id, in slots 1 and 2. Slot 0 is the root, so
        // mapBindings below gets a size of 3.
        sViewsWithIds.put(R.id.view_pager, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final MagicIndicator pagerStripe;
    @NonNull
    public final ViewPager viewPager;
    /**
     * 0x1 is the only bit, set by invalidateAll. Starting at -1 marks the first pass as pending.
     */
    private long mDirtyFlags = -1L;

    public ActivityOrderListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root's tag is cleared, after bind has already checked it. The two id-mapped
        // views keep their tags.
        this.mboundView0.setTag(null);
        this.pagerStripe = (MagicIndicator) bindings[1];
        // The casts depend on the slot order above: the tab strip is slot 1 and the pager slot 2.
        this.viewPager = (ViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the starting -1 with this class's single bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, the starting -1 included, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, yet any id is reported as accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so field changes never trigger a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and zeroes the flags together under the lock, so a request raised during a
            // pass is kept for the next pass. After this, hasPendingBindings returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityOrderListBinding>inflate(inflater, R.layout.activity_order_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then relies on bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_order_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityOrderListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The activity_order_list root carries this tag. A second bind on the same root throws,
        // since the first constructor set the tag to null.
        if (!"layout/activity_order_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrderListBinding(bindingComponent, view);
    }
}
