/*
 * Gives typed access to a sign-up form with four text fields, and it reapplies one shared click
 * listener to the seven clickable views. Every factory checks the root tag in bind and then runs
 * the constructor, which maps the view tree into a twelve-slot array, stores each view and calls
 * invalidateAll. setClick stores the listener and marks it dirty. executeBindings then takes and
 * clears the dirty bits under the object lock and assigns the same listener to all seven clickable
 * views in one pass.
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

/**
 * Binds activity_register and passes one click listener to the send-code, register, login and
 * privacy views and to the three third-party sign-in views.
 */
public class ActivityRegisterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The four text fields carry ids but no binding expressions, so they are located by id
        // into slots 8 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_phone, 8);
        sViewsWithIds.put(R.id.edit_code, 9);
        sViewsWithIds.put(R.id.edit_password, 10);
        sViewsWithIds.put(R.id.edit_invite_code, 11);
    }

    @NonNull
    public final TextView btnLogin;
    @NonNull
    public final TextView btnPrivacy;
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
    @NonNull
    public final ImageView imageQq;
    @NonNull
    public final ImageView imageSina;
    @NonNull
    public final ImageView imageWechat;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Dirty bits: 0x1 click, 0x2 full rebind. Starting at -1 marks everything dirty
     * until the constructor's invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private View.OnClickListener mClick;

    public ActivityRegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are 12 slots: 0 is the root, 1 to 7 are the tagged clickable views, and 8 to 11
        // are the text fields.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnLogin = (TextView) bindings[3];
        // Tags are cleared only on the root and the seven views located by binding tag; the text
        // fields found by id keep theirs.
        this.btnLogin.setTag(null);
        this.btnPrivacy = (TextView) bindings[4];
        this.btnPrivacy.setTag(null);
        this.btnRegister = (Button) bindings[2];
        this.btnRegister.setTag(null);
        this.btnSendCode = (TextView) bindings[1];
        this.btnSendCode.setTag(null);
        this.editCode = (EditText) bindings[9];
        this.editInviteCode = (EditText) bindings[11];
        this.editPassword = (EditText) bindings[10];
        this.editPhone = (EditText) bindings[8];
        this.imageQq = (ImageView) bindings[7];
        this.imageQq.setTag(null);
        this.imageSina = (ImageView) bindings[6];
        this.imageSina.setTag(null);
        this.imageWechat = (ImageView) bindings[5];
        this.imageWechat.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after every field is assigned, because the first pass it schedules sets
        // listeners on all seven clickable views.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending click bit is dropped; the listener is
            // still reapplied because 0x2 passes the executeBindings mask.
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
        // fails the cast with ClassCastException, and any other id returns false.
        if (3 == variableId) {
            setClick((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        // For example, if the constructor left 0x2 and setClick adds 0x1, the flags are 0x3, and
        // one pass applies the listener and leaves 0.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // The change is reported under the same id that setVariable accepts before the rebind is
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
            // The flags are taken and zeroed in one locked step, so a setClick after this point
            // sets its bit again and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener click = mClick;
        // Either the click bit or a full rebind reapplies the listener. A null listener is passed on
        // as is, which detaches it.
        if ((dirtyFlags & 0x3L) != 0) {
            // All seven views receive the same listener object, so any per-view behaviour has to
            // come from the listener checking which view it was given.
            this.btnLogin.setOnClickListener(click);
            this.btnPrivacy.setOnClickListener(click);
            this.btnRegister.setOnClickListener(click);
            this.btnSendCode.setOnClickListener(click);
            this.imageQq.setOnClickListener(click);
            this.imageSina.setOnClickListener(click);
            this.imageWechat.setOnClickListener(click);
        }
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns the binding it builds.
        return DataBindingUtil.<ActivityRegisterBinding>inflate(inflater, R.layout.activity_register, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // This inflates with no parent and then goes through bind so the tag check still runs.
        return bind(inflater.inflate(R.layout.activity_register, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_register carries this tag; any other view, including
        // one with a null tag, throws before any child is cast.
        if (!"layout/activity_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegisterBinding(bindingComponent, view);
    }
}
