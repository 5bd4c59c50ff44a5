/*
 * Takes orders from the cart to the server through the real screens and checks each screen's
 * amounts against the server's record. Users, coupons, addresses and server carts are seeded
 * through CartTest helpers before login. The tests then drive either the cart on MainActivity or a
 * SubmitActivity built directly, waiting wherever a server answer or delivery slots must arrive
 * first. Amount rules are checked both end to end and on SubmitItemAdapter alone, bound to a
 * single reused holder. submit is shared with PayTest and returns only once the first delivery
 * slot shows.
 */
package com.android.xyd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.xyd.adapter.SubmitItemAdapter;
import com.android.xyd.api.APIService;
import com.android.xyd.model.AddressModel;
import com.android.xyd.model.Constant;
import com.android.xyd.model.OrderModel;
import com.android.xyd.model.ProductModel;
import com.android.xyd.model.UserModel;
import com.android.xyd.ui.activity.order.SubmitActivity;
import com.android.xyd.wxapi.AliPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Submitting an order from the cart (J11), paid with Alipay (J12), and the order amount rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SubmitOrderTest {

    /**
     * J11: "结算" opens the order with the default address; a slot is picked, the deduction coupon applied and
     * Alipay chosen; the order is created at the reduced amount and the cart emptied. J12: Alipay answers
     * "cancelled", so the result screen shows the cancel state.
     */
    @Test
    public void submitFromCartAndPayWithAlipay() {
        // A new user holding a deduction coupon. Two of product 4001 come to ¥118.00, which is
        // over the 100.0 minimum shown in deductionCouponBelowItsMinimum, so the coupon can be
        // applied.
        String phone = CartTest.userWithCoupon("deduction");
        String token = CartTest.token(phone);
        CartTest.addAddress(token);
        CartTest.addToServerCart(token, "4001", 2);
        UserModel user = Host.login(phone);
        MainActivity main = CartTest.cart();
        TextView cartAddress = main.findViewById(R.id.text_address);
        // The test clicks only after the address shows. Clicking earlier would hit the add-address
        // refusal that cartChecksBeforeSubmitting covers.
        Host.waitFor("the default address", () -> "河东小区3栋2单元".equals(cartAddress.getText().toString()));
        main.findViewById(R.id.button_submit).performClick();
        SubmitActivity submit = Host.next(main, SubmitActivity.class);

        TextView time = submit.findViewById(R.id.text_time);
        // The first slot text and the deduction coupon row both come from server answers, so the
        // test waits for both.
        Host.waitFor("the first slot and the coupon", () -> time.length() > 0
                && submit.findViewById(R.id.linear_coupon_reduce).getVisibility() == View.VISIBLE);
        assertEquals("河东小区3栋2单元", Host.text(submit, R.id.text_address));
        assertEquals("共 2 件", Host.text(submit, R.id.text_count_amount));
        assertEquals("¥118.00", Host.text(submit, R.id.text_order_amount));
        submit.findViewById(R.id.linear_time).performClick();
        Dialog slots = ShadowDialog.getLatestDialog();
        RecyclerView list = slots.findViewById(R.id.recycler);
        // More than one child means the slot list is filled, and index 1 is picked later.
        Host.waitFor("the slots", () -> list.getChildCount() > 1);
        // Offline, the second day's tab says so and drops the shown slots instead of offering them under its date.
        Host.offline("config/deliveryTime", () -> {
            slots.findViewById(R.id.text_another).performClick();
            Host.waitFor("the error", () -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        });
        // The list is empty after the failed load; the retry below, back online, fills it again.
        assertEquals(0, list.getAdapter().getItemCount());
        slots.findViewById(R.id.text_another).performClick();
        Host.waitFor("the second day's slots", () -> list.getChildCount() > 1);
        // This picks the second slot of the second day, and btn_ok confirms it. The time text must
        // then end with that slot's 10:00-12:00.
        list.getChildAt(1).findViewById(R.id.linear_container).performClick();
        slots.findViewById(R.id.btn_ok).performClick();
        assertTrue(time.getText().toString(), time.getText().toString().endsWith(" 10:00-12:00"));

        submit.findViewById(R.id.linear_coupon_reduce).performClick();
        // Deducting 20 from 118 gives 98, and the delivery fee shows 0.00 for this order.
        assertEquals("¥20.00", Host.text(submit, R.id.text_coupons_amount));
        assertEquals("¥98.00", Host.text(submit, R.id.text_order_amount));
        assertEquals("0.00", Host.text(submit, R.id.text_delivery_fee));

        submit.findViewById(R.id.button_submit).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // A new user gets no trust-account row, and the dialog's amount is the reduced ¥98.00.
        assertEquals(View.GONE, pay.findViewById(R.id.linear_trust_account).getVisibility());
        assertEquals("¥98.00", ((TextView) pay.findViewById(R.id.text_amount)).getText().toString());
        pay.findViewById(R.id.linear_more_ways).performClick();
        pay.findViewById(R.id.linear_ali_pay).performClick();
        // The close icon backs out without paying; 提交订单 shows the dialog again.
        pay.findViewById(R.id.image_close).performClick();
        Host.idle();
        assertFalse(pay.isShowing());
        assertNull(Shadows.shadowOf(submit).peekNextStartedActivity());
        submit.findViewById(R.id.button_submit).performClick();
        // The same dialog object is shown again, so the saved reference can be clicked. Alipay
        // stays chosen from before the close, as the result screen and the server's pay way show.
        pay.findViewById(R.id.button_submit).performClick();
        // The Alipay answer here is a cancel, so the result screen shows the failure text and
        // hides its order button.
        Host.waitFor("the payment result", () -> Shadows.shadowOf(submit).peekNextStartedActivity() != null);
        AliPayEntryActivity result = Host.next(submit, AliPayEntryActivity.class);
        assertEquals("支付失败，取消付款", Host.text(result, R.id.text_message));
        assertEquals(View.GONE, result.findViewById(R.id.button_order).getVisibility());
        assertTrue(submit.isFinishing());

        // The first order on page one is this test's: created at 98, left unpaid, with pay way
        // alipay.
        OrderModel order = APIService.createOrderService().list(user.token, user.userId, "", 1, 10)
                .toBlocking().first().getData().data.get(0).order;
        assertEquals(98f, order.total, 0.001);
        assertEquals(Constant.PayWay.alipay, order.payWay);
        assertEquals(Constant.OrderStatus.unpaid, order.orderStatus);
        // Submitting empties the server cart, which reads as null, and then the local cart; the
        // local cart is waited for.
        assertNull(CartTest.serverCart(user.token));
        Host.waitFor("the local cart emptied", () -> ProductModel.getAll().isEmpty());
    }

    /** J11 pre-checks in the cart: no address, nothing checked, and the free-delivery reminder. */
    @Test
    public void cartChecksBeforeSubmitting() {
        String phone = Host.newUser();
        String token = CartTest.token(phone);
        CartTest.addToServerCart(token, "2001", 2);
        // The cart was seeded with the pre-login token. The token returned by login is the one
        // used for the address added later.
        token = Host.login(phone).token;
        MainActivity main = CartTest.cart();
        View submit = main.findViewById(R.id.button_submit);
        submit.performClick();
        // With no address yet, the address check is the first to refuse.
        assertEquals("请添加地址", ShadowToast.getTextOfLatestToast());

        CartTest.addAddress(token);
        // The user's info is synced again so the cart shows the address just added on the server.
        XYDApplication.getInstance().syncUserInfo();
        Host.waitFor("the address", () -> "河东小区3栋2单元".equals(Host.text(main, R.id.text_address)));
        // Check-all toggles: the first click unchecks every item, giving the nothing-selected
        // refusal, and the second click checks them all again.
        main.findViewById(R.id.linear_check_all).performClick();
        submit.performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.linear_check_all).performClick();
        submit.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Two of product 2001 fall 43.68 short of free delivery, so a confirm dialog naming the
        // 5.0 fee appears before ordering.
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("当前订单再买 43.68 元，可以减免5.0元配送费，是否确认下单？"));
        // This button closes the dialog and starts nothing; submitting again and choosing the
        // other button starts SubmitActivity.
        Host.button(dialog, "再买点").performClick();
        assertFalse(dialog.isShowing());
        assertNull(Shadows.shadowOf(main).peekNextStartedActivity());
        submit.performClick();
        Host.button(ShadowDialog.getLatestDialog(), "下单").performClick();
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SubmitActivity.class.getName(), started.getComponent().getClassName());
        // The submit screen receives the loaded address under "address".
        assertEquals("3栋2单元", ((AddressModel) started.getSerializableExtra("address")).userAddress);

        // Logged out, the loaded address no longer counts.
        XYDApplication.getInstance().logout();
        // After logout the submit button shows the login prompt, even though the cart still shows
        // an address.
        submit.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    /**
     * caculateOrderAmount: below the free-delivery amount the slot's fee is added; a discount coupon multiplies
     * the goods amount (the fee stays); deselecting it restores the amount.
     */
    @Test
    public void discountCouponAndDeliveryFee() {
        String phone = CartTest.userWithCoupon("discount");
        String token = CartTest.token(phone);
        AddressModel address = CartTest.addAddress(token);
        // Three of product 2003. The adapter's goods amount already includes the category
        // discount, as the comment below works out.
        CartTest.addToServerCart(token, "2003", 3);
        Host.login(phone);
        SubmitActivity submit = submit(address);
        Host.waitFor("the discount coupon", () -> submit.findViewById(R.id.linear_coupon_discount).getVisibility() == View.VISIBLE);
        // 土豆 2.0 x 3 at the category's 0.95 = 5.70, plus the slot's delivery money 5.
        assertEquals(5.70f, ((SubmitItemAdapter) ((RecyclerView) submit.findViewById(R.id.recycler)).getAdapter()).getAmount(), 0.001);
        assertEquals("5.00", Host.text(submit, R.id.text_delivery_fee));
        assertEquals("¥10.70", Host.text(submit, R.id.text_order_amount));
        assertEquals("12.50", Host.text(submit, R.id.text_org_money));

        // The coupon takes 0.57 off the 5.70 goods, so 5.13 plus the 5.00 fee gives 10.13. A
        // second click deselects the coupon, clears its text and brings back 10.70.
        submit.findViewById(R.id.linear_coupon_discount).performClick();
        assertEquals("-¥0.57", Host.text(submit, R.id.text_coupons_amount));
        assertEquals("¥10.13", Host.text(submit, R.id.text_order_amount));
        submit.findViewById(R.id.linear_coupon_discount).performClick();
        assertEquals("", Host.text(submit, R.id.text_coupons_amount));
        assertEquals("¥10.70", Host.text(submit, R.id.text_order_amount));
    }

    /** A deduction coupon whose minimum the goods don't reach can't be chosen; 实付 and the pay dialog keep the delivery fee. */
    @Test
    public void deductionCouponBelowItsMinimum() {
        String phone = CartTest.userWithCoupon("deduction");
        String token = CartTest.token(phone);
        AddressModel address = CartTest.addAddress(token);
        CartTest.addToServerCart(token, "2003", 3);
        Host.login(phone);
        SubmitActivity submit = submit(address);
        Host.waitFor("the deduction coupon", () -> submit.findViewById(R.id.linear_coupon_reduce).getVisibility() == View.VISIBLE);
        // The coupon shows its 100.0 minimum, and with 5.70 of goods its row is disabled.
        assertEquals("(满100.0可用)", Host.text(submit, R.id.text_reduce_condition));
        assertFalse(submit.findViewById(R.id.linear_coupon_reduce).isEnabled());
        // 土豆 5.70 plus the slot's delivery money 5.
        assertEquals("5.00", Host.text(submit, R.id.text_delivery_fee));
        // With no coupon, the order is 5.70 of goods plus the 5.00 fee, 10.70, and the pay dialog
        // shows the same amount.
        assertEquals("¥10.70", Host.text(submit, R.id.text_order_amount));
        submit.findViewById(R.id.button_submit).performClick();
        assertEquals("¥10.70", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_amount)).getText().toString());
    }

    /** SubmitItemAdapter: one holder rebound from row to row shows each row's own price line; the total sums the rows. */
    @Test
    public void submitRowsOnOneHolderAndTheirTotal() {
        // A bare Activity is enough to give the adapter a context; no server or cart takes part.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProductModel plain = new ProductModel();
        // The plain product is 2 at 4.00. The special product has a real special price of 6, a
        // normal price of 10 and a count of 3.
        plain.productDiscountPrice = 4;
        plain.count = 2;
        ProductModel special = new ProductModel();
        special.productType = "specialPrice";
        special.realSpecial = true;
        special.productDiscountPrice = 10;
        special.productSpecialPrice = 6;
        special.count = 3;
        SubmitItemAdapter adapter = new SubmitItemAdapter(activity, Arrays.asList(plain, special));
        SubmitItemAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        View row = holder.itemView;
        // Row 1 is bound over row 0 on the same holder, so every value row 1 shows must come from
        // its own bind.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // 10.00 x 2 plus the one unit at 6.00.
        assertEquals("10.00", ((TextView) row.findViewById(R.id.text_discount_price)).getText().toString());
        assertEquals("26.00", ((TextView) row.findViewById(R.id.text_amount)).getText().toString());
        // The total is plain 4 × 2 = 8 plus special 26, giving 34.
        assertEquals(34f, adapter.getAmount(), 0.001);

        // With a single special unit the normal-price line is hidden, and INVISIBLE keeps its
        // space. Rebinding row 0 must show that line again with 4.00.
        special.count = 1;
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.linear_normal).getVisibility());
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.linear_normal).getVisibility());
        assertEquals("4.00", ((TextView) row.findViewById(R.id.text_discount_price)).getText().toString());
    }

    /** SubmitActivity as the cart starts it, once the first delivery slot is set. */
    static SubmitActivity submit(AddressModel address) {
        // Waits for the local cart to hold the items seeded on the server before the screen is
        // built.
        Host.waitFor("the cart", () -> !ProductModel.getAll().isEmpty());
        Intent intent = new Intent(XYDApplication.getInstance(), SubmitActivity.class).putExtra("address", address);
        SubmitActivity submit = Robolectric.buildActivity(SubmitActivity.class, intent).setup().get();
        // Returns only once the first slot's text is set, so callers' amount checks include that
        // slot's delivery fee.
        Host.waitFor("the first slot", () -> Host.text(submit, R.id.text_time).length() > 0);
        return submit;
    }

}
