/*
 * Holds references to the ten views of the recycler_item_product layout, so a list adapter can
 * fill a product row without looking views up by id. A static inflate or bind call checks the root
 * view's layout tag. The constructor then lets the base class walk the view tree into an array
 * indexed by the numbers in sViewsWithIds, and casts each slot into its field. The layout has no
 * bound variables, so the dirty flag is set on construction and cleared by executeBindings without
 * writing to any view. Callers set view contents through the public fields.
 */
package com.android.xyd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.xyd.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class RecyclerItemProductBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each child view id to its slot in the bindings array. Slot 0 is kept for the root, so
     * the numbers run from 1 to 9. Changing a slot number here means changing the matching cast in
     * the constructor too.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view, 1);
        sViewsWithIds.put(R.id.text_sale_out, 2);
        sViewsWithIds.put(R.id.text_name, 3);
        sViewsWithIds.put(R.id.text_content, 4);
        sViewsWithIds.put(R.id.text_price, 5);
        sViewsWithIds.put(R.id.text_discount_price, 6);
        sViewsWithIds.put(R.id.text_unit, 7);
        sViewsWithIds.put(R.id.button_add, 8);
        sViewsWithIds.put(R.id.text_18_shader, 9);
    }
    // views
    @NonNull
    public final ImageView buttonAdd;
    @NonNull
    public final SimpleDraweeView imageView;
    /**
     * Root view of the item, taken from slot 0 of the bindings array.
     */
    @NonNull
    public final FrameLayout linearContainer;
    @NonNull
    public final TextView text18Shader;
    @NonNull
    public final TextView textContent;
    @NonNull
    public final TextView textDiscountPrice;
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView textPrice;
    @NonNull
    public final TextView textSaleOut;
    @NonNull
    public final TextView textUnit;

    /**
     * Bit 0x1 marks a full rebind as pending. The start value -1 has every bit set until the
     * constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public RecyclerItemProductBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array size 10 is one slot for the root plus one for each of the nine entries in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.buttonAdd = (android.widget.ImageView) bindings[8];
        this.imageView = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.linearContainer = (android.widget.FrameLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has read it; setRootTag below then links
        // this binding to the root view.
        this.linearContainer.setTag(null);
        this.text18Shader = (android.widget.TextView) bindings[9];
        this.textContent = (android.widget.TextView) bindings[4];
        this.textDiscountPrice = (android.widget.TextView) bindings[6];
        this.textName = (android.widget.TextView) bindings[3];
        this.textPrice = (android.widget.TextView) bindings[5];
        this.textSaleOut = (android.widget.TextView) bindings[2];
        this.textUnit = (android.widget.TextView) bindings[7];
        setRootTag(root);
        // Marks the bindings dirty and schedules a pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This lock pairs with the ones in hasPendingBindings and executeBindings, so the flag is
        // never read halfway through a write.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings zeroes the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever asks for a rebind.
        return false;
    }



    @Override
    protected void executeBindings() {
        // Copies and zeroes the flag under the lock so hasPendingBindings turns false. The copied
        // value is not used, since there is nothing to write to the views.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static RecyclerItemProductBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerItemProductBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot,
          @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding, which is cast to this type.
        return (RecyclerItemProductBinding)DataBindingUtil.<RecyclerItemProductBinding>inflate(inflater, com.android.xyd.R.layout.recycler_item_product, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RecyclerItemProductBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerItemProductBinding inflate(@NonNull android.view.LayoutInflater inflater,
          @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so layout params on the XML root are not applied. bind then
        // checks the tag and wraps the view.
        return bind(inflater.inflate(com.android.xyd.R.layout.recycler_item_product, null, false), bindingComponent);
    }
    @NonNull
    public static RecyclerItemProductBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerItemProductBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag comes from the root of the layout file. Any other view, or a null tag, fails
        // here before the constructor's casts can run.
        if (!"layout/recycler_item_product_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerItemProductBinding(bindingComponent, view);
    }
}
