/*
 * Places real orders through the order service and checks the order list and details screens
 * against them. It also binds hand-built order models to OrderListAdapter and DetailsActivity to
 * cover every status. Setup helpers log in a new user with an address, post an order starting at a
 * chosen day and hour, and build in-memory models whose goods total five items. tab finds a pager
 * fragment by its status argument, card waits until a list shows exactly one row, and confirm
 * accepts the latest dialog. The tall screen qualifier matters because several checks count
 * laid-out RecyclerView children rather than adapter items.
 */
package com.android.xyd;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.xyd.adapter.OrderListAdapter;
import com.android.xyd.api.APIService;
import com.android.xyd.model.Constant;
import com.android.xyd.model.OrderDetailsModel;
import com.android.xyd.model.OrderModel;
import com.android.xyd.model.OrderResultModel;
import com.android.xyd.model.ProductModel;
import com.android.xyd.model.UserModel;
import com.android.xyd.ui.activity.order.DetailsActivity;
import com.android.xyd.ui.activity.order.ListActivity;
import com.base.library.model.HttpResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13 order list by status, J14 order details, and the status and deadline rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OrderTest {

    /**
     * Two of product 2001 and one of 2003 make three items in all, which the card reports as
     * 共3件商品.
     */
    private static final String TWO_GOODS = "[{\"productId\":\"2001\",\"count\":\"2\"},{\"productId\":\"2003\",\"count\":\"1\"}]";

    @Test
    public void cancelAnUnpaidOrderMovesItToTheCanceledTab() {
        // dayAt(1, 10) puts delivery at 10:00 tomorrow, and Alipay leaves the new order unpaid.
        order(userWithAddress(), dayAt(1, 10), TWO_GOODS, "alipay");
        ListActivity screen = Robolectric.buildActivity(ListActivity.class,
                new Intent().putExtra("status", Constant.OrderStatus.unpaid)).setup().get();
        // Opening with the unpaid status selects page 1, right after 全部 at page 0.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(Host.texts(screen.findViewById(R.id.pager_stripe)).containsAll(
                Arrays.asList("全部", "待支付", "待配送", "配送中", "已完成", "已取消")));
        RecyclerView unpaid = tab(screen, Constant.OrderStatus.unpaid);
        View card = card(unpaid);
        List<String> texts = Host.texts(card);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("待付款", "¥10.00", "共3件商品，合计：", "上海青", "土豆")));
        assertEquals(View.VISIBLE, card.findViewById(R.id.button_pay).getVisibility());

        card.findViewById(R.id.button_cancel).performClick();
        confirm("确认取消该订单吗?");
        Host.waitFor("取消成功", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView canceled = tab(screen, Constant.OrderStatus.canceled);
        // The recycler's grandparent holds the tab's empty view. The unpaid tab must show that
        // view once its only order has moved.
        View unpaidEmpty = ((View) unpaid.getParent().getParent()).findViewById(R.id.linear_empty);
        // Each check advances the clock by 20 ms. The move is complete when the canceled tab shows
        // one row and the unpaid tab shows its empty view.
        Host.waitFor("the order to move", () -> {
            Host.advance(20);
            return canceled.getChildCount() == 1 && unpaidEmpty.getVisibility() == View.VISIBLE;
        });
        assertTrue(Host.texts(canceled.getChildAt(0)).contains("已取消"));
        // A canceled order offers no cancel button.
        assertEquals(View.GONE, canceled.getChildAt(0).findViewById(R.id.button_cancel).getVisibility());

        // Offline, a pull says so and stops, so the next pull reloads the tab.
        SmartRefreshLayout refresh = (SmartRefreshLayout) canceled.getParent();
        Host.offline("order/list", () -> {
            assertTrue(refresh.autoRefresh());
            Host.waitFor("the error", () -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertTrue(refresh.autoRefresh());
        Host.idle();
    }

    @Test
    public void detailsShowTheOrderAndCancelIt() {
        // Three goods lines this time, so the details list can be checked both collapsed and
        // expanded. orderMoney is still 10, so the total still reads ¥10.00.
        String orderId = order(userWithAddress(), dayAt(1, 10), "[{\"productId\":\"2001\",\"count\":\"2\"},"
                + "{\"productId\":\"2003\",\"count\":\"1\"},{\"productId\":\"3002\",\"count\":\"1\"}]", "alipay");
        ListActivity list = Robolectric.buildActivity(ListActivity.class,
                new Intent().putExtra("status", Constant.OrderStatus.all)).setup().get();
        View card = card(tab(list, Constant.OrderStatus.all));
        String orderNo = ((TextView) card.findViewById(R.id.text_no)).getText().toString();
        card.findViewById(R.id.button_details).performClick();
        // The details screen checked here is the one started by the card's button, so it shows the
        // same order.
        DetailsActivity details = Host.next(list, DetailsActivity.class);
        TextView status = details.findViewById(R.id.text_status);
        Host.waitFor("the details", () -> "等待买家付款".equals(status.getText().toString()));
        RecyclerView goods = details.findViewById(R.id.recycler);
        // Advancing 20 ms lets the goods list lay out before its children are counted.
        Host.advance(20);
        List<String> texts = Host.texts(details.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(orderNo, "支付宝支付", "¥10.00")));
        // When collapsed, the details list shows two of the three goods. The expand button shows
        // all three and changes its text to 点击收起.
        assertEquals(2, goods.getChildCount());
        details.findViewById(R.id.button_expand).performClick();
        Host.advance(20);
        assertEquals(3, goods.getChildCount());
        assertEquals("点击收起", ((TextView) details.findViewById(R.id.button_expand)).getText().toString());

        // Copy puts the order number, the same one shown on the list card, on the clipboard.
        details.findViewById(R.id.button_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(orderNo, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        details.findViewById(R.id.button_cancel).performClick();
        confirm("确认取消该订单吗?");
        Host.waitFor("取消成功", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        Host.idle();
        assertEquals("订单已取消", status.getText().toString());
        Host.waitFor("the cancel reason", () -> Host.find(details.getWindow().getDecorView(), "用户取消") != null);
        // The server is then asked directly, so the canceled status is checked in stored data as
        // well as on screen.
        assertEquals(Constant.OrderStatus.canceled, APIService.createOrderService()
                .details(XYDApplication.getInstance().getUserModel().token, orderId).toBlocking().first().getData().order.orderStatus);
    }

    /** OrderListAdapter: status text and buttons per status, goods count, cancel deadline, call. */
    @Test
    public void orderCardsFollowTheirStatus() {
        // A plain Activity is enough to host the adapter's views, and its shadow records the dial
        // intent.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<OrderDetailsModel> list = new ArrayList<>();
        // Seven models: one for each status from unpaid to refunded, plus a second unpaid order at
        // index 6.
        for (Constant.OrderStatus s : Arrays.asList(Constant.OrderStatus.unpaid, Constant.OrderStatus.undeliver,
                Constant.OrderStatus.delivering, Constant.OrderStatus.finished, Constant.OrderStatus.canceled,
                Constant.OrderStatus.refunded, Constant.OrderStatus.unpaid))
            list.add(model(s, dayAt(1, 10)));
        // Index 6 starts delivery at 10:00 yesterday, which is already past; the cancel click
        // later runs into this.
        list.get(6).order.deliveryStartTime = dayAt(-1, 10);
        // Only the delivering order gets a courier phone, which its call button uses.
        list.get(2).delivery = new UserModel();
        list.get(2).delivery.userPhone = "12099998888";
        OrderListAdapter adapter = new OrderListAdapter(activity, list);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each model gets its own fresh holder, so no row reuses another row's views here.
            OrderListAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(holder, i);
            cards.add(holder.itemView);
        }
        // Refunded, the sixth entry, shows the same text as canceled.
        String[] statusTexts = {"待付款", "待配送", "配送中", "已完成", "已取消", "已取消"};
        // cancel, pay, call per status; undeliver can be cancelled until the city deadline today.
        boolean beforeDeadline = String.format("%tR", System.currentTimeMillis()).compareTo("21:00") <= 0;
        // Rows follow statusTexts and columns follow cancel, pay, call. Only the undeliver row
        // depends on the clock.
        boolean[][] buttons = {{true, true, false}, {beforeDeadline, false, false}, {false, false, true},
                {false, false, false}, {false, false, false}, {false, false, false}};
        for (int i = 0; i < statusTexts.length; i++) {
            View card = cards.get(i);
            assertEquals(statusTexts[i], ((TextView) card.findViewById(R.id.text_status)).getText().toString());
            // Every model carries goods of 2 and 3, so each card reports five items.
            assertEquals("共5件商品，合计：", ((TextView) card.findViewById(R.id.text_goods_count)).getText().toString());
            int[] ids = {R.id.button_cancel, R.id.button_pay, R.id.button_call};
            for (int b = 0; b < 3; b++)
                assertEquals(statusTexts[i] + b, buttons[i][b], card.findViewById(ids[b]).getVisibility() == View.VISIBLE);
        }
        TextView notice = cards.get(1).findViewById(R.id.text_cancel_notice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("21:00前可取消", notice.getText().toString());
        // The unpaid card keeps its notice INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, cards.get(0).findViewById(R.id.text_cancel_notice).getVisibility());

        cards.get(2).findViewById(R.id.button_call).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call button dials the courier's number through ACTION_DIAL with a tel: URI; it opens
        // the dialer rather than placing the call.
        assertEquals("tel:12099998888", dial.getDataString());

        // Delivery already started: refused without asking.
        cards.get(6).findViewById(R.id.button_cancel).performClick();
        assertEquals("订单已过取消时间", ShadowToast.getTextOfLatestToast());
        // No dialog has been shown yet in this test, so a null latest dialog proves the refusal
        // asked nothing.
        assertNull(ShadowDialog.getLatestDialog());
        cards.get(0).findViewById(R.id.button_cancel).performClick();
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确认取消该订单吗?"));

        // A card rebound to an order without a known status keeps none of the last order's buttons or goods.
        list.add(model(null, dayAt(1, 10)));
        list.get(7).products.remove(1);
        OrderListAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // Binding the unpaid order and then index 7 to the same holder checks that the second bind
        // clears the buttons and status text. It also checks that only the one remaining product
        // is shown.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 7);
        for (int id : new int[]{R.id.button_cancel, R.id.button_pay, R.id.button_call})
            assertEquals(View.GONE, holder.itemView.findViewById(id).getVisibility());
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.text_status)).getText().toString());
        assertEquals(1, ((RecyclerView) holder.itemView.findViewById(R.id.recycler_goods)).getAdapter().getItemCount());
    }

    /** DetailsActivity: Cancel is offered only up to undeliver; a server refusal is shown. */
    @Test
    public void detailsCancelOnlyUpToUndeliverAndServerErrorsShown() {
        Host.login(Host.newUser());
        // Every status except all gets its own details screen, built from a model passed as the
        // model extra.
        for (Constant.OrderStatus s : Constant.OrderStatus.values()) {
            if (s == Constant.OrderStatus.all)
                continue;
            DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                    new Intent().putExtra("model", model(s, dayAt(1, 10)))).setup().get();
            // Cancel is expected for exactly two statuses, unpaid and undeliver.
            boolean offered = s == Constant.OrderStatus.unpaid || s == Constant.OrderStatus.undeliver;
            assertEquals(s.name(), offered, details.findViewById(R.id.button_cancel).getVisibility() == View.VISIBLE);
        }
        // All these models share orderId "missing", so the server's refusal, 订单不存在, arrives as a
        // toast. The test waits for it once, after the loop.
        Host.waitFor("订单不存在", () -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ------------------------------------------------------------------ setup

    /** Logs a fresh user in and gives them an address: its id. */
    static String userWithAddress() {
        // The new user's token authorises the address request; the other address fields are fixed
        // test values.
        UserModel user = Host.login(Host.newUser());
        Map<String, String> a = new HashMap<>();
        a.put("token", user.token);
        a.put("userName", "李四");
        a.put("userPhone", "12000000001");
        a.put("area", "船山区");
        a.put("address", "滨江路1号");
        a.put("sexual", "female");
        // A non-200 code fails the test with the server's message. The returned data is the new
        // address's id.
        HttpResult<String> r = APIService.createUserService().addAddress(a).toBlocking().first();
        assertEquals(r.getMsg(), 200, r.getCode());
        return r.getData();
    }

    /** An order of ¥10.00 for the logged-in user, delivered from start and paid this way (Alipay leaves it unpaid): its id. */
    static String order(String addressId, long start, String products, String payWay) {
        // The token comes from the application's current user, so a user must be logged in first,
        // as userWithAddress does.
        Map<String, String> p = new HashMap<>();
        p.put("token", XYDApplication.getInstance().getUserModel().token);
        p.put("addressId", addressId);
        p.put("products", products);
        // An orderMoney of 10 is what the screens show as ¥10.00.
        p.put("orderMoney", "10");
        p.put("payWay", payWay);
        p.put("deliverStartDate", "" + start);
        // The delivery window ends 7,200,000 ms, two hours, after the start. With dayAt(1, 10)
        // that means 10:00 to 12:00 tomorrow.
        p.put("deliverEndDate", "" + (start + 7200000));
        // The order is placed for the app's current city.
        p.put("cityId", XYDApplication.getInstance().getCurrentCityId());
        HttpResult<OrderResultModel> r = APIService.createOrderService().add(p).toBlocking().first();
        assertEquals(r.getMsg(), 200, r.getCode());
        return r.getData().orderId;
    }

    /** The given day from today at the given hour, in milliseconds. */
    static long dayAt(int days, int hour) {
        // Calendar.add rolls over month and year ends, and the lines below zero out minutes
        // through milliseconds. So dayAt(1, 10) is exactly 10:00:00.000 tomorrow in local time,
        // and dayAt(-1, 10) is the same hour yesterday.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Builds an order that is never sent to the server: orderId is "missing" and the serial number
     * ends in the status name. Two 土豆 lines of 2 and 3 make five goods.
     */
    private static OrderDetailsModel model(Constant.OrderStatus status, long start) {
        OrderModel order = new OrderModel();
        order.orderId = "missing";
        order.orderSNo = "2026" + status;
        order.orderStatus = status;
        order.deliveryStartTime = start;
        OrderDetailsModel model = new OrderDetailsModel(order);
        model.products = new ArrayList<>();
        for (int count : new int[]{2, 3}) {
            ProductModel p = new ProductModel();
            p.productName = "土豆";
            p.count = count;
            model.products.add(p);
        }
        return model;
    }

    /**
     * Fragments are matched by the status in their arguments, compared by identity because
     * statuses are enum constants. Fragments without arguments are skipped, and a status with no
     * tab fails the test.
     */
    private static RecyclerView tab(ListActivity screen, Constant.OrderStatus status) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f.getArguments() != null && status == f.getArguments().getSerializable("status"))
                return f.getView().findViewById(R.id.recycler);
        throw new AssertionError("no tab " + status);
    }

    private static View card(RecyclerView list) {
        // Advancing 20 ms per check gives the list time to load and lay out. The card is taken
        // only when exactly one row is present, so a list holding more orders would keep waiting.
        Host.waitFor("the order card", () -> {
            Host.advance(20);
            return list.getChildCount() == 1;
        });
        return list.getChildAt(0);
    }

    /** Checks the confirm dialog's message and taps its OK button. */
    static void confirm(String message) {
        // Uses the most recent dialog, so this must be called right after the click that opened
        // it. After 确定 is clicked, the dialog must be closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertTrue(Host.texts(root).contains(message));
        Host.button(dialog, "确定").performClick();
        assertFalse(dialog.isShowing());
    }

}
