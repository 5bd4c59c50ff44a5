/*
 * Binds the "me" tab layout to one click listener. The constructor gets the views from mapBindings
 * by slot and keeps them in final fields. It then clears the binding tags and marks a full rebind.
 * setClick stores the listener, sets a dirty bit and asks for a rebind; executeBindings later
 * takes and clears the flags under the lock and hands the listener to 15 views. The static inflate
 * and bind methods both end in the constructor, and mDirtyFlags, guarded by synchronized(this), is
 * the state they share.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.xyd.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds fragment_me, the "me" tab, with one variable, click. The listener is set on the name, the
 * invite rows and every menu entry; the fragment fills the user header itself.
 */
public class FragmentMeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 15 are the clickable views, found by their binding tags. The avatar and the
        // credit line are found by these ids.
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the casts in the constructor; changing one without the
        // other yields the wrong view or a ClassCastException.
        sViewsWithIds.put(R.id.image_avatar, 16);
        sViewsWithIds.put(R.id.text_trust_account, 17);
    }

    // views
    @NonNull
    public final SimpleDraweeView imageAvatar;
    @NonNull
    public final LinearLayout linearAddress;
    @NonNull
    public final LinearLayout linearCashFlow;
    @NonNull
    public final LinearLayout linearCode;
    @NonNull
    public final LinearLayout linearCoupons;
    @NonNull
    public final LinearLayout linearHomeKeeping;
    @NonNull
    public final LinearLayout linearInviteInfo;
    @NonNull
    public final LinearLayout linearItemCanceled;
    @NonNull
    public final LinearLayout linearItemCompleted;
    @NonNull
    public final LinearLayout linearItemDelivering;
    @NonNull
    public final LinearLayout linearItemWaitDelivery;
    @NonNull
    public final LinearLayout linearItemWaitPay;
    @NonNull
    public final LinearLayout linearOrderAll;
    @NonNull
    public final LinearLayout linearSettings;
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    public final TextView textInviteCode;
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView textTrustAccount;
    // variables
    @Nullable
    private View.OnClickListener mClick;

    public FragmentMeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are tracked, which is why onFieldChange can return
        // false.
        super(bindingComponent, root, 0);
        // 18 slots cover indexes 0 to 17.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        // Views found by id keep their own tags; only views reached through binding tags have them
        // cleared below.
        this.imageAvatar = (SimpleDraweeView) bindings[16];
        this.linearAddress = (LinearLayout) bindings[11];
        // Clearing the tag removes the marker mapBindings used to locate this view, leaving the
        // tag free for app code.
        this.linearAddress.setTag(null);
        this.linearCashFlow = (LinearLayout) bindings[13];
        this.linearCashFlow.setTag(null);
        this.linearCode = (LinearLayout) bindings[4];
        this.linearCode.setTag(null);
        this.linearCoupons = (LinearLayout) bindings[12];
        this.linearCoupons.setTag(null);
        this.linearHomeKeeping = (LinearLayout) bindings[14];
        this.linearHomeKeeping.setTag(null);
        this.linearInviteInfo = (LinearLayout) bindings[2];
        this.linearInviteInfo.setTag(null);
        this.linearItemCanceled = (LinearLayout) bindings[10];
        this.linearItemCanceled.setTag(null);
        this.linearItemCompleted = (LinearLayout) bindings[9];
        this.linearItemCompleted.setTag(null);
        this.linearItemDelivering = (LinearLayout) bindings[8];
        this.linearItemDelivering.setTag(null);
        this.linearItemWaitDelivery = (LinearLayout) bindings[7];
        this.linearItemWaitDelivery.setTag(null);
        this.linearItemWaitPay = (LinearLayout) bindings[6];
        this.linearItemWaitPay.setTag(null);
        this.linearOrderAll = (LinearLayout) bindings[5];
        this.linearOrderAll.setTag(null);
        this.linearSettings = (LinearLayout) bindings[15];
        this.linearSettings.setTag(null);
        // The root's layout marker is cleared here; setRootTag below then records this binding on
        // the root.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.textInviteCode = (TextView) bindings[3];
        this.textInviteCode.setTag(null);
        this.textName = (TextView) bindings[1];
        this.textName.setTag(null);
        this.textTrustAccount = (TextView) bindings[17];
        setRootTag(root);
        // Starting from 0x2 makes the first executeBindings attach the current listener, null
        // until setClick runs, to every entry.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which setClick and executeBindings also change, so no flag
        // set during a snapshot is lost.
        synchronized(this) {
                // 0x2 is the full rebind. Mask 0x3 in executeBindings is click (0x1) or full.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field holds before
            // invalidateAll runs.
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
            // A value that is not a View.OnClickListener throws ClassCastException; null is
            // accepted and later detaches the listener.
            setClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        // The field is written before the flag is set, so the rebind that follows reads the new
        // listener.
        this.mClick = Click;
        synchronized(this) {
            // OR keeps a pending full-rebind bit; for example 0x2 | 0x1 = 0x3 still passes the 0x3
            // mask, and the views are updated only once.
            mDirtyFlags |= 0x1L;
        }
        // Id 3 matches the id setVariable accepts, so observers of this binding are told about the
        // change.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, so a setClick that arrives afterwards
        // sets its bit again and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is read once, so all 15 views get the same instance even if setClick runs
        // meanwhile.
        View.OnClickListener click = mClick;

        // One listener serves every entry. A null listener detaches it from all of them.
        if ((dirtyFlags & 0x3L) != 0) {
            this.linearAddress.setOnClickListener(click);
            this.linearCashFlow.setOnClickListener(click);
            this.linearCode.setOnClickListener(click);
            this.linearCoupons.setOnClickListener(click);
            this.linearHomeKeeping.setOnClickListener(click);
            this.linearInviteInfo.setOnClickListener(click);
            this.linearItemCanceled.setOnClickListener(click);
            this.linearItemCompleted.setOnClickListener(click);
            this.linearItemDelivering.setOnClickListener(click);
            this.linearItemWaitDelivery.setOnClickListener(click);
            this.linearItemWaitPay.setOnClickListener(click);
            this.linearOrderAll.setOnClickListener(click);
            this.linearSettings.setOnClickListener(click);
            this.textInviteCode.setOnClickListener(click);
            this.textName.setOnClickListener(click);
        }
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component on to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding; with attachToRoot false,
        // root only supplies layout params.
        return DataBindingUtil.<FragmentMeBinding>inflate(inflater, R.layout.fragment_me, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the two-argument inflate, with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, then passed through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_me, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMeBinding bind(@NonNull View view) {
        // Passes the default component on to the tag-checking bind.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker is accepted. Any other tag, or none, throws.
        if (!"layout/fragment_me_0".equals(view.getTag())) {
            // The message shows the tag that was found, for example null for an untagged view.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // bindingComponent may be null and is passed as it is to the constructor.
        return new FragmentMeBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
