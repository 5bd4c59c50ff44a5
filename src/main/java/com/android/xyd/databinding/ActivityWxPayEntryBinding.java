/*
 * Maps a layout with an image, a message text and two buttons to typed fields, and keeps one
 * shared click listener on both buttons. An instance comes from the static inflate or bind
 * methods. The constructor locates views by slot index, then schedules a full rebind. setClick
 * records the listener, sets dirty bit 1 and requests a rebind. executeBindings snapshots and
 * clears the bits under the instance lock and sets the listener on both buttons when bit 1 or the
 * full-rebind bit 2 is present.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.xyd.R;

public class ActivityWxPayEntryBinding extends ViewDataBinding {
    /**
     * No included sub-layouts, so null is passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the image and message views in slots 3 and 4; slots 0 to 2 hold the root and the two
     * buttons.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button buttonMain;
    @NonNull
    public final Button buttonOrder;
    @NonNull
    public final ImageView imageResult;
    /**
     * Pending-work bits guarded by synchronizing on this: 1 for a new click listener, 2 for a full
     * rebind.
     */
    private long mDirtyFlags;
    @Nullable
    private View.OnClickListener mClick;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView textMessage;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_result, 3);
        sViewsWithIds.put(R.id.text_message, 4);
    }
    public ActivityWxPayEntryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits set, then narrowed to the full-rebind bit by invalidateAll at the end of the
        // constructor.
        mDirtyFlags = -1L;
        // Five slots; the casts below depend on each view landing in the index used here.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.buttonMain = (Button)bindings[2];
        // The located button's tag is cleared so it keeps no binding marker.
        this.buttonMain.setTag(null);
        this.buttonOrder = (Button)bindings[1];
        this.buttonOrder.setTag(null);
        this.imageResult = (ImageView)bindings[3];
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.textMessage = (TextView)bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone suffices: the executeBindings mask 3 contains it, so a pass after this
            // applies the listener.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * True until executeBindings has consumed every pending bit.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    /**
     * Accepts only variable id 3 and routes it to setClick; other ids return false, and a value of
     * another type throws ClassCastException.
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
            // 1 & 3 = 1, so the next executeBindings pass puts the new listener, or null, on both
            // buttons.
            mDirtyFlags |= 1L;
        }
        // Uses property id 3, matching the id handled in setVariable.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    /**
     * No observable fields are tracked (0 was passed to the super constructor), so this always
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Clearing inside the lock means a setClick that runs after this point re-marks its
            // bit for a later pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener click = mClick;
        // Mask 3 is the click bit plus the full-rebind bit; flags of 2 after invalidateAll give 2
        // & 3 = 2, so the listener is applied.
        if((dirtyFlags & 3L) != 0L) {
            this.buttonMain.setOnClickListener(click);
            this.buttonOrder.setOnClickListener(click);
        }
    }

    /**
     * Without an explicit component these overloads use the default DataBindingComponent.
     */
    @NonNull
    public static ActivityWxPayEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWxPayEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_wx_pay_entry, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityWxPayEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWxPayEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then calls bind so the root tag is still checked.
        return bind(inflater.inflate(R.layout.activity_wx_pay_entry, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityWxPayEntryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWxPayEntryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag on the root fails equals here and throws, so a view from another
        // layout is rejected.
        if(!"layout/activity_wx_pay_entry_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWxPayEntryBinding(bindingComponent, view);
    }
}
