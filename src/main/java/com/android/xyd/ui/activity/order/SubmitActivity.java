/*
 * Runs the order checkout screen. It shows the checked products, a delivery address, a delivery
 * time slot and up to two coupon cards, and keeps the shown totals in step with each choice.
 * Amounts flow from getAmount, which prices each product with any user or category discount,
 * through calculation into caculateOrderAmount. That method applies the selected coupon and any
 * delivery fee, then pushes the total to the pay-way dialog. Picking a pay way in PayWayDialog
 * calls submitOrder, which posts the order and then either finishes or hands off to PayUtils.
 */
package com.android.xyd.ui.activity.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.adapter.SubmitItemAdapter;
import com.android.xyd.api.APIService;
import com.android.xyd.databinding.ActivitySubmitOrderBinding;
import com.android.xyd.model.AddressModel;
import com.android.xyd.model.CategoryModel;
import com.android.xyd.model.Constant;
import com.android.xyd.model.CouponModel;
import com.android.xyd.model.DeliveryTimeModel;
import com.android.xyd.model.OrderResultModel;
import com.android.xyd.model.ProductModel;
import com.android.xyd.model.UserModel;
import com.android.xyd.model.event.OrderSubmittedEvent;
import com.android.xyd.ui.activity.address.AddActivity;
import com.android.xyd.ui.activity.address.ListActivity;
import com.android.xyd.ui.view.DeliveryTimeDialog;
import com.android.xyd.ui.view.PayWayDialog;
import com.android.xyd.utils.CommonMethods;
import com.android.xyd.wxapi.AliPayEntryActivity;
import com.android.xyd.wxapi.PayUtils;
import com.base.library.model.HttpResult;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.view.EditWatcher;
import com.base.library.ui.view.T;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * State is kept in fields shared by the dialog callbacks and the click listener. Each change of
 * time slot or coupon ends in caculateOrderAmount, so mDeliveryFee, mGoodsAmount and the shown
 * totals are recomputed together.
 */
public class SubmitActivity extends BaseFragmentActivity {
    ActivitySubmitOrderBinding mBinding;
    DeliveryTimeDialog mDialog;  // 时间选择弹框

    private PayWayDialog mPayDialog; // 支付类型选择弹框

    private SubmitItemAdapter mAdapter;
    private List<ProductModel> mList;
    private AddressModel mAddress;
    private DeliveryTimeModel mTimeModel;
    /**
     * Reset to 0 on every caculateOrderAmount and set only when the chosen slot does not grant
     * free delivery. getOrgMoney and submitOrder read it.
     */
    private double mDeliveryFee;  // 配送费
    /**
     * Rewritten by every calculation() call. It also decides which coupons are usable and is sent
     * as orderMoney.
     */
    private double mGoodsAmount;  // 货物金额
    private double mOrderAmount;
    /**
     * Set only by PayWayDialog's dismiss callback, right before submitOrder runs.
     */
    private Constant.PayWay mPayWay;  // 支付方式
    /**
     * Null when neither coupon card is selected. The click handlers keep at most one card
     * selected.
     */
    private CouponModel mCoupon; // 已选优惠券
    private ProgressDialog mProgressDialog; // 请求网络对话框

    /**
     * Starts with no extras, so init finds no address and fetches the user's address list from the
     * server.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SubmitActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    /**
     * The address travels under the "address" extra, which init reads back. putExtra with this
     * model compiles only if AddressModel is Serializable or Parcelable.
     */
    public static void start(Activity activity, AddressModel model) {
        Intent intent = new Intent();
        intent.putExtra("address", model);
        intent.setClass(activity, SubmitActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    public String getBarTitle() {
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_submit_order);
        EditWatcher.regist(mBinding.buttonSubmit, mBinding.textTime, mBinding.textAddress);
        init();
    }

    /**
     * Order matters here. mList must be set before the PayWayDialog constructor calls
     * calculation(), and mPayDialog must exist before any path reaches caculateOrderAmount, which
     * calls mPayDialog.setAmount.
     */
    private void init() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("正在请求，请稍候...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // 获取配送地址
        mAddress = getIntent().getExtras() == null ? null : (AddressModel) getIntent().getExtras().get("address");
        if (mAddress == null)
            getAddress();
        else
            mBinding.setAddress(mAddress);
        // 获得已勾选的商品清单
        mList = ProductModel.getChecked();
        // 配置适配器
        mAdapter = new SubmitItemAdapter(this, mList);
        // 配置时间选择弹框
        mDialog = new DeliveryTimeDialog(this,
                new DeliveryTimeDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(DeliveryTimeModel model) {
                        // A null model means the slot was cleared. The recompute then leaves
                        // mDeliveryFee at 0.
                        if (model == null) {
                            mTimeModel = null;
                            mBinding.textTime.setText("");
                            caculateOrderAmount();
                        } else {
                            mTimeModel = model;
                            // Shows the day followed by the start and end times, for example the
                            // day plus "09:00-11:00".
                            mBinding.textTime.setText(model.day + " " + model.deliverStartTime+"-"+model.deliverEndTime);
                            caculateOrderAmount();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }, model -> {
            // This second callback takes the same path as a non-null dismiss.
            mTimeModel = model;
            mBinding.textTime.setText(model.day + " " + model.deliverStartTime+"-"+model.deliverEndTime);
            caculateOrderAmount();
        });
        // 配置支付方式弹框
        mPayDialog = new PayWayDialog(this, calculation(),
                new PayWayDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(Constant.PayWay payWay) {
                        // A null pay way sends nothing. Otherwise the order is submitted at once,
                        // so this callback is the only route into submitOrder.
                        if (payWay != null) {
                            mPayWay = payWay;
                            submitOrder();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recycler.setAdapter(mAdapter);
        mBinding.setClick(mOnClickListener);
        double amount = calculation();
        // The time dialog gets the goods amount only here, computed before any coupon is chosen.
        mDialog.setGoodsAmount(amount);

        // OR-ing the flag keeps the paint's other flags while striking through the original price
        // that getOrgMoney writes.
        mBinding.textOrgMoney.getPaint().setFlags(mBinding.textOrgMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Coupons are fetched after calculation() has set mGoodsAmount, because the response
        // handler compares each coupon's minConsum against it.
        getCoupons();
    }

    /**
     * 计算货物总金额
     */
    private double calculation() {
        // The piece count sums count over every product in mList, checked or not, while getAmount
        // prices only qualifying lines. Counts of 2 and 3 display "共 5 件".
        mGoodsAmount = 0;
        int count = 0;
        for (ProductModel model : mList) {
            count += model.realmGet$count();
        }
        mGoodsAmount = getAmount();
        mBinding.textCountAmount.setText("共 " + count + " 件");
        // Shows goods only. caculateOrderAmount overwrites this text with the coupon- and
        // fee-adjusted total when it runs.
        mBinding.textOrderAmount.setText(CommonMethods.parsePriceChar(mGoodsAmount, true));
        return mGoodsAmount;
    }

    /**
     * 获取全部商品折扣总金额
     */
    public double getAmount() {
        double allAmount = 0;

        // Only one unit of one specialPrice product is charged productSpecialPrice. Because the
        // loop runs from the end of the list, that is the last qualifying special product.
        boolean realSpecial = false; // 是否将全局特价商品的一个商品 作出特殊处理
        for (int i = mList.size() - 1; i >= 0; i--) {
            ProductModel model = mList.get(i);
            // A line counts only if it is checked, in stock and has status "normal". Any other
            // line adds nothing.
            if (model.realmGet$isChecked() && mList.get(i).realmGet$stock() > 0 &&
                    "normal".equals(model.realmGet$productStatus())) {
                //折扣金额
                if (Constant.ProductType.specialPrice.name().equals(model.realmGet$productType()) && !realSpecial) {
                    realSpecial = true;
                    // Records on the model which line received the special-price unit.
                    model.realSpecial = true;
                    allAmount += model.realmGet$productSpecialPrice();
                    // The remaining units use normal pricing. With count 3, special price 1.0,
                    // discount price 5.0 and no discounts, the line costs 1.0 + 2 × 5.0 = 11.0.
                    allAmount += getSubAmount(model, model.realmGet$count() - 1);
                } else {
                    allAmount += getSubAmount(model, model.realmGet$count());
                }
            }
        }

        return allAmount;
    }

    /**
     * 计算每个商品的总金额
     */
    private double getSubAmount(ProductModel model, int size) {
        double subAmount = 0;
        // A user discount takes precedence over a category discount, and each multiplies
        // productDiscountPrice. Price 10, factor 0.8 and size 3 give 24. Math.max turns the count
        // - 1 case for a zero count into 0 rather than a negative amount.
        if (UserModel.isUserDiscount(model.realmGet$pCatelogId())) {
            subAmount += model.realmGet$productDiscountPrice() * UserModel.getUserDiscount(model.realmGet$pCatelogId()).realmGet$discount() * Math.max(size, 0);
        } else if (CategoryModel.isCategoryDiscount(model.realmGet$pCatelogId())) {
            subAmount += CategoryModel.getCategoryDiscount(model.realmGet$pCatelogId()).realmGet$discount() * model.realmGet$productDiscountPrice() * Math.max(size, 0);
        } else {
            subAmount += model.realmGet$productDiscountPrice() * Math.max(size, 0);
        }
        return subAmount;
    }

    /**
     * 计算订单总额  货款-优惠+运费
     */
    private double caculateOrderAmount() {
        double goodsAmount = calculation(); // 货款总额
        double total = goodsAmount;

        // Resetting before each recompute means clearing the time slot also removes the fee.
        mDeliveryFee = 0;
        if (mCoupon != null) {
            switch (mCoupon.couponType) {
                case "deduction":// 减免
                    // Math.abs means a negative stored reduce still deducts. With goods 50,
                    // minConsum 30 and reduce 10 the total is 40. With goods 8, minConsum 0 and
                    // reduce 10 the result is clamped to 0.
                    float money = Math.abs(mCoupon.couponConfig.reduce);
                    if (goodsAmount >= mCoupon.couponConfig.minConsum) {
                        total = goodsAmount - money <= 0 ? 0f : goodsAmount - money;
                    } else
                        total = goodsAmount;
                    break;

                case "discount"://折扣
                    // No minimum is checked here; the discount card's click handler applies it
                    // before selecting. A factor of 0.9 on 100 gives 90.
                    total = goodsAmount * mCoupon.couponConfig.discount;
                    break;
            }
        }
        double amount = total;
        if (mTimeModel != null) {
            // Free delivery needs goods strictly above the slot's threshold, measured before the
            // coupon. With threshold 49 and goods 49, the fee is still added.
            if (goodsAmount > mTimeModel.deliverFreeOrderMoney) {
                amount = total;
            } else {

                mDeliveryFee = mTimeModel.deliveryMoney;
                amount = total + mTimeModel.deliveryMoney;
            }
        }
        mBinding.textDeliveryFee.setText(CommonMethods.parsePriceChar(mDeliveryFee, false));
        mBinding.textOrderAmount.setText(CommonMethods.parsePriceChar(amount, true));
        // The pay dialog receives the final total as a float.
        mPayDialog.setAmount((float) amount);
        // Runs after mDeliveryFee is settled, since the struck-through original price includes the
        // fee.
        getOrgMoney();
        return amount;
    }

    /**
     * 获取用户的优惠券
     */
    private void getCoupons() {
        addSubscribe(APIService.createUserService()
                .coupons(XYDApplication.getInstance().getUserModel().realmGet$token(),
                        XYDApplication.getInstance().getUserModel().realmGet$userId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<CouponModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HttpResult<List<CouponModel>> result) {
                        // Code 200 shows the coupon section and 204 hides it. Other codes and
                        // errors leave the section as the layout set it.
                        if (result.getCode() == 200) {
                            mBinding.linearCoupons.setVisibility(View.VISIBLE);
                            for (CouponModel model : result.getData()) {
                                // Each coupon fills one of two cards by type, and any
                                // non-"deduction" type goes to the discount card. A later coupon
                                // of the same type overwrites the earlier one's texts and tag, so
                                // each card reflects the last coupon of its type.
                                if (model.couponType.equals("deduction")) {
                                    mBinding.linearCouponReduce.setVisibility(View.VISIBLE);
                                    // A deduction coupon hides the discount card. A discount
                                    // coupon later in the list makes it visible again, so the
                                    // final visibility depends on response order.
                                    mBinding.linearCouponDiscount.setVisibility(View.GONE);
                                    mBinding.textReduceName.setText(model.couponName);
                                    mBinding.textReduceAmount.setText(model.couponConfig.reduce + "");
                                    mBinding.textReduceExpireAt.setText(CommonMethods.parseDate(model.couponExpiredTime) + "过期");

                                    if (model.couponConfig.minConsum == 0f)
                                        mBinding.textReduceCondition.setText("(任意金额可用)");
                                    else
                                        mBinding.textReduceCondition.setText("(满" + model.couponConfig.minConsum + "可用)");

                                    // The card is greyed out and disabled when the minimum is at
                                    // or above mGoodsAmount as computed when the response arrives.
                                    if (model.couponConfig.minConsum >= mGoodsAmount) {
                                        mBinding.linearCouponReduce.setBackgroundResource(R.drawable.icon_coupons_disable);
                                        mBinding.linearCouponReduce.setEnabled(false);
                                    } else {
                                        mBinding.linearCouponReduce.setBackgroundResource(R.drawable.drawable_submit_coupon_bg);
                                    }
                                    // The tag carries the model to the click handler, which casts
                                    // it back to CouponModel.
                                    mBinding.linearCouponReduce.setTag(model);
                                } else {
                                    mBinding.linearCouponDiscount.setTag(model);
                                    mBinding.textDiscountName.setText(model.couponName);
                                    // The factor is shown times ten, so 0.85 reads "8.5折".
                                    mBinding.textDiscountAmount.setText(model.couponConfig.discount * 10 + "折");
                                    mBinding.textDiscountExpireAt.setText(CommonMethods.parseDate(model.couponExpiredTime) + "过期");
                                    mBinding.linearCouponDiscount.setVisibility(View.VISIBLE);
                                }
                            }
                            // Two or more coupons hide the placeholder. A single deduction coupon
                            // shows the placeholder in place of the hidden discount card.
                            if (result.getData().size() >= 2)
                                mBinding.viewPlaceHolder.setVisibility(View.GONE);
                            else if (result.getData().size() == 1 && result.getData().get(0).couponType.equals("deduction")) {
                                mBinding.viewPlaceHolder.setVisibility(View.VISIBLE);
                                mBinding.linearCouponDiscount.setVisibility(View.GONE);
                            }

                        } else if (result.getCode() == 204) {
                            mBinding.linearCoupons.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    /**
     * Sums list price times count over all of mList, with no checked or stock filter, plus the
     * current fee. Two units at 12.0 with a fee of 5.0 give 29.0.
     */
    private double getOrgMoney() {
        double amount = 0;
        for (ProductModel model : mList) {
            amount += model.realmGet$productPrice() * model.realmGet$count();
        }
        amount += mDeliveryFee;
        mBinding.textOrgMoney.setText(CommonMethods.parsePriceChar(amount, false));
        return amount;
    }

    /**
     * 提交订单至服务器
     */
    private void submitOrder() {
        // With this pattern, a start date of the form "yyyy-MM-dd" plus "HH:mm" becomes epoch
        // milliseconds.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Map<String, String> params = new HashMap<>();
        params.put("token", XYDApplication.getInstance().getUserModel().realmGet$token());
        // Calling getOrgMoney here also refreshes the struck-through price text.
        params.put("orderOrgMoney", "" + getOrgMoney());
        params.put("products", getProductsJson());
        params.put("addressId", mAddress.addressId);
        params.put("deliverMoney", "" + mDeliveryFee);
        try {
            params.put("deliverStartDate", "" + format.parse(mTimeModel.date + " " + mTimeModel.deliverStartTime).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            // DateFormat.parse(String) stops once the pattern is matched, so the appended ":00"
            // after the minutes is ignored.
            params.put("deliverEndDate", "" + format.parse(mTimeModel.date + " " + mTimeModel.deliverEndTime + ":00").getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        params.put("payWay", mPayWay.name());
        // An empty string means no coupon was selected.
        params.put("couponId", mCoupon == null ? "" : mCoupon.couponId);
        params.put("orderMoney", "" + mGoodsAmount);
        params.put("cityId", XYDApplication.getInstance().getCurrentCityId());
        params.put("remark", mBinding.editRemark.getText() + "");
        // The dialog cannot be cancelled, so input is blocked until onNext, onError or onCompleted
        // dismisses it.
        mProgressDialog.show();
        addSubscribe(APIService.createOrderService()
                .add(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<OrderResultModel>>() {
                    @Override
                    public void onCompleted() {
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.dismiss();
                        T.showError(SubmitActivity.this, "订单提交失败");
                    }

                    @Override
                    public void onNext(HttpResult<OrderResultModel> result) {
                        mProgressDialog.dismiss();
                        if (result.getCode() == 200) {
                            // The event is posted on every successful submission, before any
                            // payment step.
                            EventBus.getDefault().post(new OrderSubmittedEvent());
                            // For trustAccount no external payment step follows here: the success
                            // screen opens, user info is re-synced and the screen closes. Other
                            // pay ways pass the request params and server result to PayUtils with
                            // the fresh order type.
                            if (mPayWay == Constant.PayWay.trustAccount) {
                                AliPayEntryActivity.start(SubmitActivity.this, AliPayEntryActivity.Status.S_OK);
                                XYDApplication.getInstance().syncUserInfo();
                                finish();
                            } else {
                                PayUtils.getInstance(SubmitActivity.this)
                                        .setType(AliPayEntryActivity.OrderType.fresh)
                                        .setOrder(params)
                                        .pay(mPayWay, result.getData());
                            }
                        } else {
                            // A non-200 reply shows the server's message, and the screen stays
                            // open for another attempt.
                            T.showError(SubmitActivity.this, result.getMsg());
                        }
                    }
                }));
    }

    /**
     * 获取商品json格式的字符串
     */
    private String getProductsJson() {
        // Builds a JSON array by string concatenation, walking mList from the end, with every
        // value written as a quoted string. One product gives
        // [{"productId":"7","productPrice":"12.0","productDiscountPrice":"10.0","count":"2"}].
        String result = "[";
        for (int i = mList.size() - 1; i >= 0; i--) {
            ProductModel model = mList.get(i);
            String json =
                    "{" + "\"productId\":" + "\"" +
                            model.realmGet$productId() + "\"" + "," +
                            "\"productPrice\":" + "\"" +
                            model.realmGet$productPrice() + "\"" + "," +
                            "\"productDiscountPrice\":" + "\"" +
                            model.realmGet$productDiscountPrice() + "\"" + "," +
                            "\"count\":" + "\"" + model.realmGet$count() + "\"" + "}" + ",";
            result += json;
        }
        // Drops the trailing comma that follows the last object.
        result = result.substring(0, result.length() - 1);
        result += "]";
        return result;
    }


    /**
     * A single listener set on the binding routes every tap by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.image_back:
                    finish();
                    break;

                case R.id.button_submit:
                    // Submitting only opens the pay-way dialog. The order is sent from that
                    // dialog's dismiss callback.
                    mPayDialog.show();
                    break;

                case R.id.linear_address:
                    // Both address screens report back through onActivityResult.
                    ListActivity.startForResult(SubmitActivity.this, ListActivity.REQ_SELECT);
                    break;

                case R.id.linear_time:
                    mDialog.show();
                    break;

                case R.id.linear_new_address:
                    AddActivity.startForResult(SubmitActivity.this, AddActivity.REQ_ADD);
                    break;

                case R.id.linear_coupon_discount:
                    // The two coupon cards are mutually exclusive. Below this coupon's minimum
                    // the tap is ignored, so the reduce card keeps its selection.
                    if (mGoodsAmount >= ((CouponModel) mBinding.linearCouponDiscount.getTag()).couponConfig.minConsum) {
                        mBinding.linearCouponReduce.setSelected(false);
                    } else
                        break;
                    // Above the minimum, each tap toggles this card.
                    CouponModel discountModel = (CouponModel) mBinding.linearCouponDiscount.getTag();
                    mBinding.linearCouponDiscount.setSelected(!mBinding.linearCouponDiscount.isSelected());
                    // Shows the saving as goods × (1 − factor). Goods 100 with factor 0.9 shows
                    // "-10".
                    mBinding.textCouponsAmount.setText("-" + CommonMethods.parsePriceChar(mGoodsAmount * (1 - discountModel.couponConfig.discount), true));
                    // With neither card selected, the saving text is cleared and no coupon
                    // applies.
                    if (!mBinding.linearCouponDiscount.isSelected() && !mBinding.linearCouponReduce.isSelected()) {
                        mBinding.textCouponsAmount.setText("");
                        mCoupon = null;
                    }
                    if (mBinding.linearCouponDiscount.isSelected())
                        mCoupon = discountModel;
                    caculateOrderAmount();
                    break;

                // This card has no minimum check of its own. getCoupons disables it when the goods
                // amount does not exceed the coupon's minimum.
                case R.id.linear_coupon_reduce:
                    CouponModel model = (CouponModel) mBinding.linearCouponReduce.getTag();
                    // Selecting here always deselects the discount card, keeping at most one
                    // coupon.
                    mBinding.linearCouponDiscount.setSelected(false);
                    mBinding.linearCouponReduce.setSelected(!mBinding.linearCouponReduce.isSelected());
                    // Shows the reduce value. caculateOrderAmount still deducts it only when goods
                    // reach minConsum.
                    mBinding.textCouponsAmount.setText(CommonMethods.parsePriceChar(model.couponConfig.reduce, true));
                    if (!mBinding.linearCouponDiscount.isSelected() && !mBinding.linearCouponReduce.isSelected()) {
                        mBinding.textCouponsAmount.setText("");
                        mCoupon = null;
                    }
                    if (mBinding.linearCouponReduce.isSelected())
                        mCoupon = model;
                    caculateOrderAmount();
                    break;

            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes REQ_ADD and REQ_SELECT are handled alike. Either screen must return the
        // chosen address under the "model" extra.
        if (resultCode == Activity.RESULT_OK) {
            mAddress = (AddressModel) data.getExtras().get("model");
            mBinding.setAddress(mAddress);
        }
    }

    /**
     * 获取默认的收货地址
     */
    private void getAddress() {
        // Fetches the user's addresses in the background and binds the result on the main thread.
        // Errors and non-200 codes leave the address empty.
        APIService.createUserService()
                .addressList(
                        XYDApplication.getInstance().getUserModel().realmGet$userId(),
                        XYDApplication.getInstance().getUserModel().realmGet$token())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<AddressModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HttpResult<List<AddressModel>> result) {
                        if (result.getCode() == 200) {
                            // An empty or missing list binds null, and mAddress keeps its null
                            // value.
                            if (result.getData() == null || result.getData().size() <= 0) {
                                mBinding.setAddress(null);
                            } else {
                                boolean isDefault = false;
                                // The loop does not stop at the first match, so the last default
                                // wins. For [A, B(default), C(default)] it picks C, and with no
                                // default it falls back to the first entry.
                                for (int i = 0; i < result.getData().size(); i++) {
                                    if (result.getData().get(i).isDefault) {
                                        isDefault = true;
                                        mAddress = result.getData().get(i);
                                    }
                                }
                                if (!isDefault) {
                                    mAddress = result.getData().get(0);
                                }
                                mBinding.setAddress(mAddress);
                            }
                        }
                    }
                });
    }

}
