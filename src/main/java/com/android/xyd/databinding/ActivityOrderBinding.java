/*
 * Holds typed references to the order form's views and wires one click listener to the submit
 * button, the appointment-time text, and the address and time rows. A caller supplies the listener
 * through setClick or setVariable. The setter raises a dirty bit and asks for a rebind, and
 * executeBindings later takes the flags under a lock and applies the listener to all four views.
 * The text inputs, the time picker and the address text are only exposed as fields and are never
 * bound.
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
import com.android.xyd.ui.view.PickTimeView;

public class ActivityOrderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only views reached by id are listed, in slots 5 to 10; slots 1 to 4 hold the four views
        // that receive the listener, located by their binding tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.text_address, 5);
        sViewsWithIds.put(R.id.edit_area, 6);
        sViewsWithIds.put(R.id.edit_amount, 7);
        sViewsWithIds.put(R.id.time_layout, 8);
        sViewsWithIds.put(R.id.pick_time_view, 9);
        sViewsWithIds.put(R.id.edit_remarks, 10);
    }
    // views
    @NonNull
    public final Button buttonSubmit;
    @NonNull
    public final EditText editAmount;
    @NonNull
    public final TextView editAppointTime;
    @NonNull
    public final EditText editArea;
    @NonNull
    public final EditText editRemarks;
    @NonNull
    public final LinearLayout linearAddress;
    @NonNull
    public final LinearLayout linearTime;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final PickTimeView pickTimeView;
    @NonNull
    public final TextView textAddress;
    @NonNull
    public final LinearLayout timeLayout;
    // variables
    @Nullable
    private View.OnClickListener mClick;

    public ActivityOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: the root, the four clickable views and the six ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.buttonSubmit = (Button) bindings[4];
        // Frees the binding marker tag once the view is stored, as with each setTag(null) in this
        // constructor.
        this.buttonSubmit.setTag(null);
        this.editAmount = (EditText) bindings[7];
        this.editAppointTime = (TextView) bindings[3];
        this.editAppointTime.setTag(null);
        this.editArea = (EditText) bindings[6];
        this.editRemarks = (EditText) bindings[10];
        this.linearAddress = (LinearLayout) bindings[1];
        this.linearAddress.setTag(null);
        this.linearTime = (LinearLayout) bindings[2];
        this.linearTime.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pickTimeView = (PickTimeView) bindings[9];
        this.textAddress = (TextView) bindings[5];
        this.timeLayout = (LinearLayout) bindings[8];
        setRootTag(root);
        // The first pass runs with mClick still null, so the four views start with no listener
        // until setClick is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full refresh; executeBindings tests mask 0x3, so this bit
                // alone makes it reapply the listener.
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
        switch (variableId) {
            // click
            case 3 :
                setClick((android.view.View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    /**
     * The listener is stored before bit 0x1 is raised, so the pass that requestRebind schedules
     * reads the new value; null is accepted and removes the listeners on that pass.
     */
    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding that property id 3 changed.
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
            // The snapshot and clear happen under the lock, so a setClick during the pass sets a
            // new bit and causes another pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener click = mClick;

        // Mask 0x3 joins bit 0x1 from setClick and bit 0x2 from invalidateAll. For example, flags
        // 0x1 pass and all four views get the current listener, while flags 0 leave them as they
        // were.
        if ((dirtyFlags & 0x3L) != 0) {
                    this.buttonSubmit.setOnClickListener(click);
                    this.editAppointTime.setOnClickListener(click);
                    this.linearAddress.setOnClickListener(click);
                    this.linearTime.setOnClickListener(click);
        }
    }

    @NonNull
    public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityOrderBinding>inflate(inflater, R.layout.activity_order, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the root's XML layout params are not resolved against a container; bind
        // then checks the root's tag.
        return bind(inflater.inflate(R.layout.activity_order, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view, including one with a null
        // tag, is rejected with the tag it had.
        if (!"layout/activity_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrderBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
