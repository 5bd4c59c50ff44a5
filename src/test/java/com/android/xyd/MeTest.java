/*
 * Checks the coupon list, the invite-code form and the me tab of MainActivity against a live
 * server reached through the app's own API client. Most tests log in a new user from Host.newUser.
 * The fixed number 13800000002 serves as a user who already carries inviter code ZS0001 and a shop
 * credit line. Server state is changed with post, which calls the user service directly and blocks
 * on the answer, before the screen is built, so the screen loads the changed data. meTab opens
 * MainActivity straight on the me tab and lets pending work finish.
 */
package com.android.xyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.xyd.api.APIService;
import com.android.xyd.model.Constant;
import com.android.xyd.model.UserModel;
import com.android.xyd.ui.activity.user.CashFlowActivity;
import com.android.xyd.ui.activity.user.CommissionActivity;
import com.android.xyd.ui.activity.user.CouponsActivity;
import com.android.xyd.ui.activity.user.InviteCodeActivity;
import com.android.xyd.ui.activity.user.LoginActivity;
import com.android.xyd.ui.activity.user.RewardExplainActivity;
import com.android.xyd.ui.activity.user.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** J27 coupons, J28 invite code, J33 the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /** J27: no coupons shows the empty text; a coupon the user holds is listed with its terms. */
    @Test
    public void couponsScreenListsTheUsersCoupons() {
        String phone = Host.newUser();
        Host.login(phone);
        CouponsActivity empty = Robolectric.buildActivity(CouponsActivity.class).setup().get();
        // A new user holds no coupons, so the empty text must become visible once the load
        // answers.
        Host.waitFor("the empty text", () -> empty.findViewById(R.id.text_empty).getVisibility() == View.VISIBLE);

        // realmGet$token reads the token of the logged-in user model, and both posts below use it.
        String token = XYDApplication.getInstance().getUserModel().realmGet$token();
        // Registering inviter code ZS0001 first and then claiming discount coupons leaves this
        // user with exactly one coupon. A freshly built screen must list it.
        post("inviteCode", token, "inviteCode", "ZS0001");
        post("getCoupons", token, "type", "discount");
        CouponsActivity list = Robolectric.buildActivity(CouponsActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        Host.waitFor("the coupon list", () -> recycler.getAdapter() != null);
        Host.layout(recycler);
        assertEquals(View.GONE, list.findViewById(R.id.text_empty).getVisibility());
        assertEquals(1, recycler.getAdapter().getItemCount());
        String row = Host.texts(recycler).toString();
        assertTrue(row, row.contains("(享 9.0 折）"));
        // %tF formats a date as year-month-day. The long literal keeps 30 * 86400000 from
        // overflowing int: 2,592,000,000 ms is larger than Integer.MAX_VALUE (2,147,483,647). The
        // result is the date 30 days ahead.
        assertTrue(row, row.contains(String.format("%tF过期", System.currentTimeMillis() + 30 * 86400000L)));
    }

    /** J28: a valid inviter code is accepted, the user now carries it and the coupon screen opens. */
    @Test
    public void enteringAnInviteCodeOpensTheCouponClaim() {
        Host.login(Host.newUser());
        InviteCodeActivity screen = Robolectric.buildActivity(InviteCodeActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_code)).setText("ZS0001");
        screen.findViewById(R.id.btn_register).performClick();
        // The screen finishing is the sign that the server accepted the code.
        Host.waitFor("the answer", screen::isFinishing);
        assertEquals("填写成功", ShadowToast.getTextOfLatestToast());
        Host.next(screen, CommissionActivity.class);
        // The stored user changes after the screen closes, so this is waited for rather than
        // asserted at once.
        Host.waitFor("the user sync", () -> "ZS0001".equals(XYDApplication.getInstance().getUserModel().realmGet$from1UserCode()));
    }

    /** J28 rules: empty code, unknown code (server message), and a user who has one already. */
    @Test
    public void inviteCodeChecks() {
        Host.login(Host.newUser());
        InviteCodeActivity screen = Robolectric.buildActivity(InviteCodeActivity.class).setup().get();
        // With the code field still empty, the click is refused locally with a toast before any
        // request is sent.
        screen.findViewById(R.id.btn_register).performClick();
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edit_code)).setText("NOSUCH");
        screen.findViewById(R.id.btn_register).performClick();
        Host.waitFor("the server message", () -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A server refusal leaves the form open.
        assertFalse(screen.isFinishing());

        // Logging in as 13800000002 switches to a user who already carries ZS0001. The new screen
        // shows that code and locks both the field and the button.
        Host.login("13800000002");
        InviteCodeActivity filled = Robolectric.buildActivity(InviteCodeActivity.class).setup().get();
        Button button = filled.findViewById(R.id.btn_register);
        assertEquals("ZS0001", ((EditText) filled.findViewById(R.id.edit_code)).getText().toString());
        assertEquals("已填写", button.getText().toString());
        assertFalse(button.isEnabled());
        assertFalse(filled.findViewById(R.id.edit_code).isEnabled());
    }

    /** J33: a logged-in user sees name and invite code; the menu opens its screens. */
    @Test
    public void meTabShowsTheUserAndOpensTheMenu() {
        String phone = Host.newUser();
        UserModel user = Host.login(phone);
        // The commission rules are awaited so that they are present in the application when the
        // tab is built.
        Host.waitFor("the commission rules", () -> XYDApplication.getInstance().getComissionModel() != null);
        MainActivity main = meTab();
        // The shown name is 用户 followed by the phone from index 7 on. For an 11-digit number such
        // as 13800000002, that is the last four digits, 0002.
        assertEquals("用户" + phone.substring(7), Host.text(main, R.id.text_name));
        assertEquals(user.realmGet$userInviteCode(), Host.text(main, R.id.text_invite_code));
        // An ordinary new user has no credit line, so the line is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.text_trust_account).getVisibility());

        int[] items = {R.id.linear_coupons, R.id.linear_cash_flow, R.id.linear_code, R.id.linear_settings,
                R.id.linear_address, R.id.linear_home_keeping, R.id.linear_invite_info};
        Class<?>[] screens = {CouponsActivity.class, CashFlowActivity.class, InviteCodeActivity.class,
                SettingActivity.class, com.android.xyd.ui.activity.address.ListActivity.class,
                com.android.xyd.ui.activity.housekeeping.ListActivity.class, RewardExplainActivity.class};
        // items and screens are parallel arrays: the row at index i must open the activity at
        // index i, so both arrays must change together. asSubclass narrows each Class to an
        // Activity type and throws if it is not one.
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            Host.next(main, screens[i].asSubclass(Activity.class));
        }
        main.findViewById(R.id.linear_item_wait_pay).performClick();
        // The wait-to-pay entry opens the order list with the unpaid status passed as a
        // serializable extra.
        Intent orders = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(com.android.xyd.ui.activity.order.ListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(Constant.OrderStatus.unpaid, orders.getSerializableExtra("status"));
        main.findViewById(R.id.text_name).performClick();
        // For a logged-in user, tapping the name starts no activity, unlike the logged-out case.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }

    /** J33 branches: logged out shows "请登录" and sends every guarded entry to login; a shop user sees the credit line. */
    @Test
    public void meTabLoggedOutAndShopUser() {
        // No login happens before this call, so the tab is built for a logged-out user.
        MainActivity main = meTab();
        assertEquals("请登录", Host.text(main, R.id.text_name));
        assertEquals(View.GONE, main.findViewById(R.id.linear_invite_info).getVisibility());
        // Each guarded entry is clicked in turn, and the next started activity must be
        // LoginActivity. getNextStartedActivity consumes that intent, so each check sees only its
        // own click.
        for (int id : new int[]{R.id.text_name, R.id.linear_coupons, R.id.linear_cash_flow, R.id.linear_code,
                R.id.linear_item_completed}) {
            main.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(),
                    Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        Host.login("13800000002");
        MainActivity shopMain = meTab();
        // The credit amount and period belong to the 13800000002 user and are shown with two
        // decimals and a day count.
        assertEquals("账期金额：4800.00    账期时长：30 天",
                Host.text(shopMain, R.id.text_trust_account));
        assertEquals(View.VISIBLE, shopMain.findViewById(R.id.text_trust_account).getVisibility());
    }

    private static MainActivity meTab() {
        // The "tab" extra of 3 picks the me tab. Host.idle after setup lets pending work finish
        // before the test reads the views.
        Intent intent = new Intent(XYDApplication.getInstance(), MainActivity.class).putExtra("tab", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Host.idle();
        return main;
    }

    /** A user API call through the app's own client; fails unless the server answers 200. */
    static void post(String call, String token, String key, String value) {
        // The token goes with every call, and key and value carry the single field that the call
        // needs.
        Map<String, String> p = new HashMap<>();
        p.put("token", token);
        p.put(key, value);
        // Only "inviteCode" selects registInviteCode; any other call name goes to getCoupons.
        // toBlocking().first() waits for the first emitted result, and a non-200 code fails the
        // test with the server's message.
        com.base.library.model.HttpResult<?> r = "inviteCode".equals(call)
                ? APIService.createUserService().registInviteCode(p).toBlocking().first()
                : APIService.createUserService().getCoupons(p).toBlocking().first();
        assertEquals(r.getMsg(), 200, r.getCode());
    }
}
