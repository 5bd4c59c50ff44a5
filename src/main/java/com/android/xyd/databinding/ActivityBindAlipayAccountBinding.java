/*
 * Binds a UserModel and one click listener to a form with two text fields and a bind button. The
 * user's alipay object, read through realmGet$alipay, supplies the account shown in editAccount
 * and the name shown in editName. Dirty bits follow one scheme: 1 for the listener, 2 for the user
 * and 4 for a full refresh, which the constructor sets. executeBindings takes a snapshot of the
 * bits, clears them, and writes the button listener under mask 5 and the two texts under mask 6.
 * The static inflate and bind methods build instances after checking the root's tag.
 */
package com.android.xyd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.xyd.R;
import com.android.xyd.model.AccountModel;
import com.android.xyd.model.UserModel;

public class ActivityBindAlipayAccountBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final Button btnBind;
    @NonNull
    public final EditText editAccount;
    @NonNull
    public final EditText editName;
    @NonNull
    public final LinearLayout mainLayout;
    @Nullable
    private UserModel mUser;
    private long mDirtyFlags = -1L;
    @Nullable
    private OnClickListener mClick;

    public ActivityBindAlipayAccountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There is no id map, so all 4 slots, from the root layout in slot 0 to the button in slot
        // 3, are tagged views. Each has its tag cleared.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnBind = (Button) bindings[3];
        this.btnBind.setTag(null);
        this.editAccount = (EditText) bindings[2];
        this.editAccount.setTag(null);
        this.editName = (EditText) bindings[1];
        this.editName.setTag(null);
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 4 lies inside both masks 5 and 6, so the next pass sets the listener and both texts.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Id 3 routes to setClick and id 8 to setUser. Any other id returns false and changes nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setClick((OnClickListener) variable);
        } else if (8 == variableId) {
            setUser((UserModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 1, which only mask 5 matches, so only the button listener is reapplied.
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
     * Sets bit 2, which only mask 6 matches. The user's data is read again on the next pass, and
     * the listener is left as it is.
     */
    public void setUser(@Nullable UserModel User) {
        this.mUser = User;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public UserModel getUser() {
        return mUser;
    }

    /**
     * Nothing is observed. Edits made in place to the same user or account object appear only
     * after setUser or invalidateAll is called again.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are copied and zeroed under the lock. A setter that runs during the pass then
     * schedules another pass instead of being dropped.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String userAlipayAccount = null;
        AccountModel userAlipay = null;
        OnClickListener click = mClick;
        UserModel user = mUser;
        String userAlipayName = null;
        // Each link in the chain is null-checked. A null user or a null alipay leaves both strings
        // null, so both fields are cleared.
        if ((6L & dirtyFlags) != 0) {
            if (user != null) {
                userAlipay = user.realmGet$alipay();
            }
            if (userAlipay != null) {
                userAlipayAccount = userAlipay.realmGet$account();
                userAlipayName = userAlipay.realmGet$name();
            }
        }
        // Mask 5 matches the listener bit or the full-refresh bit.
        if ((5L & dirtyFlags) != 0) {
            this.btnBind.setOnClickListener(click);
        }
        // Whenever bit 2 or 4 is set, these calls replace whatever text the fields currently hold.
        if ((6L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.editAccount, userAlipayAccount);
            TextViewBindingAdapter.setText(this.editName, userAlipayName);
        }
    }

    /**
     * Falls back to the default binding component.
     */
    @NonNull
    public static ActivityBindAlipayAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBindAlipayAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout through DataBindingUtil, which returns the binding for it.
        return DataBindingUtil.inflate(inflater, R.layout.activity_bind_alipay_account, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBindAlipayAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBindAlipayAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the root's tag in bind.
        return bind(inflater.inflate(R.layout.activity_bind_alipay_account, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBindAlipayAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBindAlipayAccountBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including a missing one, throws a RuntimeException.
        if ("layout/activity_bind_alipay_account_0".equals(view.getTag())) {
            return new ActivityBindAlipayAccountBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
