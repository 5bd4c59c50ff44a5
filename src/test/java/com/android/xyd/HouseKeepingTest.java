/*
 * Robolectric tests of cleaning orders: one books through the UI and checks the order stored on
 * the server, one walks OrderActivity's input checks in turn, one cancels an order from
 * ListActivity, and one binds HouseOrderAdapter rows directly. The tests that use the server start
 * with OrderTest.userWithAddress(), after which the app holds a logged-in user with one address.
 * They read the server's state back through APIService with blocking calls in serverOrders().
 * Results from the address picker are handed to OrderActivity with receiveResult, and the pay-way
 * dialog is driven through ShadowDialog's latest dialog.
 */
package com.android.xyd;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.xyd.adapter.HouseOrderAdapter;
import com.android.xyd.api.APIService;
import com.android.xyd.model.AddressModel;
import com.android.xyd.model.HouseOrderModel;
import com.android.xyd.ui.activity.housekeeping.ListActivity;
import com.android.xyd.ui.activity.housekeeping.OrderActivity;
import com.android.xyd.ui.activity.user.LoginActivity;
import com.android.xyd.wxapi.AliPayEntryActivity;
import com.base.library.model.HttpResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25 booking a cleaning service, J26 the list of cleaning orders, and the checks they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HouseKeepingTest {

    /**
     * Books 80 square metres at 3.0 each from home, picks the address and tomorrow at 10:00, pays
     * with Alipay and checks the order the server stores.
     */
    @Test
    public void bookACleaningAndStartPayment() throws Exception {
        OrderTest.userWithAddress();
        // A first start: home refreshes the current city from the server, then 家政服务 opens the booking.
        MainActivity main = HomeTest.home(Robolectric.buildActivity(MainActivity.class).setup());
        // The hint and the total below depend on this fee, so the test waits until the city config
        // holds 3.0.
        Host.waitFor("the server's city", () -> XYDApplication.getInstance().getCurrentCity().config.homeServiceFee == 3.0);
        HomeTest.clickText(main, "家政服务");
        OrderActivity screen = Host.next(main, OrderActivity.class);
        TextView amount = screen.findViewById(R.id.edit_amount);
        assertEquals("保洁服务单价：3.0/平米", amount.getHint().toString());
        ((EditText) screen.findViewById(R.id.edit_area)).setText("80");
        // The total follows the typed area: 80 × 3.0 gives 240, shown without decimals.
        assertEquals("240", amount.getText().toString());
        // The total field can't take focus, so it holds only the computed value.
        assertFalse(amount.isFocusable());

        screen.findViewById(R.id.linear_address).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // Request code 2 is how the address pick is told apart when its result comes back.
        assertEquals(2, request.requestCode);
        com.android.xyd.ui.activity.address.ListActivity pick = Robolectric.buildActivity(
                com.android.xyd.ui.activity.address.ListActivity.class, request.intent).setup().get();
        RecyclerView rows = pick.findViewById(R.id.recycler);
        // The user has exactly one address, so one row means the list has loaded.
        Host.waitFor("the addresses", () -> {
            Host.advance(20);
            return rows.getChildCount() == 1;
        });
        // A tap on the row's swipe layout selects the address and finishes the picker.
        rows.getChildAt(0).findViewById(R.id.swipe_layout).performClick();
        assertTrue(pick.isFinishing());
        // The picker's result code and intent are handed back by hand, since OrderActivity is not
        // really returned to.
        shadowOf(screen).receiveResult(request.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("船山区滨江路1号", ((TextView) screen.findViewById(R.id.text_address)).getText().toString());

        screen.findViewById(R.id.linear_time).performClick();
        View picker = screen.findViewById(R.id.pick_time_view);
        assertTrue(picker.isShown());
        // Matching by prefix selects the day, then the time slot, in the picker.
        clickStartingWith(picker, "明天");
        clickStartingWith(picker, "10:00");
        // The expected timestamp; %tF formats its date, followed by the chosen 10:00.
        long when = OrderTest.dayAt(1, 10);
        assertEquals(String.format("%tF 10:00", when), ((TextView) screen.findViewById(R.id.edit_appoint_time)).getText().toString());
        ((EditText) screen.findViewById(R.id.edit_remarks)).setText("请带工具");
        screen.findViewById(R.id.button_submit).performClick();
        // The latest dialog is the pay dialog, whose total repeats 240 with two decimals.
        View pay = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Host.texts(pay).contains("¥240.00"));
        pay.findViewById(R.id.linear_ali_pay).performClick();
        pay.findViewById(R.id.button_submit).performClick();
        Host.waitFor("the booking", screen::isFinishing);
        // Payment starts; the Alipay stand-in answers "cancelled by the user".
        Intent[] result = new Intent[1];
        // Each getNextStartedActivity call removes one intent, so starts of other activities are
        // dropped until AliPayEntryActivity appears.
        Host.waitFor("the payment", () -> {
            result[0] = shadowOf(screen).getNextStartedActivity();
            return result[0] != null && AliPayEntryActivity.class.getName().equals(result[0].getComponent().getClassName());
        });
        assertEquals(AliPayEntryActivity.Status.S_CANCEL, result[0].getSerializableExtra("status"));

        // The server must hold exactly one order, with the total, time and remark entered above
        // and still unpaid.
        List<HouseOrderModel> orders = serverOrders();
        assertEquals(1, orders.size());
        HouseOrderModel order = orders.get(0);
        assertEquals(240f, order.orderMoney, 0.001);
        assertEquals(when, order.serviceTime);
        assertEquals("unpaid", order.status);
        assertEquals("请带工具", order.remark.remark);
    }

    /** OrderActivity refuses to book before login, area, pay way, address and time are given. */
    @Test
    public void bookingChecksEachInput() {
        OrderActivity screen = Robolectric.buildActivity(OrderActivity.class).setup().get();
        screen.findViewById(R.id.button_submit).performClick();
        // With no user logged in, submit opens LoginActivity before any other check.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        OrderTest.userWithAddress();
        screen.findViewById(R.id.button_submit).performClick();
        assertEquals("请填写房屋面积", ShadowToast.getTextOfLatestToast());
        // A dot in the total field still gives the area message, because only the area field is
        // checked.
        Host.type(screen, R.id.edit_amount, ".");
        screen.findViewById(R.id.button_submit).performClick();
        assertEquals("请填写房屋面积", ShadowToast.getTextOfLatestToast());
        EditText area = screen.findViewById(R.id.edit_area);
        area.setText("10");
        screen.findViewById(R.id.button_submit).performClick();
        // A valid area opens the pay dialog; its OK without a pay way gives the pay-way message.
        View pay = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        pay.findViewById(R.id.button_submit).performClick();
        assertEquals("请选择付款方式", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.linear_ali_pay).performClick();
        assertEquals("请选择服务地址", submit(screen, pay));

        screen.findViewById(R.id.linear_address).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // An address read from the server is passed back under the "model" extra, as the picker
        // would return it.
        AddressModel address = APIService.createUserService().addressList(XYDApplication.getInstance().getUserModel().userId,
                XYDApplication.getInstance().getUserModel().token).toBlocking().first().getData().get(0);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("model", address));
        area.setText("");
        // Clearing the area brings back the area message even with an address, so the area is
        // checked first.
        assertEquals("请填写房屋面积", submit(screen, pay));
        area.setText("10");
        // The time is the last check, so the order is still refused.
        assertEquals("请选择服务时间", submit(screen, pay));
        // Host.idle lets any call in flight finish, so the empty list proves no order reached the
        // server.
        Host.idle();
        assertEquals(0, serverOrders().size());
    }

    @Test
    public void cancelACleaningOrderFromTheList() {
        String addressId = OrderTest.userWithAddress();
        long when = OrderTest.dayAt(1, 10);
        Map<String, String> p = new HashMap<>();
        p.put("token", XYDApplication.getInstance().getUserModel().token);
        p.put("houseArea", "50");
        p.put("addressId", addressId);
        p.put("serviceTime", "" + when);
        p.put("cityId", "510900");
        p.put("payWay", "alipay");
        p.put("remark", "请带工具");
        // The order is created through the API with area 50, so the row shows 50 × 3.00 = 150.00.
        HttpResult<?> created = APIService.createHomeService().add(p).toBlocking().first();
        assertEquals(created.getMsg(), 200, created.getCode());

        ListActivity screen = Robolectric.buildActivity(ListActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recycler);
        Host.waitFor("the orders", () -> {
            Host.advance(20);
            return rows.getChildCount() == 1;
        });
        View row = rows.getChildAt(0);
        List<String> texts = Host.texts(row);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("待支付", "李四(女士)   12000000001", "船山区滨江路1号",
                String.format("%tF 10:00", when), "请带工具", "50.0平米 x 3.00/平米，合计：", "150.00")));
        row.findViewById(R.id.button_cancel).performClick();
        // Cancel first asks for confirmation, which OrderTest.confirm accepts.
        OrderTest.confirm("确认取消当前订单吗?");
        Host.waitFor("取消成功", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // Advancing 20 ms lets the list rebind the row before it is read.
        Host.advance(20);
        View canceled = rows.getChildAt(0);
        assertTrue(Host.texts(canceled).contains("已取消"));
        assertEquals(View.GONE, canceled.findViewById(R.id.button_cancel).getVisibility());
        assertEquals(View.GONE, canceled.findViewById(R.id.button_pay).getVisibility());
        // The server also holds the order as canceled.
        assertEquals("canceled", serverOrders().get(0).status);
    }

    /** HouseOrderAdapter: status text, pay and cancel per status; 先生 only for male. */
    @Test
    public void cleaningRowsFollowTheirStatus() {
        // A bare Activity is enough as the adapter's context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] statuses = {"unpaid", "paid", "recived", "finished", "canceled"};
        String[] texts = {"待支付", "待接单", "已接单", "已完成", "已取消"};
        // Each pair is {pay shown, cancel shown} per status: unpaid shows both, paid only cancel,
        // the others neither.
        boolean[][] buttons = {{true, true}, {false, true}, {false, false}, {false, false}, {false, false}};
        List<HouseOrderModel> list = new ArrayList<>();
        for (String status : statuses) {
            HouseOrderModel m = new HouseOrderModel();
            m.status = status;
            m.addressInfo = new AddressModel();
            m.addressInfo.userName = "王五";
            m.addressInfo.userPhone = "12000000002";
            m.addressInfo.sexual = "male";
            list.add(m);
        }
        HouseOrderAdapter adapter = new HouseOrderAdapter(activity, list);
        for (int i = 0; i < statuses.length; i++) {
            // A new holder per position keeps each check free of what the last bind set.
            HouseOrderAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(holder, i);
            View row = holder.itemView;
            assertEquals(texts[i], ((TextView) row.findViewById(R.id.text_status)).getText().toString());
            assertEquals(statuses[i], buttons[i][0], row.findViewById(R.id.button_pay).getVisibility() == View.VISIBLE);
            assertEquals(statuses[i], buttons[i][1], row.findViewById(R.id.button_cancel).getVisibility() == View.VISIBLE);
            // "male" gives 先生, and three spaces separate the name from the phone.
            assertEquals("王五(先生)   12000000002", ((TextView) row.findViewById(R.id.text_user_info)).getText().toString());
        }
        // A row rebound to an order without a remark, in a status it doesn't know, keeps nothing of the last one.
        list.get(0).remark = new HouseOrderModel.RemarkModel();
        // Order 0 now has a remark and order 1 has an unknown status and no remark, so binding 0
        // then 1 on one holder shows whether old values remain.
        list.get(0).remark.remark = "请带工具";
        list.get(1).status = "refunding";
        HouseOrderAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        for (int id : new int[]{R.id.text_remark, R.id.text_area_info, R.id.text_status})
            assertEquals("", ((TextView) holder.itemView.findViewById(id)).getText().toString());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.button_pay).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.button_cancel).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /** Taps submit and OK in the pay-way dialog (its choice is kept): the toast shown. */
    private static String submit(OrderActivity screen, View pay) {
        // The pay dialog stays open and keeps its pay-way choice, so tapping its OK again reruns
        // every check.
        screen.findViewById(R.id.button_submit).performClick();
        pay.findViewById(R.id.button_submit).performClick();
        return ShadowToast.getTextOfLatestToast().toString();
    }

    private static List<HouseOrderModel> serverOrders() {
        HttpResult<com.android.xyd.model.PagerModel<HouseOrderModel>> r = APIService.createHomeService()
                .list(XYDApplication.getInstance().getUserModel().token, null, 1, 10).toBlocking().first();
        // Code 204 is read as no orders; otherwise the orders of the returned page are used.
        return r.getCode() == 204 ? new ArrayList<>() : r.getData().data;
    }

    /**
     * Depth-first, clicks the first TextView whose text starts with the prefix, with no visibility
     * check, and reports whether anything was clicked.
     */
    private static boolean clickStartingWith(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            root.performClick();
            return true;
        }
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++)
                if (clickStartingWith(((android.view.ViewGroup) root).getChildAt(i), text))
                    return true;
        return false;
    }
}
