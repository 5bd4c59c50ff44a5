/*
 * Gives typed access to a password-reset form with three text fields and two buttons, and it
 * reapplies one shared click listener to both buttons. The factories check the root tag in bind
 * and then run the constructor, which maps six slots, stores the views and calls invalidateAll.
 * setClick stores the listener and sets a dirty bit. executeBindings clears the bits under the
 * object lock and assigns the stored listener to the send and submit buttons together.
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
import android.widget.LinearLayout;

import com.android.xyd.R;

/**
 * Binds activity_reset and passes one click listener to the send-code and submit buttons.
 */
public class ActivityResetBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The three text fields have ids but no binding expressions, so they are found by id into
        // slots 3 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_phone, 3);
        sViewsWithIds.put(R.id.edit_code, 4);
        sViewsWithIds.put(R.id.edit_password, 5);
    }

    @NonNull
    public final Button buttonSend;
    @NonNull
    public final Button buttonSubmit;
    @NonNull
    public final EditText editCode;
    @NonNull
    public final EditText editPassword;
    @NonNull
    public final EditText editPhone;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Dirty bits: 0x1 click, 0x2 full rebind. Starting at -1 marks everything dirty
     * until the constructor's invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private View.OnClickListener mClick;

    public ActivityResetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are six slots: 0 is the root, 1 and 2 are the send and submit buttons, and 3 to 5
        // are the text fields.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.buttonSend = (Button) bindings[1];
        // Tags are cleared only on the buttons and root, which were located by binding tag; the
        // id-located text fields keep theirs.
        this.buttonSend.setTag(null);
        this.buttonSubmit = (Button) bindings[2];
        this.buttonSubmit.setTag(null);
        this.editCode = (EditText) bindings[4];
        this.editPassword = (EditText) bindings[5];
        this.editPhone = (EditText) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This comes after every field is assigned, because the pass it schedules calls
        // setOnClickListener on both buttons.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending click bit is replaced; 0x2 alone still
            // passes the executeBindings mask, so the listener is reapplied.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction until executeBindings zeroes the flags, and again
            // after setClick or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 is the only variable accepted. A value that is not a click listener under this id
        // fails the cast with ClassCastException, and other ids return false.
        if (3 == variableId) {
            setClick((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        // For example, setClick after construction turns 0x2 into 0x3, so the next pass sets the
        // listener on both buttons once.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // The change is reported under the same id that setVariable accepts, and then a rebind is
        // scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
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
            // The flags are taken and zeroed under the lock, so a setClick after this point
            // re-marks its bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener click = mClick;
        // Either the click bit or a full rebind reapplies the listener. A null listener is passed on
        // as is, which detaches it.
        if ((dirtyFlags & 0x3L) != 0) {
            // Both buttons get the same listener object, so the listener itself has to tell send
            // from submit.
            this.buttonSend.setOnClickListener(click);
            this.buttonSubmit.setOnClickListener(click);
        }
    }

    @NonNull
    public static ActivityResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns the binding it creates.
        return DataBindingUtil.<ActivityResetBinding>inflate(inflater, R.layout.activity_reset, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityResetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // This inflates with no parent and then goes through bind so the root tag is still
        // checked.
        return bind(inflater.inflate(R.layout.activity_reset, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityResetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityResetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_reset carries this tag; any other view, including one
        // with a null tag, throws here.
        if (!"layout/activity_reset_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityResetBinding(bindingComponent, view);
    }
}
