/*
 * Gives typed access to a screen made of a pull-to-refresh layout and its recycler list, and it
 * binds no data variables. The factories either inflate the layout or take an existing view, check
 * the root tag in bind, and construct the binding. The constructor maps the views and calls
 * invalidateAll. When the runtime then runs executeBindings, the pass only clears the dirty flag,
 * so hasPendingBindings turns false and nothing in the views changes.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.android.xyd.R;

/**
 * Binds activity_recommend_list: the pull-to-refresh layout and its product list. It declares no variables, so executeBindings has nothing to push into the views.
 */
public class ActivityRecommendListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both child views are found by id, and each value is the view's slot in the mapped array;
        // slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh, 1);
        sViewsWithIds.put(R.id.recycler, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final SmartRefreshLayout refresh;
    /**
     * 0x1 is the only bit, set by invalidateAll. Starting at -1 marks the first pass as pending.
     */
    private long mDirtyFlags = -1L;

    public ActivityRecommendListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are three slots: 0 is the root layout, 1 the refresh layout and 2 the list.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root was located by binding tag, so only its tag is cleared; the two id-located
        // views keep theirs.
        this.mboundView0.setTag(null);
        this.recycler = (RecyclerView) bindings[2];
        this.refresh = (SmartRefreshLayout) bindings[1];
        setRootTag(root);
        // This sets the single flag bit and schedules the first pass once every field is assigned.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction until the first executeBindings pass, and again after
            // each invalidateAll call.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * This returns true for every id without storing the value, since the layout declares no
     * variables that could receive it.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change is reported as unhandled.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copied flags are never read. Zeroing them is all this pass does, and it is what
            // makes hasPendingBindings report false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityRecommendListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecommendListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and builds this binding for it.
        return DataBindingUtil.<ActivityRecommendListBinding>inflate(inflater, R.layout.activity_recommend_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRecommendListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecommendListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // This inflates with no parent and then routes through bind so the same tag check applies.
        return bind(inflater.inflate(R.layout.activity_recommend_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityRecommendListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecommendListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_recommend_list carries this tag; any other view,
        // including one with a null tag, throws here.
        if (!"layout/activity_recommend_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRecommendListBinding(bindingComponent, view);
    }
}
