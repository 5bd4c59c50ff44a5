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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.xyd.R;
import com.android.xyd.model.VersionModel;

/**
 * Binds layout_update_hint_dialog with two variables. update fills the title, the release notes
 * and the decline label. click is only stored: the two buttons call the hosting activity's
 * onClick(View) through android:onClick in the layout.
 */
public class LayoutUpdateHintDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 0 to 3 are the root and the bound texts, found by their tags. Only the accept
        // button is found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_position, 4);
    }

    // views
    @NonNull
    public final Button btnNavigation;
    @NonNull
    public final Button btnPosition;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    public final TextView textUpdateContent;
    // variables
    @Nullable
    private View.OnClickListener mClick;
    @Nullable
    private VersionModel mUpdate;

    public LayoutUpdateHintDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 slots cover indexes 0 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnNavigation = (Button) bindings[3];
        this.btnNavigation.setTag(null);
        this.btnPosition = (Button) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.textUpdateContent = (TextView) bindings[2];
        this.textUpdateContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full rebind. Mask 0x3 in executeBindings is update (0x1) or full.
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
        // Ids 3 and 7 are click and update. Other ids return false, and a value of the wrong type
        // throws ClassCastException.
        if (3 == variableId) {
            setClick((View.OnClickListener) variable);
        }
        else if (7 == variableId) {
            setUpdate((VersionModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the listener. No view uses it, so no dirty bit is set and no rebind is
     * requested.
     */
    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
    }

    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    public void setUpdate(@Nullable VersionModel Update) {
        this.mUpdate = Update;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Nullable
    public VersionModel getUpdate() {
        return mUpdate;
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
        String updateVersionName = null;
        String updateContent = null;
        boolean updateIsFUpdate = false;
        String titleText = null;
        String navigationText = null;
        VersionModel update = mUpdate;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null update leaves the notes null and counts as an optional update.
            if (update != null) {
                // read update.versionName
                updateVersionName = update.versionName;
                // read update.content
                updateContent = update.content;
                // read update.isFUpdate
                updateIsFUpdate = update.isFUpdate;
            }
            // read "发现新版本 " + update.versionName
            titleText = "\u53d1\u73b0\u65b0\u7248\u672c " + updateVersionName;
            // Declining a forced update ends the app, so that button says so: "退出" (exit) for a
            // forced update, "以后再说" (later) otherwise.
            navigationText = updateIsFUpdate ? "\u9000\u51fa" : "\u4ee5\u540e\u518d\u8bf4";
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.btnNavigation, navigationText);
            TextViewBindingAdapter.setText(this.mboundView1, titleText);
            TextViewBindingAdapter.setText(this.textUpdateContent, updateContent);
        }
    }

    @NonNull
    public static LayoutUpdateHintDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutUpdateHintDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutUpdateHintDialogBinding>inflate(inflater, R.layout.layout_update_hint_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutUpdateHintDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutUpdateHintDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, then passed through the tag check in bind.
        return bind(inflater.inflate(R.layout.layout_update_hint_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutUpdateHintDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutUpdateHintDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker is accepted. Any other tag, or none, throws.
        if (!"layout/layout_update_hint_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutUpdateHintDialogBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
