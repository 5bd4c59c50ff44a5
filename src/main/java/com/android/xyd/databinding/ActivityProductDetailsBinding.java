/*
 * Exposes the product details screen's views and binds two values: a click listener shared by four
 * controls, and a nullable cart count. setClick and setCount, or setVariable with ids 3 and 4,
 * store the value, raise a dirty bit and request a rebind. executeBindings then takes the flags
 * under a lock, writes the count text, and switches between the add-to-cart button and the
 * quantity-control row depending on whether the count is zero. The banner, web view and product
 * text views are left for the caller to fill.
 */
package com.android.xyd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.xyd.R;
import com.youth.banner.Banner;

public class ActivityProductDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Thirteen ids fill slots 7 to 19. Slots 1 to 6 hold the bound views, located by their
        // binding tags, and slot 0 is the root FrameLayout.
        sViewsWithIds.put(R.id.action_bar_linear_title, 7);
        sViewsWithIds.put(R.id.action_bar_image_left, 8);
        sViewsWithIds.put(R.id.action_bar_text_title, 9);
        sViewsWithIds.put(R.id.details_banner, 10);
        sViewsWithIds.put(R.id.text_name, 11);
        sViewsWithIds.put(R.id.text_desc, 12);
        sViewsWithIds.put(R.id.text_price, 13);
        sViewsWithIds.put(R.id.text_price_type, 14);
        sViewsWithIds.put(R.id.text_discount_price, 15);
        sViewsWithIds.put(R.id.text_unit, 16);
        sViewsWithIds.put(R.id.text_date, 17);
        sViewsWithIds.put(R.id.text_special_notice, 18);
        sViewsWithIds.put(R.id.web_view, 19);
    }
    // views
    @NonNull
    public final ImageView actionBarImageLeft;
    @NonNull
    public final LinearLayout actionBarLinearTitle;
    @NonNull
    public final TextView actionBarRight;
    @NonNull
    public final TextView actionBarTextTitle;
    @NonNull
    public final ImageView buttonAdd;
    @NonNull
    public final Button buttonAddCar;
    @NonNull
    public final ImageView buttonLess;
    @NonNull
    public final Banner detailsBanner;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    public final TextView textCount;
    @NonNull
    public final TextView textDate;
    @NonNull
    public final TextView textDesc;
    @NonNull
    public final TextView textDiscountPrice;
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView textPrice;
    @NonNull
    public final TextView textPriceType;
    @NonNull
    public final TextView textSpecialNotice;
    @NonNull
    public final TextView textUnit;
    @NonNull
    public final WebView webView;
    // variables
    @Nullable
    private Integer mCount;
    @Nullable
    private View.OnClickListener mClick;

    public ActivityProductDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twenty slots; each cast below depends on the layout having a view of that type in that
        // slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.actionBarImageLeft = (ImageView) bindings[8];
        this.actionBarLinearTitle = (LinearLayout) bindings[7];
        this.actionBarRight = (TextView) bindings[1];
        // Frees the binding marker tag now that the view is stored, as with each setTag(null) in
        // this constructor.
        this.actionBarRight.setTag(null);
        this.actionBarTextTitle = (TextView) bindings[9];
        this.buttonAdd = (ImageView) bindings[6];
        this.buttonAdd.setTag(null);
        this.buttonAddCar = (Button) bindings[2];
        this.buttonAddCar.setTag(null);
        this.buttonLess = (ImageView) bindings[4];
        this.buttonLess.setTag(null);
        this.detailsBanner = (Banner) bindings[10];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.textCount = (TextView) bindings[5];
        this.textCount.setTag(null);
        this.textDate = (TextView) bindings[17];
        this.textDesc = (TextView) bindings[12];
        this.textDiscountPrice = (TextView) bindings[15];
        this.textName = (TextView) bindings[11];
        this.textPrice = (TextView) bindings[13];
        this.textPriceType = (TextView) bindings[14];
        this.textSpecialNotice = (TextView) bindings[18];
        this.textUnit = (TextView) bindings[16];
        this.webView = (WebView) bindings[19];
        setRootTag(root);
        // The first pass runs with mCount null and mClick null: the count text becomes "null", the
        // add button shows and the quantity row is hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag bits are 0x1 for click, 0x2 for count and 0x4 for a full refresh; 0x4 lies
                // inside both masks 0x5 and 0x6, so a full refresh reapplies the listener and the
                // count together.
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
        // Id 3 maps to click and id 4 to count, the same ids the setters pass to
        // notifyPropertyChanged. Other ids return false and store nothing, and a value of the
        // wrong type throws at the cast.
        switch (variableId) {
            // click
            case 3 :
                setClick((android.view.View.OnClickListener) variable);
                break;
            // count
            case 4 :
                setCount((Integer) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        // The listener is stored before bit 0x1 is raised, so the scheduled pass reads the new
        // value; null clears the listeners on all four controls.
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
    public void setCount(@Nullable Integer Count) {
        // The count is stored before bit 0x2 is raised, so the next pass recomputes the text and
        // both visibilities; null is accepted.
        this.mCount = Count;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public Integer getCount() {
        return mCount;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a setter called during the pass sets a
        // fresh bit and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int countButtonAddCarVisibility = 0;
        String countString = null;
        android.view.View.OnClickListener click = mClick;
        java.lang.Integer count = mCount;
        int countMboundView3Visibility = 0;

        if ((dirtyFlags & 0x6L) != 0) {
                    // Concatenation turns a null count into the text "null", while safeUnbox below
                    // treats null as 0, so a null count takes the zero branch for visibility.
                    countString = "" + count;
                    int countUnboxed = DynamicUtil.safeUnbox(count);
                    boolean countNotZero = countUnboxed != 0;
                    boolean countZero = countUnboxed == 0;
                    // These bits go only into the local copy and record which branch of each test
                    // was taken; mDirtyFlags is not touched.
                    if((dirtyFlags & 0x6L) != 0) {
                        if(countNotZero) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                    if((dirtyFlags & 0x6L) != 0) {
                        if(countZero) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }
                    // the count controls are shown once the product is in the cart, the add button otherwise
                    countMboundView3Visibility = ((countNotZero) ? (View.VISIBLE) : (View.GONE));
                    // Worked example: a count of 3 makes countNotZero true, so the row in slot 3
                    // is VISIBLE, buttonAddCar is GONE and the text is "3"; a count of 0 or null
                    // reverses both visibilities.
                    countButtonAddCarVisibility = ((countZero) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {
                    // Mask 0x5 fires on setClick or a full refresh, and a setCount alone leaves
                    // the listeners in place.
                    this.actionBarRight.setOnClickListener(click);
                    this.buttonAdd.setOnClickListener(click);
                    this.buttonAddCar.setOnClickListener(click);
                    this.buttonLess.setOnClickListener(click);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                    // Mask 0x6 fires on setCount or a full refresh, so a setClick alone leaves the
                    // visibility and text as they were.
                    this.buttonAddCar.setVisibility(countButtonAddCarVisibility);
                    this.mboundView3.setVisibility(countMboundView3Visibility);
                    TextViewBindingAdapter.setText(this.textCount, countString);
        }
    }

    @NonNull
    public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityProductDetailsBinding>inflate(inflater, R.layout.activity_product_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the root's XML layout params are not resolved against a container; bind
        // then checks the root's tag.
        return bind(inflater.inflate(R.layout.activity_product_details, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityProductDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityProductDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view, including one with a null
        // tag, is rejected with the tag it had.
        if (!"layout/activity_product_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityProductDetailsBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
