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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.xyd.R;
import com.android.xyd.model.ProductModel;
import com.android.xyd.utils.CommonMethods;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds fragment_special_price, one page of the home special-price pager, with two variables.
 * The model fills the name, unit and both prices; click is shared by the card and its add button.
 */
public class FragmentSpecialPriceBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 0 to 5 are the root and the bound views, found by their tags. Only the image is
        // found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 6);
    }

    // views
    @NonNull
    public final SimpleDraweeView image;
    @NonNull
    public final ImageView imageAdd;
    @NonNull
    public final LinearLayout linearContainer;
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView textPriceNormal;
    @NonNull
    public final TextView textPriceSpecial;
    @NonNull
    public final TextView textUnit;
    // variables
    @Nullable
    private View.OnClickListener mClick;
    @Nullable
    private ProductModel mModel;

    public FragmentSpecialPriceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 slots cover indexes 0 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.image = (SimpleDraweeView) bindings[6];
        this.imageAdd = (ImageView) bindings[5];
        this.imageAdd.setTag(null);
        this.linearContainer = (LinearLayout) bindings[0];
        // The root is also the card, so its layout tag is cleared here like the others.
        this.linearContainer.setTag(null);
        this.textName = (TextView) bindings[1];
        this.textName.setTag(null);
        this.textPriceNormal = (TextView) bindings[4];
        this.textPriceNormal.setTag(null);
        this.textPriceSpecial = (TextView) bindings[3];
        this.textPriceSpecial.setTag(null);
        this.textUnit = (TextView) bindings[2];
        this.textUnit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full rebind. Mask 0x5 is click (0x1) or full, mask 0x6 is model
                // (0x2) or full.
                mDirtyFlags = 0x4L;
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
        // Ids 3 and 6 are click and model. Other ids return false, and a value of the wrong type
        // throws ClassCastException.
        if (3 == variableId) {
            setClick((View.OnClickListener) variable);
        }
        else if (6 == variableId) {
            setModel((ProductModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    public void setModel(@Nullable ProductModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public ProductModel getModel() {
        return mModel;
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
        String modelProductName = null;
        String modelUnitString = null;
        float modelProductPrice = 0f;
        float modelProductSpecialPrice = 0f;
        String normalPriceText = null;
        String specialPriceText = null;
        View.OnClickListener click = mClick;
        ProductModel model = mModel;

        if ((dirtyFlags & 0x6L) != 0) {
            // A null model leaves the name and unit null and formats both prices as 0.
            if (model != null) {
                // read model.productName
                modelProductName = model.realmGet$productName();
                // read model.unitString
                modelUnitString = model.getUnitString();
                // read model.productPrice
                modelProductPrice = model.realmGet$productPrice();
                // read model.productSpecialPrice
                modelProductSpecialPrice = model.realmGet$productSpecialPrice();
            }
            // read CommonMethods.parsePriceChar(model.productSpecialPrice, true)
            specialPriceText = CommonMethods.parsePriceChar(modelProductSpecialPrice, true);
            // read CommonMethods.parsePriceChar(model.productPrice, false)
            normalPriceText = CommonMethods.parsePriceChar(modelProductPrice, false);
        }
        // The card and the add button share the listener, which tells them apart by view id.
        if ((dirtyFlags & 0x5L) != 0) {
            this.imageAdd.setOnClickListener(click);
            this.linearContainer.setOnClickListener(click);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.textName, modelProductName);
            TextViewBindingAdapter.setText(this.textPriceNormal, normalPriceText);
            TextViewBindingAdapter.setText(this.textPriceSpecial, specialPriceText);
            TextViewBindingAdapter.setText(this.textUnit, modelUnitString);
        }
    }

    @NonNull
    public static FragmentSpecialPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSpecialPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentSpecialPriceBinding>inflate(inflater, R.layout.fragment_special_price, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSpecialPriceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSpecialPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, then passed through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_special_price, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSpecialPriceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSpecialPriceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker is accepted. Any other tag, or none, throws.
        if (!"layout/fragment_special_price_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSpecialPriceBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
