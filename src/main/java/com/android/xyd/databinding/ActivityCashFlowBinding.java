/*
 * Connects the cash-flow screen's layout to Java code. The only value bound into views is one
 * click listener, shared by the account button, the draw-with button and the flow-info image. The
 * constructor takes eleven views from the inflated hierarchy, and the balance and withdraw texts,
 * refresh layout, recycler and empty-state views are exposed for callers to fill directly.
 * setClick and invalidateAll set bits in a dirty-flag word and request a rebind. executeBindings
 * consumes those bits and pushes the listener to the three views. The static inflate and bind
 * methods create instances, and bind only accepts a root tagged for this layout.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.xyd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityCashFlowBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps views found by id to slots 4 to 10 of the bindings array. Slots 0 to 3 (root,
        // flow-info image, draw-with button, account button) are found through layout tags, so the
        // two ranges must not overlap.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_balance, 4);
        sViewsWithIds.put(R.id.text_withdraw, 5);
        sViewsWithIds.put(R.id.refresh, 6);
        sViewsWithIds.put(R.id.recycler, 7);
        sViewsWithIds.put(R.id.linear_empty, 8);
        sViewsWithIds.put(R.id.image_empty, 9);
        sViewsWithIds.put(R.id.text_empty, 10);
    }

    @NonNull
    public final Button buttonAccount;
    @NonNull
    public final Button buttonDrawWith;
    @NonNull
    public final ImageView imageEmpty;
    @NonNull
    public final ImageView imageFlowInfo;
    @NonNull
    public final LinearLayout linearEmpty;
    /**
     * Bit 0x1 means the click listener changed and bit 0x2 means everything is invalid. The -1
     * start value is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private View.OnClickListener mClick;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final SmartRefreshLayout refresh;
    @NonNull
    public final TextView textBalance;
    @NonNull
    public final TextView textEmpty;
    @NonNull
    public final TextView textWithdraw;

    public ActivityCashFlowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills an 11-slot array from the view tree. The casts below depend on each slot holding
        // the view type declared in the layout, including the SmartRefreshLayout in slot 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.buttonAccount = (Button) bindings[3];
        // Only the tag-located views (slots 0 to 3) have their lookup tag cleared. Id-located
        // views such as recycler and refresh are left as they are.
        this.buttonAccount.setTag(null);
        this.buttonDrawWith = (Button) bindings[2];
        this.buttonDrawWith.setTag(null);
        this.imageEmpty = (ImageView) bindings[9];
        this.imageFlowInfo = (ImageView) bindings[1];
        this.imageFlowInfo.setTag(null);
        this.linearEmpty = (LinearLayout) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recycler = (RecyclerView) bindings[7];
        this.refresh = (SmartRefreshLayout) bindings[6];
        this.textBalance = (TextView) bindings[4];
        this.textEmpty = (TextView) bindings[10];
        this.textWithdraw = (TextView) bindings[5];
        setRootTag(root);
        // Sets the flags to 0x2 and schedules the first binding pass. Until that pass runs,
        // hasPendingBindings returns true.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits with 0x2. This is enough, because executeBindings tests
            // 0x3 and so reapplies the listener for either bit.
            mDirtyFlags = 0x2L;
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
        // Id 3 is the only variable this layout declares. Other ids leave state untouched and
        // return false so the caller can tell nothing was set.
        if (3 == variableId) {
            setClick((View.OnClickListener) variable);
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
        // Observers of property 3 are told first, and then a rebind is requested. The listener
        // reaches the views only when executeBindings runs, not within this call.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are tracked (0 local fields in the constructor), so no field
        // change ever triggers a rebind from here.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags in one synchronized block means a setClick that
            // arrives mid-pass sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener click = mClick;
        // Example: setClick alone leaves the flags at 0x1, and 0x1 & 0x3 = 1, so all three views
        // get the new listener. A pass with no bits set skips them.
        if ((dirtyFlags & 0x3L) != 0) {
            this.buttonAccount.setOnClickListener(click);
            this.buttonDrawWith.setOnClickListener(click);
            this.imageFlowInfo.setOnClickListener(click);
        }
    }

    @NonNull
    public static ActivityCashFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCashFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates inflation and binding construction to DataBindingUtil with the chosen
        // component, which may be null.
        return DataBindingUtil.<ActivityCashFlowBinding>inflate(inflater, com.android.xyd.R.layout.activity_cash_flow, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCashFlowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCashFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent (null root, false attach) and routes the result
        // through bind's tag check.
        return bind(inflater.inflate(com.android.xyd.R.layout.activity_cash_flow, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCashFlowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCashFlowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without the layout's own root tag, or with a null tag, makes bind throw instead
        // of casting views from the wrong hierarchy.
        if (!"layout/activity_cash_flow_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCashFlowBinding(bindingComponent, view);
    }
}
