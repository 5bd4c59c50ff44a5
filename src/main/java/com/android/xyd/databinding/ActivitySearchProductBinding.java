/*
 * Gives typed access to a search screen's input field, search button, pull-to-refresh list and
 * empty-state layout, with no data variables bound. Each factory ends in bind, which checks the
 * root tag, and then in the constructor, which maps six slots, stores the views and calls
 * invalidateAll. The pass that follows in executeBindings only clears the dirty flag. All wiring
 * of these views, such as listeners or showing the empty layout, has to be done by the code that
 * holds the binding.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.android.xyd.R;

/**
 * Binds activity_search_product: the search field and button, the pull-to-refresh list and the
 * empty view. It declares no variables, so executeBindings has nothing to push into the views.
 */
public class ActivitySearchProductBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The five child views are found by id, and each value is the view's slot in the mapped
        // array; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_search, 1);
        sViewsWithIds.put(R.id.text_search, 2);
        sViewsWithIds.put(R.id.refresh, 3);
        sViewsWithIds.put(R.id.recycler, 4);
        sViewsWithIds.put(R.id.linear_empty, 5);
    }

    @NonNull
    public final EditText editSearch;
    @NonNull
    public final LinearLayout linearEmpty;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final SmartRefreshLayout refresh;
    @NonNull
    public final TextView textSearch;
    /**
     * 0x1 is the only bit, set by invalidateAll. Starting at -1 marks the first pass as pending.
     */
    private long mDirtyFlags = -1L;

    public ActivitySearchProductBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are six slots: 0 is the root, then 1 the field, 2 the search text, 3 the refresh
        // layout, 4 the list and 5 the empty layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.editSearch = (EditText) bindings[1];
        this.linearEmpty = (LinearLayout) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root was located by binding tag, so only its tag is cleared; the five
        // id-located views keep theirs.
        this.mboundView0.setTag(null);
        this.recycler = (RecyclerView) bindings[4];
        this.refresh = (SmartRefreshLayout) bindings[3];
        this.textSearch = (TextView) bindings[2];
        setRootTag(root);
        // This sets the single flag bit and schedules the first pass after every field is
        // assigned.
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
     * This returns true for every id and stores nothing, since the layout declares no variables.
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
            // The copied flags are never read. Clearing them is all this pass does, and it is what
            // makes hasPendingBindings report false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySearchProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns the binding it creates.
        return DataBindingUtil.<ActivitySearchProductBinding>inflate(inflater, R.layout.activity_search_product, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySearchProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // This inflates with no parent and then goes through bind so the tag check still applies.
        return bind(inflater.inflate(R.layout.activity_search_product, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySearchProductBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchProductBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_search_product carries this tag; any other view,
        // including one with a null tag, throws before any child is cast.
        if (!"layout/activity_search_product_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchProductBinding(bindingComponent, view);
    }
}
