/*
 * Drives the order-submit screen through its pay dialog against the server, then checks both where
 * the app goes next and what the server recorded. Each test seeds a server cart and an address
 * through CartTest helpers, logs in, opens SubmitActivity through SubmitOrderTest.submit, opens
 * the dialog with payDialog and picks a pay way. The server's order list, read with orders and
 * latestOrder, is what the pay way and order status are checked against. latestOrder takes the
 * first entry of page one as the order just placed.
 */
package com.android.xyd;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.xyd.api.APIService;
import com.android.xyd.model.AddressModel;
import com.android.xyd.model.Constant;
import com.android.xyd.model.OrderModel;
import com.android.xyd.model.UserModel;
import com.android.xyd.ui.activity.order.DetailsActivity;
import com.android.xyd.ui.activity.order.ListActivity;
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

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Paying an order (J12): the shop's trust account, and WeChat Pay without the WeChat app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PayTest {

    /** J12: the shop user pays from its trust account: success screen, and its order button opens the order list. */
    @Test
    public void trustAccountPaysAtOnce() {
        // A fixed existing account is used here, while the WeChat test uses Host.newUser;
        // SubmitOrderTest shows that a new user's dialog hides the trust-account row.
        String token = CartTest.token("13800000002");
        AddressModel address = CartTest.addAddress(token);
        CartTest.addToServerCart(token, "2003", 1);
        // Login comes after the server-side seeding. SubmitOrderTest.submit then waits for the
        // local cart to fill before it builds the screen.
        UserModel user = Host.login("13800000002");
        SubmitActivity submit = SubmitOrderTest.submit(address);
        Dialog pay = payDialog(submit);
        // The trust-account row is picked before the dialog's own submit, and order.payWay is
        // checked against it below.
        pay.findViewById(R.id.linear_trust_account).performClick();
        pay.findViewById(R.id.button_submit).performClick();
        // Peeking leaves the intent in place, so Host.next can still take the started
        // AliPayEntryActivity afterwards.
        Host.waitFor("the payment result", () -> Shadows.shadowOf(submit).peekNextStartedActivity() != null);
        AliPayEntryActivity result = Host.next(submit, AliPayEntryActivity.class);
        assertEquals("恭喜，你下单成功", Host.text(result, R.id.text_message));
        assertEquals(true, submit.isFinishing());
        // This is read from the server. A trust-account payment leaves the order in the undeliver
        // state right away, with no separate payment answer in between.
        OrderModel order = latestOrder(user);
        assertEquals(Constant.PayWay.trustAccount, order.payWay);
        assertEquals(Constant.OrderStatus.undeliver, order.orderStatus);

        // The result screen's order button opens the order list and finishes the result screen.
        // getNextStartedActivity consumes the intent.
        result.findViewById(R.id.button_order).performClick();
        Intent next = Shadows.shadowOf(result).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, result.isFinishing());
    }

    /**
     * J12 WeChat: the order is created unpaid; WxApi.wxpay hands the request to the WeChat SDK, which refuses it
     * without the WeChat app, and PayUtils ignores that answer: the order screen stays, no result screen opens.
     */
    @Test
    public void weChatWithoutTheAppLeavesTheOrderUnpaid() {
        // With a fresh user, the order list read by orders starts empty, so the wait below ends on
        // this test's order alone.
        String phone = Host.newUser();
        String token = CartTest.token(phone);
        AddressModel address = CartTest.addAddress(token);
        CartTest.addToServerCart(token, "2003", 1);
        UserModel user = Host.login(phone);
        SubmitActivity submit = SubmitOrderTest.submit(address);
        Dialog pay = payDialog(submit);
        // WeChat Pay sits behind the more-ways row, so that row is opened first; SubmitOrderTest
        // reaches Alipay the same way.
        pay.findViewById(R.id.linear_more_ways).performClick();
        pay.findViewById(R.id.linear_wechat_pay).performClick();
        pay.findViewById(R.id.button_submit).performClick();
        // No screen starts in this case, so the test waits on the server instead: a non-empty
        // order list means the order was created.
        Host.waitFor("the order", () -> !orders(user).isEmpty());
        // Pending main-looper work runs first, so a screen started late would still show up in the
        // two asserts below.
        Host.idle();
        OrderModel order = latestOrder(user);
        assertEquals(Constant.PayWay.wxpay, order.payWay);
        assertEquals(Constant.OrderStatus.unpaid, order.orderStatus);
        assertNull(Shadows.shadowOf(submit).peekNextStartedActivity());
        assertFalse(submit.isFinishing());

        // J34: a push for the unpaid order opens its details, and 付款 asks for the loaded amount.
        Intent pushed = PushTest.opened("{\"orderId\":\"" + order.orderId + "\",\"orderType\":\"product\"}");
        // The pushed intent carries an order model that holds only the id. The wait ends once the
        // pay-way text shows the order loaded from the server.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, pushed).setup().get();
        Host.waitFor("the order", () -> "微信支付".equals(Host.text(details, R.id.text_pay_way)));
        assertEquals(View.GONE, details.findViewById(R.id.button_expand).getVisibility());
        details.findViewById(R.id.button_pay).performClick();
        // The expected amount is formatted the same way the dialog shows it: ¥ and then orderMoney
        // to two decimals, so 10.7 becomes ¥10.70.
        assertEquals(String.format("¥%.2f", order.orderMoney), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_amount)).getText().toString());

        // A push for an order the server doesn't have shows 订单不存在 and no 展开.
        DetailsActivity unknown = Robolectric.buildActivity(DetailsActivity.class,
                PushTest.opened("{\"orderId\":\"no-such-order\",\"orderType\":\"product\"}")).setup().get();
        // For an unknown id the toast is the only visible answer, so the wait is on its text.
        Host.waitFor("the answer", () -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, unknown.findViewById(R.id.button_expand).getVisibility());
    }

    /**
     * Clicks the submit screen's own submit button and takes the newest dialog as the pay dialog,
     * which must be showing before the tests click its rows.
     */
    private static Dialog payDialog(SubmitActivity submit) {
        submit.findViewById(R.id.button_submit).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals(true, pay.isShowing());
        return pay;
    }

    /**
     * Reads page one, ten per page, with "" as the third argument, blocking on the order service.
     * A null data list becomes an empty list, so the emptiness check in the WeChat test works
     * before any order exists.
     */
    private static List<com.android.xyd.model.OrderDetailsModel> orders(UserModel user) {
        List<com.android.xyd.model.OrderDetailsModel> list = APIService.createOrderService()
                .list(user.token, user.userId, "", 1, 10).toBlocking().first().getData().data;
        return list == null ? java.util.Collections.emptyList() : list;
    }

    /**
     * Throws IndexOutOfBoundsException when the user has no orders; each caller has just placed an
     * order or waited for one.
     */
    private static OrderModel latestOrder(UserModel user) {
        return orders(user).get(0).order;
    }
}
