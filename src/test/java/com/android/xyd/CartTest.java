/*
 * Drives the cart screens under Robolectric against a running test server. Each test first seeds a
 * cart through APIService calls made blocking with toBlocking().first(). It then logs the app in
 * through Host so the app syncs that cart into ProductModel's local store, and checks the rendered
 * rows, totals and toasts. The usual order is an API login for a token, then server-side seeding,
 * then the app login, so the seeded lines arrive with the app's own sync. The static helpers at
 * the end are also called from the other test classes to prepare users, carts and addresses on the
 * server.
 */
package com.android.xyd;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.xyd.api.APIService;
import com.android.xyd.model.AddressModel;
import com.android.xyd.model.CategoryModel;
import com.android.xyd.model.DeliveryTimeModel;
import com.android.xyd.model.ProductModel;
import com.android.xyd.model.UserDiscountModel;
import com.android.xyd.model.UserModel;
import com.android.xyd.ui.activity.product.DetailsActivity;
import com.android.xyd.ui.activity.user.LoginActivity;
import com.base.library.model.HttpResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Adding to the cart and changing quantities (J09), the cart tab (J10) and its amount rule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CartTest {

    /** J09: "加入购物车" on a product's page adds it on the server, then "+" raises the count. */
    @Test
    public void addFromDetailsAndRaiseTheCount() {
        // A fresh user keeps the server cart free of other lines, so get(0) below reads the one
        // line this test adds.
        UserModel user = Host.login(Host.newUser());
        DetailsActivity details = details("2003");
        // Waiting on isEnabled keeps the click from landing before the page has loaded the
        // product.
        Host.waitFor("the product to load", () -> details.findViewById(R.id.button_add_car).isEnabled());
        details.findViewById(R.id.button_add_car).performClick();
        // The add is asynchronous: the local line appears only after the server has answered, so
        // the toast check must follow this wait.
        Host.waitFor("the line in the cart", () -> ProductModel.getBuyCarProduct("2003") != null);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        TextView count = details.findViewById(R.id.text_count);
        Host.waitFor("the count 1", () -> "1".equals(count.getText().toString()));

        // The second unit must reach both the server and the local store; both are checked so the
        // count is not only a change in the view.
        details.findViewById(R.id.button_add).performClick();
        Host.waitFor("the count 2", () -> "2".equals(count.getText().toString()));
        assertEquals(2, serverCart(user.token).get(0).count);
        assertEquals(2, ProductModel.getBuyCarProduct("2003").count);
        // The floating badge shows the cart's summed quantity and opens the cart tab.
        View badge = details.findViewById(R.id.root);
        // isShown fails while the badge is hidden, so this also checks that the badge appears once
        // logged in.
        Host.waitFor("the badge at 2", () -> badge.isShown() && "2".equals(((TextView) badge.findViewById(R.id.text_count)).getText().toString()));
        badge.performClick();
        // Tapping the badge closes the details page and opens MainActivity with tab 2, the cart.
        assertTrue(details.isFinishing());
        assertEquals(2, Host.next(details, MainActivity.class).getIntent().getIntExtra("tab", 0));
    }

    /** J09 logged out: a card's add icon asks to log in and sends nothing; the page's button opens login. */
    @Test
    public void addingWhenLoggedOutAsksToLogIn() {
        DetailsActivity details = details("2003");
        // Logged out, the floating cart badge is hidden.
        assertFalse(details.findViewById(R.id.root).isShown());
        // An empty ProductModel is enough, because the test expects the login prompt rather than a
        // request.
        ProductModel.addToCar(new ProductModel());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("请登录后继续操作"));
        // Confirming the prompt closes it and moves on to the login screen.
        Host.button(dialog, "确定").performClick();
        assertFalse(dialog.isShowing());
        Host.next(details, LoginActivity.class);

        // The page's own add button skips the dialog and goes straight to login.
        details.findViewById(R.id.button_add_car).performClick();
        Host.next(details, LoginActivity.class);
    }

    /** J09 CountEditDialog: negative and over-stock input are refused with their messages, 0 by the server; a valid number is saved. */
    @Test
    public void typedQuantityIsCheckedThenSaved() {
        String phone = Host.newUser();
        // A token from a direct API login lets the server cart be seeded before the app itself
        // logs in.
        String token = token(phone);
        addToServerCart(token, "2003", 1);
        // token is replaced by the one the app's login returns, so the later server check reads
        // with the app's session.
        token = Host.login(phone).token;
        MainActivity main = cart();
        View row = row(main, "土豆");
        row.findViewById(R.id.text_count).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.edit_count);

        // Negative input is refused locally with the invalid-number message.
        edit.setText("-1");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("输入的数字不合法", ShadowToast.getTextOfLatestToast());
        // One more than the line's stock, for example 51 for a stock of 50. It is refused with the
        // over-stock message while the dialog stays open.
        edit.setText("" + (ProductModel.getBuyCarProduct("2003").stock + 1));
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("超过最大库存", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Digits followed by a letter fail to parse and get the invalid-number message too.
        edit.setText("1a");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("输入的数字不合法", ShadowToast.getTextOfLatestToast());
        // Blank input closes the dialog like empty input.
        edit.setText(" ");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        // Reopening from the row shows the dialog again. The test keeps using the earlier dialog
        // and edit references, so it relies on the same dialog being reused.
        row(main, "土豆").findViewById(R.id.text_count).performClick();
        // Zero passes the local checks and is refused only by the server, whose message arrives
        // asynchronously.
        edit.setText("0");
        dialog.findViewById(R.id.btn_ok).performClick();
        Host.waitFor("the server message", () -> "数量错误".equals(ShadowToast.getTextOfLatestToast()));
        TextView count = row(main, "土豆").findViewById(R.id.text_count);
        // The refused change leaves the row at its old count of 1.
        assertEquals("1", count.getText().toString());
        count.performClick();

        edit.setText("3");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        Host.waitFor("the row to show 3", () -> "3".equals(((TextView) row(main, "土豆").findViewById(R.id.text_count)).getText().toString()));
        // The saved count must reach the server, not only the row.
        assertEquals(3, serverCart(token).get(0).count);
        // The cart sync that follows lands here, not in the next test's store.
        Host.idle();
    }

    /** J10: rows and total, uncheck, select all, manage mode deletes the checked line on the server and locally; a change of user empties the list. */
    @Test
    public void checkSelectAllAndDelete() {
        String phone = Host.newUser();
        // Seeds two units of 2001 and one of 3001 in categories with and without a discount, so
        // the total covers both pricing paths.
        String token = token(phone);
        addToServerCart(token, "2001", 2);
        addToServerCart(token, "3001", 1);
        token = Host.login(phone).token;
        MainActivity main = cart();
        TextView amount = main.findViewById(R.id.text_amount);
        // 上海青 2.8 x 2 at the 蔬菜 category's 0.95, 猪五花肉 16.8 (its category has no discount).
        assertEquals("¥22.12", amount.getText().toString());
        // The discount-price label stays hidden for the pork line, whose category has no discount.
        assertEquals(View.GONE, row(main, "猪五花肉").findViewById(R.id.text_price_type).getVisibility());
        // 26.88 is the gap between the 22.12 total and the first delivery time's free-delivery
        // threshold, so this expects a threshold of 49.
        assertEquals("差26.88元可免配送费", ((TextView) main.findViewById(R.id.text_delivery_fee_notice)).getText().toString());
        // Every synced line starts checked, so the select-all box shows selected.
        assertTrue(main.findViewById(R.id.check_all).isSelected());

        // Unchecking pork leaves only the greens, 2.8 x 0.95 x 2 = 5.32, and the select-all box
        // turns off.
        row(main, "猪五花肉").findViewById(R.id.radio_button).performClick();
        Host.idle();
        assertEquals("¥5.32", amount.getText().toString());
        assertFalse(main.findViewById(R.id.check_all).isSelected());
        // Select all rechecks both lines, bringing the total back to 22.12.
        main.findViewById(R.id.linear_check_all).performClick();
        Host.idle();
        assertEquals("¥22.12", amount.getText().toString());
        assertTrue(main.findViewById(R.id.check_all).isSelected());

        // Manage mode turns submit into delete and the manage label into cancel.
        main.findViewById(R.id.text_manage).performClick();
        Host.idle();
        assertEquals("删除", ((TextView) main.findViewById(R.id.button_submit)).getText().toString());
        assertEquals("取消", ((TextView) main.findViewById(R.id.text_manage)).getText().toString());
        // Both lines are checked after select all, so this tap unchecks 上海青 and leaves pork as the
        // one line to delete.
        row(main, "上海青").findViewById(R.id.radio_button).performClick();
        Host.idle();
        main.findViewById(R.id.button_submit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("确认将选中的商品从购物车中移除?"));
        // Confirming sends the delete, and the list shrinks only after the server answers, hence
        // the wait.
        Host.button(dialog, "确认").performClick();
        RecyclerView list = main.findViewById(R.id.recycler);
        Host.waitFor("one row left", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("上海青", ((TextView) row(main, "上海青").findViewById(R.id.text_name)).getText().toString());
        List<ProductModel> server = serverCart(token);
        assertEquals(1, server.size());
        assertEquals("2001", server.get(0).productId);
        // The local store drops the deleted line too.
        assertEquals(1, ProductModel.getAll().size());

        // Another user with an empty cart logs in: the earlier user's row goes.
        XYDApplication.getInstance().logout();
        Host.login(Host.newUser());
        // No reload is called here: the existing adapter must empty by itself after the user
        // switch.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** J10 logged out: the cart asks to log in, and "结算" repeats the prompt. */
    @Test
    public void cartWhenLoggedOut() {
        // Tab index 2 is the cart tab, the same index the badge's tab extra carries.
        MainActivity main = open(2);
        List<String> texts = Host.texts(main.getWindow().getDecorView());
        // The full text list is the failure message, so a miss shows what was on screen instead.
        assertTrue(texts.toString(), texts.contains("请先登录后查看哦~"));
        assertTrue(texts.contains("请先登录"));
        main.findViewById(R.id.button_submit).performClick();
        // Without a login, submitting only repeats the prompt as a toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    /**
     * BuyCarAdapter.getAmount: only checked lines count; one unit of the special-price product at its special
     * price, the rest at the discount price; a user discount of the category wins over the category's own.
     */
    @Test
    public void amountRule() {
        String phone = Host.newUser();
        String token = token(phone);
        // 2001 is in category 2, 3002 is the special-price product at quantity 3, and 3001 is in a
        // category without a discount.
        addToServerCart(token, "2001", 2);
        addToServerCart(token, "3002", 3);
        addToServerCart(token, "3001", 1);
        // A personal 0.8 for category 2 replaces that category's own 0.95 in the total.
        loginWithUserDiscount(phone, "2", 0.8f);
        MainActivity main = cart();
        TextView amount = main.findViewById(R.id.text_amount);
        // 上海青 2.8 x 0.8 x 2 = 4.48; 土鸡蛋 8.8 + 13 x 2 = 34.8; 猪五花肉 16.8.
        assertEquals("¥56.08", amount.getText().toString());
        // Unchecking the eggs removes 34.8: 56.08 - 34.8 = 21.28.
        row(main, "土鸡蛋").findViewById(R.id.radio_button).performClick();
        Host.idle();
        assertEquals("¥21.28", amount.getText().toString());
    }

    /** J10: the fruit window (18:00 to the city's dead hour) follows the clock, not the hour the app started at. */
    @Test
    public void fruitWindowFollowsTheClock() throws Exception {
        // window tells whether the real current hour is in the pause, from 18 up to but not
        // including the city's dead hour.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        boolean window = hour >= 18 && hour < XYDApplication.getInstance().getCurrentCity().config.getDeadHour();
        // The app started hours ago, on the other side of the window.
        Field started = ProductModel.class.getDeclaredField("mCalendar");
        started.setAccessible(true);
        ((Calendar) started.get(null)).set(Calendar.HOUR_OF_DAY, window ? 10 : 18);
        String phone = Host.newUser();
        addToServerCart(token(phone), "1001", 1);
        // The categories must be known first, so that 1001 is recognised as fruit when the cart
        // arrives.
        Host.waitFor("the categories", () -> "水果".equals(CategoryModel.getCategoryName("1")));
        Host.login(phone);
        Host.waitFor("the line in the cart", () -> ProductModel.getBuyCarProduct("1001") != null);
        // Inside the window the fruit line arrives unchecked; outside it, it stays checked.
        assertEquals(!window, ProductModel.getBuyCarProduct("1001").isChecked);
        ProductModel.checked(ProductModel.getCartIdByProductId("1001"), false);
        // With its only line unchecked, the cart still counts as all checked inside the window, so
        // the paused fruit line is left out of that check. Outside the window the unchecked line
        // makes it false.
        assertEquals(window, ProductModel.isAllChecked());
    }

    /** J10: a line removed on another device leaves this cart at the next sync. */
    @Test
    public void lineRemovedElsewhereLeavesTheCart() {
        String phone = Host.newUser();
        String token = token(phone);
        addToServerCart(token, "2001", 1);
        addToServerCart(token, "2003", 1);
        token = Host.login(phone).token;
        // Both lines must be local before one is removed behind the app's back.
        Host.waitFor("two lines", () -> ProductModel.getAll().size() == 2);
        Map<String, String> body = new HashMap<>();
        body.put("token", token);
        // cartIds is a JSON array of cart ids; here it holds just the 2001 line's id.
        body.put("cartIds", "[\"" + ProductModel.getCartIdByProductId("2001") + "\"]");
        // The delete goes straight to the server, so the app learns of it only through the next
        // sync.
        assertEquals(200, APIService.createCarService().delete(body).toBlocking().first().getCode());
        ProductModel.syncBuyCar();
        Host.waitFor("one line", () -> ProductModel.getAll().size() == 1);
        assertEquals("2003", ProductModel.getAll().get(0).productId);
    }

    // ------------------------------------------------------------------ helpers, shared by my other tests

    static DetailsActivity details(String productId) {
        // Only productId is set, and the page loads the rest itself, which is why callers wait for
        // its add button.
        ProductModel model = new ProductModel();
        model.productId = productId;
        Intent intent = new Intent(XYDApplication.getInstance(), DetailsActivity.class).putExtra("model", model);
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    /**
     * Opens MainActivity on the given tab through the tab extra, then drains pending work so the
     * tab's first content is in place.
     */
    static MainActivity open(int tab) {
        Intent intent = new Intent(XYDApplication.getInstance(), MainActivity.class).putExtra("tab", tab);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Host.idle();
        return main;
    }

    /** The cart tab once its rows are shown. */
    static MainActivity cart() {
        // The amount, the discount prices and the free-delivery notice depend on the categories
        // and delivery times, so both are awaited before opening.
        Host.waitFor("the categories and delivery times", () -> "蔬菜".equals(CategoryModel.getCategoryName("2"))
                && DeliveryTimeModel.getFirst().deliverFreeOrderMoney > 0);
        MainActivity main = open(2);
        RecyclerView list = main.findViewById(R.id.recycler);
        // Waiting until every item has a child view lets row find any line by its name.
        Host.waitFor("the cart rows", () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() == list.getAdapter().getItemCount());
        return main;
    }

    /**
     * Finds a laid-out row by its name text, and fails the test if no child matches.
     */
    static View row(MainActivity main, String name) {
        RecyclerView list = main.findViewById(R.id.recycler);
        // The manual measure and a 4000-pixel-tall layout let the RecyclerView bind a child for
        // every row, which row's search depends on.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (name.equals(((TextView) child.findViewById(R.id.text_name)).getText().toString()))
                return child;
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Logs in through the API with the test password and fails with the server's message on any
     * code other than 200. The app's own logged-in user is not changed.
     */
    static UserModel apiLogin(String phone) {
        HttpResult<UserModel> r = APIService.createUserService().login(phone, "123456", null, "app").toBlocking().first();
        assertEquals(r.getMsg(), 200, r.getCode());
        return r.getData();
    }

    static String token(String phone) {
        return apiLogin(phone).token;
    }

    /**
     * Adds count units of a product to that token's server cart; the count is sent as a string.
     */
    static void addToServerCart(String token, String productId, int count) {
        Map<String, String> body = new HashMap<>();
        body.put("token", token);
        body.put("productId", productId);
        body.put("count", "" + count);
        HttpResult<?> r = APIService.createCarService().add(body).toBlocking().first();
        assertEquals(r.getMsg(), 200, r.getCode());
    }

    /**
     * Reads the server's cart lines for the token without checking the result code.
     */
    static List<ProductModel> serverCart(String token) {
        return APIService.createCarService().list(token).toBlocking().first().getData();
    }

    /**
     * Creates a default address, looks up the user's id that the address list needs, and returns
     * the first entry marked default.
     */
    static AddressModel addAddress(String token) {
        Map<String, String> body = new HashMap<>();
        body.put("token", token);
        body.put("userName", "王五");
        body.put("userPhone", "12000000000");
        body.put("area", "河东小区");
        body.put("address", "3栋2单元");
        body.put("isDefault", "yes");
        APIService.createUserService().addAddress(body).toBlocking().first();
        UserModel user = APIService.createUserService().info(token).toBlocking().first().getData();
        for (AddressModel a : APIService.createUserService().addressList(user.userId, token).toBlocking().first().getData())
            if (a.isDefault)
                return a;
        throw new AssertionError("no default address");
    }

    /** A fresh user invited by another fresh user, holding the welcome coupon of this type. */
    static String userWithCoupon(String type) {
        // The inviter only provides its invite code.
        String inviterCode = apiLogin(Host.newUser()).userInviteCode;
        String phone = Host.newUser();
        String token = token(phone);
        Map<String, String> body = new HashMap<>();
        body.put("token", token);
        body.put("inviteCode", inviterCode);
        HttpResult<?> r = APIService.createUserService().registInviteCode(body).toBlocking().first();
        assertEquals(r.getMsg(), 200, r.getCode());
        // The same body is reused for the coupon claim, with the invite code dropped and the
        // coupon type added.
        body.remove("inviteCode");
        body.put("type", type);
        r = APIService.createUserService().getCoupons(body).toBlocking().first();
        assertEquals(r.getMsg(), 200, r.getCode());
        return phone;
    }

    /** Logs in as Host.login does, the server's user answer carrying a personal discount for one category. */
    static void loginWithUserDiscount(String phone, String catelogId, float discount) {
        // The server's answer is altered before it is stored, so the personal discount exists only
        // in the app.
        UserModel user = apiLogin(phone);
        UserDiscountModel d = new UserDiscountModel();
        d.catelogId = catelogId;
        d.discount = discount;
        // A new RealmList replaces any discounts the server sent, leaving just this one.
        user.config.discounts = new io.realm.RealmList<>();
        user.config.discounts.add(d);
        // UserModel.set stores this as the logged-in user. The cart sync then prices the lines
        // with the new discount, and idling lets it finish.
        UserModel.set(user);
        ProductModel.syncBuyCar();
        Host.idle();
    }
}
