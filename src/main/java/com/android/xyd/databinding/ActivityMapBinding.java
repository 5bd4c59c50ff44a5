/*
 * Gives the map screen typed fields for its search box, map, result frame, suggestion list and two
 * buttons. Both buttons share one optional click listener. setClick and setVariable set dirty bit
 * 0x1 and invalidateAll sets 0x2, each followed by a rebind request. executeBindings then takes
 * and clears the bits under the lock and, if either is set, applies the listener. The flags and
 * the listener are the only state that changes after construction.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.MapView;

import com.android.xyd.R;

/**
 * Binds activity_map: the search field, the map, the suggestion list over the map, and the search
 * and confirm buttons, which both get the one click listener.
 */
public class ActivityMapBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_search, 3);
        sViewsWithIds.put(R.id.map_view, 4);
        sViewsWithIds.put(R.id.frame_result, 5);
        // The search field, map, result frame and list are found by id in slots 3 to 6. The two
        // buttons take slots 1 and 2 from their binding tags, and the root takes slot 0, giving
        // seven slots.
        sViewsWithIds.put(R.id.recycler, 6);
    }

    @NonNull
    public final Button btnOk;
    @NonNull
    public final Button btnSearch;
    @NonNull
    public final EditText editSearch;
    @NonNull
    public final FrameLayout frameResult;
    @NonNull
    public final MapView mapView;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recycler;
    /**
     * Dirty bits: 0x1 click, 0x2 full rebind. Starting at -1 marks everything dirty
     * until the constructor's invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private View.OnClickListener mClick;

    public ActivityMapBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnOk = (Button) bindings[2];
        // Only the two buttons and the root have their tags cleared. The id-mapped views, the map
        // included, keep theirs.
        this.btnOk.setTag(null);
        this.btnSearch = (Button) bindings[1];
        this.btnSearch.setTag(null);
        this.editSearch = (EditText) bindings[3];
        this.frameResult = (FrameLayout) bindings[5];
        this.mapView = (MapView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recycler = (RecyclerView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x2. The listener is still reapplied, because executeBindings tests both
            // bits.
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
        // Only id 3 is accepted, and a value that is not a View.OnClickListener fails this cast.
        // Any other id returns false with no change.
        if (3 == variableId) {
            setClick((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        // Written before the flag is set under the lock, so a pass that sees 0x1 also sees this
        // listener.
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding about id 3, then schedules the pass.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Worked case: setClick leaves 0x1 and invalidateAll leaves 0x2. Masked with 0x3 these
        // give 1 and 2, and the starting -1 gives 3. All are nonzero, so both buttons get the
        // listener.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the lock is released. A setClick arriving in between raises 0x1 again, so the
        // newer listener lands on the next pass.
        View.OnClickListener click = mClick;
        // Either the click bit or a full rebind reapplies the listener. A null listener is passed on
        // as is, which detaches it.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnOk.setOnClickListener(click);
            this.btnSearch.setOnClickListener(click);
        }
    }

    @NonNull
    public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout params and the view is not added to
        // it.
        return DataBindingUtil.<ActivityMapBinding>inflate(inflater, R.layout.activity_map, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_map, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMapBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the activity_map root has this tag. Binding the same root again throws, because the
        // first constructor cleared it.
        if (!"layout/activity_map_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMapBinding(bindingComponent, view);
    }
}
