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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.xyd.R;

/**
 * Binds fragment_category with one variable, click. The listener is set on the search bar and on
 * the discount icon and text, so the fragment tells them apart by view id.
 */
public class FragmentCategoryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 3 are the clickable views, found by their binding tags. Slots 4 to 7 are
        // found by these ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_left, 4);
        sViewsWithIds.put(R.id.text_left_category, 5);
        sViewsWithIds.put(R.id.text_18_header, 6);
        sViewsWithIds.put(R.id.recycler_right, 7);
    }

    // views
    @NonNull
    public final ImageView imageDiscount;
    @NonNull
    public final LinearLayout linearSearch;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerLeft;
    @NonNull
    public final RecyclerView recyclerRight;
    @NonNull
    public final TextView text18Header;
    @NonNull
    public final TextView textDiscount;
    @NonNull
    public final TextView textLeftCategory;
    // variables
    @Nullable
    private View.OnClickListener mClick;

    public FragmentCategoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 slots cover indexes 0 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.imageDiscount = (ImageView) bindings[3];
        this.imageDiscount.setTag(null);
        this.linearSearch = (LinearLayout) bindings[1];
        this.linearSearch.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerLeft = (RecyclerView) bindings[4];
        this.recyclerRight = (RecyclerView) bindings[7];
        this.text18Header = (TextView) bindings[6];
        this.textDiscount = (TextView) bindings[2];
        this.textDiscount.setTag(null);
        this.textLeftCategory = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full rebind. Mask 0x3 in executeBindings is click (0x1) or full.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is click. Other ids return false.
        if (3 == variableId) {
            setClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener click = mClick;

        // One listener serves the three views. A null listener detaches it from all of them.
        if ((dirtyFlags & 0x3L) != 0) {
            this.imageDiscount.setOnClickListener(click);
            this.linearSearch.setOnClickListener(click);
            this.textDiscount.setOnClickListener(click);
        }
    }

    @NonNull
    public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentCategoryBinding>inflate(inflater, R.layout.fragment_category, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, then passed through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_category, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCategoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCategoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker is accepted. Any other tag, or none, throws.
        if (!"layout/fragment_category_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCategoryBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
