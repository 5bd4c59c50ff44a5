/*
 * Binds one click listener to the right-hand action icon and the add button of an address-list
 * layout. The other views of that layout are exposed as fields without any binding logic: the
 * title bar, the refresh container, the recycler and the empty-state views. setClick stores the
 * listener, sets dirty bit 1 and requests a rebind, while invalidateAll sets bit 2 instead.
 * executeBindings applies the listener whenever either bit is set. The static inflate and bind
 * methods build instances after checking the root's tag.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.xyd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityAddressListBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView actionBarImageLeft;
    @NonNull
    public final LinearLayout actionBarLinearTitle;
    @NonNull
    public final TextView actionBarTextTitle;
    @NonNull
    public final ImageView actionRight;
    @NonNull
    public final Button buttonAdd;
    @NonNull
    public final ImageView imageEmpty;
    @NonNull
    public final LinearLayout linearEmpty;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final SmartRefreshLayout refresh;
    @NonNull
    public final TextView textEmpty;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;
    @Nullable
    private OnClickListener mClick;

    static {
        sViewsWithIds.put(R.id.action_bar_linear_title, 3);
        sViewsWithIds.put(R.id.action_bar_image_left, 4);
        sViewsWithIds.put(R.id.action_bar_text_title, 5);
        sViewsWithIds.put(R.id.refresh, 6);
        sViewsWithIds.put(R.id.recycler, 7);
        sViewsWithIds.put(R.id.linear_empty, 8);
        sViewsWithIds.put(R.id.image_empty, 9);
        sViewsWithIds.put(R.id.text_empty, 10);
    }

    public ActivityAddressListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 11 slots: three views found by their binding tags plus the eight views in the id map.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // Only slots 0, 1 and 2 have their tags cleared. The views found by id keep their tags.
        this.actionBarImageLeft = (ImageView) bindings[4];
        this.actionBarLinearTitle = (LinearLayout) bindings[3];
        this.actionBarTextTitle = (TextView) bindings[5];
        this.actionRight = (ImageView) bindings[1];
        this.actionRight.setTag(null);
        this.buttonAdd = (Button) bindings[2];
        this.buttonAdd.setTag(null);
        this.imageEmpty = (ImageView) bindings[9];
        this.linearEmpty = (LinearLayout) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recycler = (RecyclerView) bindings[7];
        this.refresh = (SmartRefreshLayout) bindings[6];
        this.textEmpty = (TextView) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 2 is the full refresh. It falls inside mask 3, so the listener is reapplied on the next
     * pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Only id 3 is accepted. Any other id returns false and leaves the binding unchanged.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setClick((OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The listener is stored before the dirty bit is set, so the pass that the bit triggers reads
     * the new value.
     */
    public void setClick(@Nullable OnClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public OnClickListener getClick() {
        return mClick;
    }

    /**
     * No observed fields were registered with the super call, so no field change ever needs
     * handling.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are copied and cleared under the lock. A setClick that runs during the pass then
     * schedules a fresh pass.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        OnClickListener click = mClick;
        // Mask 3 matches bit 1 (setClick) or bit 2 (invalidateAll). Right after construction the
        // flags are 2, so the listener is applied, and it may still be null at that point.
        if ((dirtyFlags & 3) != 0) {
            this.actionRight.setOnClickListener(click);
            // One listener serves both views and must tell them apart by the View it is given.
            this.buttonAdd.setOnClickListener(click);
        }
    }

    /**
     * Falls back to the default binding component.
     */
    @NonNull
    public static ActivityAddressListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddressListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_address_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAddressListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddressListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and sends the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_address_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAddressListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddressListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root from any other layout throws a RuntimeException instead of being bound.
        if ("layout/activity_address_list_0".equals(view.getTag())) {
            return new ActivityAddressListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
