/*
 * Maps a layout with an action bar, three edit fields, a text view and a button to typed fields,
 * and keeps one click listener applied to that text view and button. The static inflate and bind
 * methods build an instance, and its constructor finds each view by slot index and marks
 * everything dirty. setClick stores the listener, sets dirty bit 1 and requests a rebind.
 * executeBindings later takes and clears the dirty bits under the instance lock, then puts the
 * listener on both views when bit 1 or the full-rebind bit 2 is set.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.xyd.R;

public class ActivityUpdatePasswordBinding extends ViewDataBinding {
    /**
     * Null because this layout has no included sub-layouts to map.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots 3 to 8; slots 0 to 2 hold the root and the two views that
     * take the click listener.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView actionBarImageLeft;
    @NonNull
    public final LinearLayout actionBarLinearTitle;
    @NonNull
    public final TextView actionBarTextTitle;
    @NonNull
    public final TextView btnLogin;
    @NonNull
    public final Button buttonSubmit;
    @NonNull
    public final EditText editConfirm;
    @NonNull
    public final EditText editNew;
    @NonNull
    public final EditText editOld;
    /**
     * Bit set of pending work, read and written only while synchronized on this: bit 1 means the
     * click listener changed, bit 2 means rebind everything.
     */
    private long mDirtyFlags;
    @Nullable
    private View.OnClickListener mClick;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar_linear_title, 3);
        sViewsWithIds.put(R.id.action_bar_image_left, 4);
        sViewsWithIds.put(R.id.action_bar_text_title, 5);
        sViewsWithIds.put(R.id.edit_old, 6);
        sViewsWithIds.put(R.id.edit_new, 7);
        sViewsWithIds.put(R.id.edit_confirm, 8);
    }
    public ActivityUpdatePasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every bit is set here until invalidateAll below replaces them with the full-rebind bit
        // alone.
        mDirtyFlags = -1L;
        // Nine slots; each index cast below must match the slot its view was mapped to, or the
        // cast throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.actionBarImageLeft = (ImageView)bindings[4];
        this.actionBarLinearTitle = (LinearLayout)bindings[3];
        this.actionBarTextTitle = (TextView)bindings[5];
        this.btnLogin = (TextView)bindings[1];
        // Clears the tag once the view has been located, so the view no longer carries its binding
        // marker.
        this.btnLogin.setTag(null);
        this.buttonSubmit = (Button)bindings[2];
        this.buttonSubmit.setTag(null);
        this.editConfirm = (EditText)bindings[8];
        this.editNew = (EditText)bindings[7];
        this.editOld = (EditText)bindings[6];
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings pass, which applies mClick even while it is still
        // null.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone is enough to apply everything, because the mask in executeBindings
            // includes it.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * True while any change set by a setter or invalidateAll is still waiting for executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    /**
     * Only variable id 3, the click listener, is accepted; any other id returns false and changes
     * nothing. A non-null value that is not an OnClickListener throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setClick((View.OnClickListener)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            // Sets the click bit; with mask 3 in executeBindings, 1 & 3 = 1, so the next pass
            // reapplies the listener.
            mDirtyFlags |= 1L;
        }
        // Observers are told about property id 3, the same id setVariable dispatches on.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    /**
     * The super call registers 0 observable fields, so there is no field change to react to and
     * this always reports none.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset under the lock: a setter that runs after this point sets its bit
            // again and is handled by a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener click = mClick;
        // Mask 3 covers the click bit and the full-rebind bit; after invalidateAll the flags are
        // 2, and 2 & 3 = 2, so both views get the listener.
        if((dirtyFlags & 3L) != 0L) {
            this.btnLogin.setOnClickListener(click);
            this.buttonSubmit.setOnClickListener(click);
        }
    }

    /**
     * The overloads without a component pass the default DataBindingComponent.
     */
    @NonNull
    public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_update_password, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag check still applies.
        return bind(inflater.inflate(R.layout.activity_update_password, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityUpdatePasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUpdatePasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is null or differs, for example the root of another layout, fails this
        // check and throws.
        if(!"layout/activity_update_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUpdatePasswordBinding(bindingComponent, view);
    }
}
