/*
 * Ties the settings screen layout to a single click listener. The constructor maps the five tagged
 * views, clears their binding tags and calls invalidateAll, which schedules executeBindings
 * through requestRebind. setClick, or setVariable with id 3, stores the listener and raises a
 * dirty bit. executeBindings later reads and clears the bits under the object lock and reapplies
 * the listener to the four clickable views. Every static inflate and bind method ends in the
 * constructor, and bind refuses a root whose tag is not this layout's marker.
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

import com.android.xyd.R;

/**
 * Binds activity_setting and passes one click listener to the update, password and about rows and
 * to the logout button.
 */
public class ActivitySettingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final Button buttonLogout;
    @NonNull
    public final LinearLayout linearAbout;
    @NonNull
    public final LinearLayout linearUpdatePassword;
    @NonNull
    public final LinearLayout linearVersionUpdate;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Dirty bits: 0x1 click, 0x2 full rebind. Starting at -1 marks everything dirty
     * until the constructor's invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private View.OnClickListener mClick;

    public ActivitySettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots, indexes 0 to 4, are filled from views that carry binding tags; with no id
        // map and no includes, no other view is looked up.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.buttonLogout = (Button) bindings[4];
        // Each mapped view's binding tag is cleared once it has been found; setRootTag below then
        // stores this binding on the root view.
        this.buttonLogout.setTag(null);
        this.linearAbout = (LinearLayout) bindings[3];
        this.linearAbout.setTag(null);
        this.linearUpdatePassword = (LinearLayout) bindings[2];
        this.linearUpdatePassword.setTag(null);
        this.linearVersionUpdate = (LinearLayout) bindings[1];
        this.linearVersionUpdate.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass attaches whatever listener is held, even if
        // setClick is never called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs the flags: bit 0x2 alone is enough, because the 0x3 mask
            // in executeBindings covers the only binding there is.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or invalidateAll until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 is the click variable; any other id returns false and changes nothing. A value of
        // another type throws ClassCastException at the cast.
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
        // Observers of property 3 are told at once, but the views pick up the listener only when
        // the scheduled executeBindings runs.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every change report returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read and cleared in one locked step, so a setClick arriving during the pass sets a
            // fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener click = mClick;
        // Either the click bit or a full rebind reapplies the listener. A null listener is passed on
        // as is, which detaches it.
        if ((dirtyFlags & 0x3L) != 0) {
            this.buttonLogout.setOnClickListener(click);
            this.linearAbout.setOnClickListener(click);
            this.linearUpdatePassword.setOnClickListener(click);
            this.linearVersionUpdate.setOnClickListener(click);
        }
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySettingBinding>inflate(inflater, R.layout.activity_setting, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then sends the root through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_setting, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root whose tag differs from this layout's marker, including a null tag, fails with a
        // RuntimeException that names the tag.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingBinding(bindingComponent, view);
    }
}
