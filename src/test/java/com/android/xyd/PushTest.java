/*
 * Feeds hand-built push intents straight into JPushReceiver.onReceive and calls
 * WXPayEntryActivity.onResp directly. Each test then checks which activity was started and how
 * many order-status events were posted on the default EventBus. The Orders subscriber is
 * registered before each test and unregistered after it, and JUnit builds a new test object per
 * method, so every count starts at zero. PayTest shares opened and uses the intent it returns to
 * build the order details screen.
 */
package com.android.xyd;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.xyd.model.OrderDetailsModel;
import com.android.xyd.model.ProductModel;
import com.android.xyd.model.event.OrderStatusChangedEvent;
import com.android.xyd.receiver.JPushReceiver;
import com.android.xyd.ui.activity.product.DetailsActivity;
import com.android.xyd.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** J34 push notifications (JPushReceiver) and J35 the WeChat pay callback (WXPayEntryActivity.onResp). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Counts the order-status events, as the order screens receive them. */
    public static class Orders {
        int changes;

        @Subscribe
        public void on(OrderStatusChangedEvent event) {
            changes++;
        }
    }

    /**
     * There is one instance per test object, which is what lets the assertions use absolute counts
     * such as 0 and 1.
     */
    private final Orders orders = new Orders();

    @Before
    public void listen() {
        // Registration has to come before any receiver call or onResp, or those events are never
        // counted.
        EventBus.getDefault().register(orders);
    }

    @After
    public void stop() {
        // The default bus is a process-wide singleton, so this instance must leave it before later
        // tests post to it.
        EventBus.getDefault().unregister(orders);
    }

    /**
     * Builds the intent the push library delivers: the given action, notification id 7, and the
     * extras JSON under EXTRA_EXTRA only when one is given. Passing null models a push with no
     * extras.
     */
    private static Intent push(String action, String extra) {
        Intent intent = new Intent(action);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        if (extra != null)
            intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        return intent;
    }

    /** What the receiver started, or null. */
    static Intent opened(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver is called on the application context, so whatever it starts is recorded on
        // the application's shadow.
        new JPushReceiver().onReceive(app, push(JPushInterface.ACTION_NOTIFICATION_OPENED, extra));
        // getNextStartedActivity consumes the intent, so consecutive calls within one test each
        // see only their own push's start. A null result means nothing was started.
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    /** J34: a notification opened with a productId shows that product's details. */
    @Test
    public void openedProductNotificationShowsProduct() {
        Intent intent = opened("{\"productId\":\"3002\"}");
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        // The product name is looked for among all texts in the window, not in one particular
        // view.
        Host.waitFor("the product", () -> Host.texts(details.getWindow().getDecorView()).contains("土鸡蛋"));
    }

    /** J34 branches: order id → order details, housekeeping order → housekeeping list, neither or no extras → MainActivity, bad JSON → nothing. */
    @Test
    public void openedNotificationRoutes() {
        Intent order = opened("{\"orderId\":\"o42\",\"orderType\":\"product\"}");
        assertEquals(com.android.xyd.ui.activity.order.DetailsActivity.class.getName(),
                order.getComponent().getClassName());
        // The order details intent carries an OrderDetailsModel under "model", and its order holds
        // the pushed id.
        assertEquals("o42", ((OrderDetailsModel) order.getSerializableExtra("model")).order.orderId);

        Intent house = opened("{\"orderId\":\"h1\",\"orderType\":\"home\"}");
        assertEquals(com.android.xyd.ui.activity.housekeeping.ListActivity.class.getName(),
                house.getComponent().getClassName());

        // This extra has neither a product id nor an order id. The main screen opens and receives
        // the raw extras string unchanged.
        Intent main = opened("{\"note\":\"hello\"}");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("{\"note\":\"hello\"}", main.getStringExtra(JPushInterface.EXTRA_EXTRA));

        // A notification with no extras data opens the main screen.
        assertEquals(MainActivity.class.getName(), opened(null).getComponent().getClassName());
        // Bad JSON starts nothing. Because each earlier opened call consumed its own intent, this
        // null is not a leftover from them.
        assertNull(opened("not json"));
        // Opening a notification, in any of these branches, posts no order-status event.
        assertEquals(0, orders.changes);
    }

    /** J34: a received notification tells the order screens to reload; nothing is opened. */
    @Test
    public void receivedNotificationReloadsOrders() {
        Application app = RuntimeEnvironment.getApplication();
        // A notification that was received but not opened, with no extras.
        new JPushReceiver().onReceive(app, push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, null));
        assertEquals(1, orders.changes);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    /**
     * Builds the callback screen and passes it a PayResp by hand. Only errCode differs between
     * calls; extData is always "fresh".
     */
    private static WXPayEntryActivity payResult(int errCode) {
        WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = "fresh";
        screen.onResp(resp);
        return screen;
    }

    /** J35: WeChat's answer: paid → success text and order reload; cancelled → failure text, no order button. */
    @Test
    public void weChatPayResult() {
        WXPayEntryActivity paid = payResult(BaseResp.ErrCode.ERR_OK);
        assertEquals("恭喜，你下单成功", ((TextView) paid.findViewById(R.id.text_message)).getText().toString());
        // The success answer posts exactly one order-status event.
        assertEquals(1, orders.changes);

        WXPayEntryActivity cancelled = payResult(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付失败，取消付款", ((TextView) cancelled.findViewById(R.id.text_message)).getText().toString());
        assertEquals(View.GONE, cancelled.findViewById(R.id.button_order).getVisibility());
        // The count is still 1, so the cancelled answer posted no event.
        assertEquals(1, orders.changes);
        // The paid screen keeps its order button, while the cancelled one hides it.
        assertEquals(View.VISIBLE, paid.findViewById(R.id.button_order).getVisibility());
    }
}
