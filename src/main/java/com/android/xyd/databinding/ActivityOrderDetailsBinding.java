/*
 * Binds an order-details layout to an OrderDetailsModel and one shared click listener, writing
 * texts, prices and visibilities into its views. The constructor resolves 27 views through
 * mapBindings, clears the tags of views driven by expressions and schedules a full rebind.
 * setModel and setClick store their value, mark a dirty bit and request a rebind. executeBindings
 * later takes those bits under the object's lock, reads the order and address fields with a null
 * check at each level, derives display values and writes them to the views. The static inflate and
 * bind methods create an instance, either from the layout resource or from a view that is already
 * inflated.
 */
package com.android.xyd.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.xyd.R;
import com.android.xyd.model.Constant;
import com.android.xyd.model.OrderDetailsModel;

public class ActivityOrderDetailsBinding extends ViewDataBinding {
    /**
     * No included layouts are bound, so mapBindings receives null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views without a binding expression are found by resource id instead of by tag; each id maps
     * to its slot, 21 to 26, in the bindings array that the constructor reads.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_status, 21);
        sViewsWithIds.put(R.id.text_status, 22);
        sViewsWithIds.put(R.id.recycler, 23);
        sViewsWithIds.put(R.id.linear_coupons, 24);
        sViewsWithIds.put(R.id.text_appoint_time, 25);
        sViewsWithIds.put(R.id.text_pay_way, 26);
    }

    /**
     * These five buttons all receive the same click listener in executeBindings; call and pay also
     * get a visibility that depends on the order status.
     */
    @NonNull
    public final android.widget.Button buttonCall;
    @NonNull
    public final android.widget.Button buttonCancel;
    @NonNull
    public final android.widget.Button buttonCopy;
    @NonNull
    public final android.widget.Button buttonExpand;
    @NonNull
    public final android.widget.Button buttonPay;
    /**
     * executeBindings never writes imageStatus, linearCoupons, recycler, textAppointTime,
     * textPayWay or textStatus; they are public so that code holding the binding can fill them.
     */
    @NonNull
    public final android.widget.ImageView imageStatus;
    @NonNull
    public final android.widget.LinearLayout linearCoupons;
    @NonNull
    public final android.widget.LinearLayout linearOptions;
    @NonNull
    public final android.widget.LinearLayout linearPayWay;
    @NonNull
    public final android.widget.LinearLayout linearTimeReceive;
    /**
     * Pending-change bits: 0x1 click, 0x2 model, 0x4 full refresh. The initial -1 has every bit
     * set, so hasPendingBindings reports true before the constructor reassigns it through
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    /**
     * The one listener shared by the five buttons; a null value is passed to setOnClickListener as
     * it is.
     */
    @Nullable
    private android.view.View.OnClickListener mClick;
    /**
     * The model read by executeBindings; a null model produces empty strings and default prices
     * and visibilities.
     */
    @Nullable
    private OrderDetailsModel mModel;
    /**
     * The private views from here on are written only by binding expressions and are not exposed.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout remarkLayout;
    @NonNull
    private final android.view.View canceledView;
    @NonNull
    private final android.widget.TextView discountView;
    @NonNull
    private final android.widget.TextView totalView;
    @NonNull
    private final android.widget.TextView userNameView;
    @NonNull
    private final android.widget.TextView addressView;
    @NonNull
    private final android.widget.TextView orderTimeView;
    @NonNull
    public final android.support.v7.widget.RecyclerView recycler;
    @NonNull
    public final android.widget.TextView textAppointTime;
    @NonNull
    public final android.widget.TextView textCouponsFee;
    @NonNull
    public final android.widget.TextView textOrderNo;
    @NonNull
    public final android.widget.TextView textPayWay;
    @NonNull
    public final android.widget.TextView textReason;
    @NonNull
    public final android.widget.TextView textRemark;
    @NonNull
    public final android.widget.TextView textStatus;
    @NonNull
    public final android.widget.TextView textTimeReceive;

    /**
     * Passes 0 to the superclass because no observable fields are tracked. mapBindings fills 27
     * slots: indices 0 to 20 come from tagged views and 21 to 26 from sViewsWithIds.
     */
    public ActivityOrderDetailsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.buttonCall = (android.widget.Button) bindings[20];
        // Each view found by its binding tag has the tag cleared once it is mapped; the id-mapped
        // views such as imageStatus keep their tags.
        this.buttonCall.setTag(null);
        this.buttonCancel = (android.widget.Button) bindings[19];
        this.buttonCancel.setTag(null);
        this.buttonCopy = (android.widget.Button) bindings[8];
        this.buttonCopy.setTag(null);
        this.buttonExpand = (android.widget.Button) bindings[1];
        this.buttonExpand.setTag(null);
        this.buttonPay = (android.widget.Button) bindings[18];
        this.buttonPay.setTag(null);
        this.imageStatus = (android.widget.ImageView) bindings[21];
        this.linearCoupons = (android.widget.LinearLayout) bindings[24];
        this.linearOptions = (android.widget.LinearLayout) bindings[17];
        this.linearOptions.setTag(null);
        this.linearPayWay = (android.widget.LinearLayout) bindings[12];
        this.linearPayWay.setTag(null);
        this.linearTimeReceive = (android.widget.LinearLayout) bindings[10];
        this.linearTimeReceive.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.remarkLayout = (android.widget.LinearLayout) bindings[14];
        this.remarkLayout.setTag(null);
        this.canceledView = (android.view.View) bindings[16];
        this.canceledView.setTag(null);
        this.discountView = (android.widget.TextView) bindings[3];
        this.discountView.setTag(null);
        this.totalView = (android.widget.TextView) bindings[4];
        this.totalView.setTag(null);
        this.userNameView = (android.widget.TextView) bindings[5];
        this.userNameView.setTag(null);
        this.addressView = (android.widget.TextView) bindings[6];
        this.addressView.setTag(null);
        this.orderTimeView = (android.widget.TextView) bindings[9];
        this.orderTimeView.setTag(null);
        this.recycler = (android.support.v7.widget.RecyclerView) bindings[23];
        this.textAppointTime = (android.widget.TextView) bindings[25];
        this.textCouponsFee = (android.widget.TextView) bindings[2];
        this.textCouponsFee.setTag(null);
        this.textOrderNo = (android.widget.TextView) bindings[7];
        this.textOrderNo.setTag(null);
        this.textPayWay = (android.widget.TextView) bindings[26];
        this.textReason = (android.widget.TextView) bindings[15];
        this.textReason.setTag(null);
        this.textRemark = (android.widget.TextView) bindings[13];
        this.textRemark.setTag(null);
        this.textStatus = (android.widget.TextView) bindings[22];
        this.textTimeReceive = (android.widget.TextView) bindings[11];
        this.textTimeReceive.setTag(null);
        // Tags the root so the binding can be found from it again; invalidateAll then schedules
        // the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The bits are assigned rather than OR-ed in, because 0x4 on its own already matches both
        // masks 0x5 and 0x6 and so selects every binding block.
        synchronized (this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including a change to the click listener alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        }
        else if (6 == variableId) {
            setModel((OrderDetailsModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the flag, so the next executeBindings reads the new listener;
     * only the listener block (mask 0x5) runs again, not the model block.
     */
    public void setClick(@Nullable android.view.View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public android.view.View.OnClickListener getClick() {
        return mClick;
    }
    /**
     * Bit 0x2 reruns every value derived from the model (mask 0x6) but not the listener
     * assignment. Changing the model's fields after this call triggers no rebind, since
     * onFieldChange tracks nothing; call setModel again or invalidateAll.
     */
    public void setModel(@Nullable OrderDetailsModel model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public OrderDetailsModel getModel() {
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
        java.lang.String orderNoText = null;
        java.lang.String orderTimeText = null;
        java.lang.CharSequence deliverFeePrice = null;
        boolean modelNull = false;
        int timeReceiveVisibility = 0;
        float modelOrderTotal = 0f;
        float modelOrderDeliverFee = 0f;
        boolean statusCanceled = false;
        java.lang.CharSequence discountPrice = null;
        java.lang.String userNamePhone = null;
        java.lang.String modelAddressInfoUserAddress = null;
        java.lang.String areaAddress = null;
        float modelOrderOrderOrgMoney = 0f;
        Constant.OrderStatus modelOrderOrderStatus = null;
        int optionsVisibility = 0;
        int payWayVisibility = 0;
        java.lang.String modelOrderRemarkRemark = null;
        java.lang.CharSequence couponsFeeText = null;
        int callVisibility = 0;
        // The fields are copied to locals once, so a setter on another thread cannot change the
        // values partway through this pass.
        android.view.View.OnClickListener click = mClick;
        int payVisibility = 0;
        OrderDetailsModel model = mModel;
        java.lang.String modelOrderOrderSNo = null;
        com.android.xyd.model.AddressModel modelAddressInfo = null;
        boolean statusUnpaid = false;
        com.android.xyd.model.OrderModel.RemarkModel modelOrderRemark = null;
        java.lang.String doneTimeText = null;
        int remarkVisibility = 0;
        int canceledVisibility = 0;
        long modelOrderOrderTime = 0L;
        java.lang.String parsedOrderTime = null;
        boolean statusDelivering = false;
        java.lang.String modelAddressInfoUserName = null;
        java.lang.String userNamePhoneText = null;
        java.lang.CharSequence totalPrice = null;
        java.lang.String modelOrderRemarkReason = null;
        boolean deliverFeeZero = false;
        java.lang.String modelAddressInfoUserPhone = null;
        java.lang.String addressText = null;
        java.lang.String modelAddressInfoArea = null;
        boolean modelAddressInfoNull = false;
        long modelOrderDoneTime = 0L;
        Constant.PayWay modelOrderPayWay = null;
        com.android.xyd.model.OrderModel modelOrder = null;
        boolean statusFinished = false;

        // Runs when the model changed or everything was invalidated; each read below tolerates a
        // null model, order or address.
        if ((dirtyFlags & 0x6L) != 0) {

                // read model == null
                modelNull = (model) == (null);
            // A non-null model adds 0x8 and 0x20, which later allow the order number to be read
            // and the order time to be parsed.
            if((dirtyFlags & 0x6L) != 0) {
                if(modelNull) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
                if (model != null) {
                    // read model.addressInfo
                    modelAddressInfo = model.addressInfo;
                    // read model.order
                    modelOrder = model.order;
                }

                // read model.addressInfo == null
                modelAddressInfoNull = (modelAddressInfo) == (null);
            // A non-null address adds 0x2000000 and 0x8000000, which allow the name-phone and
            // area-address strings to be built further down.
            if((dirtyFlags & 0x6L) != 0) {
                if(modelAddressInfoNull) {
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x8000000L;
                }
            }
                // With a null order these keep their defaults of 0 and null: totalPrice becomes
                // parsePriceChar(0, true), and the remark, receive-time and pay-way rows are
                // hidden. The discount is orgMoney minus total; for example 30.0 - 25.5 = 4.5 is
                // passed to parsePriceChar(4.5, false).
                if (modelOrder != null) {
                    // read model.order.total
                    modelOrderTotal = modelOrder.total;
                    // read model.order.deliverFee
                    modelOrderDeliverFee = modelOrder.deliverFee;
                    // read model.order.orderOrgMoney
                    modelOrderOrderOrgMoney = modelOrder.orderOrgMoney;
                    // read model.order.orderStatus
                    modelOrderOrderStatus = modelOrder.orderStatus;
                    // read model.order.remark
                    modelOrderRemark = modelOrder.remark;
                    // read model.order.doneTime
                    modelOrderDoneTime = modelOrder.doneTime;
                    // read model.order.payWay
                    modelOrderPayWay = modelOrder.payWay;
                }
                // read CommonMethods.parsePriceChar(model.order.total, true)
                totalPrice = com.android.xyd.utils.CommonMethods.parsePriceChar(modelOrderTotal, true);
                // read model.order.deliverFee == 0
                deliverFeeZero = (modelOrderDeliverFee==0);
                // read model.order.orderOrgMoney - model.order.total
                float discount = (modelOrderOrderOrgMoney) - (modelOrderTotal);
                // read model.order.remark == null
                boolean modelOrderRemarkNull = (modelOrderRemark) == (null);
                // read CommonMethods.parseAdTime(model.order.doneTime)
                doneTimeText = com.android.xyd.utils.CommonMethods.parseAdTime(modelOrderDoneTime);
                // read model.order.doneTime == 0
                boolean doneTimeZero = (modelOrderDoneTime==0);
                // read model.order.payWay == null
                boolean modelOrderPayWayNull = (modelOrderPayWay) == (null);
            // A non-zero delivery fee sets 0x8000 so the fee gets formatted; a zero fee shows the
            // fixed text label instead and skips the formatting.
            if((dirtyFlags & 0x6L) != 0) {
                if(deliverFeeZero) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            // A null remark hides the remark row and leaves the reason and remark texts null.
            if((dirtyFlags & 0x6L) != 0) {
                if(modelOrderRemarkNull) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
            // A doneTime of 0 hides the receive-time row; doneTimeText is still computed with
            // parseAdTime(0) but is not visible.
            if((dirtyFlags & 0x6L) != 0) {
                if(doneTimeZero) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // A null payWay hides the pay-way row.
            if((dirtyFlags & 0x6L) != 0) {
                if(modelOrderPayWayNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // A null status leaves all three checks false, so canceledView is visible and the pay
            // and call buttons are hidden.
            if (modelOrderOrderStatus != null) {
                // read model.order.orderStatus.equals(Constant.OrderStatus.canceled)
                statusCanceled = modelOrderOrderStatus.equals(Constant.OrderStatus.canceled);
                // read model.order.orderStatus.equals(Constant.OrderStatus.unpaid)
                statusUnpaid = modelOrderOrderStatus.equals(Constant.OrderStatus.unpaid);
                // read model.order.orderStatus.equals(Constant.OrderStatus.delivering)
                statusDelivering = modelOrderOrderStatus.equals(Constant.OrderStatus.delivering);
            }
            // 0x800 is set only when the order is not canceled, and it lets the finished check
            // run; a canceled order never evaluates that check.
            if((dirtyFlags & 0x6L) != 0) {
                if(statusCanceled) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x800000L;
                }
            }
            // An unpaid status is the only case that shows the pay button.
            if((dirtyFlags & 0x6L) != 0) {
                if(statusUnpaid) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            // A delivering status is the only case that shows the call button.
            if((dirtyFlags & 0x6L) != 0) {
                if(statusDelivering) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            // The reason and remark texts stay null when the order has no remark, and the remark
            // row is GONE in that case.
            if(modelOrderRemark != null) {
                // read model.order.remark.remark
                modelOrderRemarkRemark = modelOrderRemark.remark;
                // read model.order.remark.reason
                modelOrderRemarkReason = modelOrderRemark.reason;
            }

                // read CommonMethods.parsePriceChar(model.order.orderOrgMoney - model.order.total, false)
                discountPrice = com.android.xyd.utils.CommonMethods.parsePriceChar(discount, false);
                // read model.order.remark == null ? View.GONE : View.VISIBLE
                remarkVisibility = ((modelOrderRemarkNull) ? (View.GONE) : (View.VISIBLE));
                // read model.order.doneTime == 0 ? View.GONE : View.VISIBLE
                timeReceiveVisibility = ((doneTimeZero) ? (View.GONE) : (View.VISIBLE));
                // read model.order.payWay == null ? View.GONE : View.VISIBLE
                payWayVisibility = ((modelOrderPayWayNull) ? (View.GONE) : (View.VISIBLE));
                // read model.order.orderStatus.equals(Constant.OrderStatus.canceled) ? View.GONE : View.VISIBLE
                canceledVisibility = ((statusCanceled) ? (View.GONE) : (View.VISIBLE));
                // read model.order.orderStatus.equals(Constant.OrderStatus.unpaid) ? View.VISIBLE : View.GONE
                payVisibility = ((statusUnpaid) ? (View.VISIBLE) : (View.GONE));
                // read model.order.orderStatus.equals(Constant.OrderStatus.delivering) ? View.VISIBLE : View.GONE
                callVisibility = ((statusDelivering) ? (View.VISIBLE) : (View.GONE));
        }
        // Formats the fee only when it is non-zero; for example a fee of 5.0 gives
        // parsePriceChar(5.0, true).
        if ((dirtyFlags & 0x8000L) != 0) {
                // read CommonMethods.parsePriceChar(model.order.deliverFee, true)
                deliverFeePrice = com.android.xyd.utils.CommonMethods.parsePriceChar(modelOrderDeliverFee, true);
        }
        // Joins the area and the street address with no separator between them; Java string
        // concatenation writes a null part as the text null.
        if ((dirtyFlags & 0x8000000L) != 0) {
                if (modelAddressInfo != null) {
                    // read model.addressInfo.userAddress
                    modelAddressInfoUserAddress = modelAddressInfo.userAddress;
                    // read model.addressInfo.area
                    modelAddressInfoArea = modelAddressInfo.area;
                }
                // read model.addressInfo.area + model.addressInfo.userAddress
                areaAddress = (modelAddressInfoArea) + (modelAddressInfoUserAddress);
        }
        // The order number is read only for a non-null model; a null model shows an empty string
        // in the final block instead.
        if ((dirtyFlags & 0x8L) != 0) {
                if (modelOrder != null) {
                    // read model.order.orderSNo
                    modelOrderOrderSNo = modelOrder.orderSNo;
                }
        }
        // The order time is parsed only for a non-null model; if the model has no order,
        // parseAdTime(0) is called.
        if ((dirtyFlags & 0x20L) != 0) {
                if (modelOrder != null) {
                    // read model.order.orderTime
                    modelOrderOrderTime = modelOrder.orderTime;
                }
                // read CommonMethods.parseAdTime(model.order.orderTime)
                parsedOrderTime = com.android.xyd.utils.CommonMethods.parseAdTime(modelOrderOrderTime);
        }
        // The name and phone are joined with two spaces; for example name N and phone P give "N
        // P".
        if ((dirtyFlags & 0x2000000L) != 0) {
                if (modelAddressInfo != null) {
                    // read model.addressInfo.userName
                    modelAddressInfoUserName = modelAddressInfo.userName;
                    // read model.addressInfo.userPhone
                    modelAddressInfoUserPhone = modelAddressInfo.userPhone;
                }
                // read model.addressInfo.userName + "  "
                java.lang.String userNameSpaced = (modelAddressInfoUserName) + ("  ");
                // read (model.addressInfo.userName + "  ") + model.addressInfo.userPhone
                userNamePhone = (userNameSpaced) + (modelAddressInfoUserPhone);
        }
        // Finished is checked only for an order that is not canceled and has a status; in every
        // other case it stays false.
        if ((dirtyFlags & 0x800L) != 0) {
                if (modelOrderOrderStatus != null) {
                    // read model.order.orderStatus.equals(Constant.OrderStatus.finished)
                    statusFinished = modelOrderOrderStatus.equals(Constant.OrderStatus.finished);
                }
        }

        // Chooses the final texts: an empty string for a missing model or address. It also merges
        // canceled and finished into one flag, and the ternary reads finished only when the order
        // is not canceled, which matches the 0x800 gating.
        if ((dirtyFlags & 0x6L) != 0) {

                // read model == null ? "" : model.order.orderSNo
                orderNoText = ((modelNull) ? ("") : (modelOrderOrderSNo));
                // read model == null ? "" : CommonMethods.parseAdTime(model.order.orderTime)
                orderTimeText = ((modelNull) ? ("") : (parsedOrderTime));
                // read canceled ? true : finished
                boolean canceledOrFinished = ((statusCanceled) ? (true) : (statusFinished));
                // read model.order.deliverFee == 0 ? "免配送费" : CommonMethods.parsePriceChar(model.order.deliverFee, true)
                couponsFeeText = ((deliverFeeZero) ? ("免配送费") : (deliverFeePrice));
                // read model.addressInfo == null ? "" : (model.addressInfo.userName + "  ") + model.addressInfo.userPhone
                userNamePhoneText = ((modelAddressInfoNull) ? ("") : (userNamePhone));
                // read model.addressInfo == null ? "" : model.addressInfo.area + model.addressInfo.userAddress
                addressText = ((modelAddressInfoNull) ? ("") : (areaAddress));
            if((dirtyFlags & 0x6L) != 0) {
                if(canceledOrFinished) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                // read canceled || finished ? View.GONE : View.VISIBLE
                optionsVisibility = ((canceledOrFinished) ? (View.GONE) : (View.VISIBLE));
        }
        // Listeners are rebound for a click change (0x1) or a full refresh (0x4); a model change
        // alone leaves them as they are.
        if ((dirtyFlags & 0x5L) != 0) {
            this.buttonCall.setOnClickListener(click);
            this.buttonCancel.setOnClickListener(click);
            this.buttonCopy.setOnClickListener(click);
            this.buttonExpand.setOnClickListener(click);
            this.buttonPay.setOnClickListener(click);
        }
        // Every model-driven view is written in one pass, so values that did not change are
        // applied again on each model change. For example, unpaid shows pay, the options row and
        // canceledView and hides call; canceled hides pay, call, the options row and canceledView.
        if ((dirtyFlags & 0x6L) != 0) {

            this.buttonCall.setVisibility(callVisibility);
            this.buttonPay.setVisibility(payVisibility);
            this.linearOptions.setVisibility(optionsVisibility);
            this.linearPayWay.setVisibility(payWayVisibility);
            this.linearTimeReceive.setVisibility(timeReceiveVisibility);
            this.remarkLayout.setVisibility(remarkVisibility);
            this.canceledView.setVisibility(canceledVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.discountView, discountPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalView, totalPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userNameView, userNamePhoneText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressView, addressText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderTimeView, orderTimeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textCouponsFee, couponsFeeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textOrderNo, orderNoText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textReason, modelOrderRemarkReason);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textRemark, modelOrderRemarkRemark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textTimeReceive, doneTimeText);
        }
    }
    /**
     * Uses the default binding component from DataBindingUtil.
     */
    @NonNull
    public static ActivityOrderDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates through DataBindingUtil, which honours the root and attachToRoot arguments and
     * returns this layout's binding.
     */
    @NonNull
    public static ActivityOrderDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityOrderDetailsBinding>inflate(inflater, com.android.xyd.R.layout.activity_order_details, root, attachToRoot, bindingComponent);
    }
    /**
     * Overload without a parent; it uses the default binding component.
     */
    @NonNull
    public static ActivityOrderDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then checks and binds the resulting view
     * through bind.
     */
    @NonNull
    public static ActivityOrderDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.android.xyd.R.layout.activity_order_details, null, false), bindingComponent);
    }
    /**
     * Uses the default binding component from DataBindingUtil.
     */
    @NonNull
    public static ActivityOrderDetailsBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws a RuntimeException naming the tag it found when the view's tag is not this layout's
     * root tag, for example a view from another layout.
     */
    @NonNull
    public static ActivityOrderDetailsBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_order_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrderDetailsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
