/*
 * Connects the phone-binding screen's layout to Java code and wires one click listener to its
 * register and send-code views. The constructor pulls seven views out of the inflated hierarchy
 * and exposes six of them as public fields. Changes are recorded in a dirty-flag word: setClick
 * and invalidateAll set bits and ask for a rebind, and executeBindings later reads and clears
 * those bits under the object's lock before it touches any view. The static inflate and bind
 * methods are the entry points, and bind rejects any root whose tag does not name this layout.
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
import android.widget.TextView;

import com.android.xyd.R;

public class ActivityBindPhoneBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views found by id are mapped here to their slots in the bindings array (3 to 6). Slots 0
        // to 2 (root, send-code text, register button) are not in this table and are found through
        // their layout tags instead, so new entries must not reuse those indexes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_phone, 3);
        sViewsWithIds.put(R.id.edit_code, 4);
        sViewsWithIds.put(R.id.edit_password, 5);
        sViewsWithIds.put(R.id.edit_invite_code, 6);
    }

    @NonNull
    public final Button btnRegister;
    @NonNull
    public final TextView btnSendCode;
    @NonNull
    public final EditText editCode;
    @NonNull
    public final EditText editInviteCode;
    @NonNull
    public final EditText editPassword;
    @NonNull
    public final EditText editPhone;
    /**
     * Bit 0x1 marks a changed click listener and bit 0x2 marks a full invalidation. The field
     * starts at -1 (all bits set), but the constructor's call to invalidateAll overwrites it with
     * 0x2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private View.OnClickListener mClick;
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityBindPhoneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the hierarchy under root into a 7-slot array. Each cast below must match that
        // view's type in the layout, or construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnRegister = (Button) bindings[2];
        // Views reached through a layout tag have the tag cleared once they are found; the edit
        // texts found by id keep theirs.
        this.btnRegister.setTag(null);
        this.btnSendCode = (TextView) bindings[1];
        this.btnSendCode.setTag(null);
        this.editCode = (EditText) bindings[4];
        this.editInviteCode = (EditText) bindings[6];
        this.editPassword = (EditText) bindings[5];
        this.editPhone = (EditText) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view. invalidateAll then queues the first
        // executeBindings pass, so listeners get applied even if setClick is never called.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is dropped. 0x2 alone still passes the
            // 0x3 test in executeBindings, so the listener is reapplied anyway.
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
        // Only id 3 is accepted, and any other id returns false. An object passed with id 3 that
        // is not an OnClickListener fails the cast with ClassCastException.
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
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags, so a change made while a pass is running is kept for the next pass.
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
        switch (localFieldId) {
            default:
                // The super constructor was given 0 observed local fields, so every field-change
                // callback reports no change.
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking a snapshot and resetting in one locked block means bits set afterwards start
            // a later pass instead of being wiped before anyone sees them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener click = mClick;
        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so both views
        // receive mClick even if it is still null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnRegister.setOnClickListener(click);
            this.btnSendCode.setOnClickListener(click);
        }
    }

    @NonNull
    public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is false, root only supplies layout params and the inflated view is
        // not added to it.
        return DataBindingUtil.<ActivityBindPhoneBinding>inflate(inflater, com.android.xyd.R.layout.activity_bind_phone, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container, and then
        // passes through the tag check in bind.
        return bind(inflater.inflate(com.android.xyd.R.layout.activity_bind_phone, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBindPhoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBindPhoneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, which is set when the layout is inflated. Any
        // other view, including one from a different layout, throws here.
        if (!"layout/activity_bind_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBindPhoneBinding(bindingComponent, view);
    }
}
