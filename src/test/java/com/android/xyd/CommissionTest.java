/*
 * Covers the invitation rewards: claiming a welcome coupon on CommissionActivity, and the income
 * list and withdrawals on CashFlowActivity and WithdrawalDialog. It also covers Alipay account
 * binding and the reward explanation texts. Tests log in fresh users through Host and prepare
 * server state with direct APIService calls and helpers from CartTest, MeTest and OrderTest. They
 * read the commission rules from the instance XYDApplication loads at start, and some tests change
 * that instance in place to steer the next screen.
 */
package com.android.xyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.android.xyd.api.APIService;
import com.android.xyd.model.CommissionModel;
import com.android.xyd.model.Constant;
import com.android.xyd.model.UserModel;
import com.android.xyd.ui.activity.user.BindAlipayAccountActivity;
import com.android.xyd.ui.activity.user.CashFlowActivity;
import com.android.xyd.ui.activity.user.CommissionActivity;
import com.android.xyd.ui.activity.user.CouponsActivity;
import com.android.xyd.ui.activity.user.LoginActivity;
import com.android.xyd.ui.activity.user.RewardExplainActivity;
import com.android.xyd.ui.view.WithdrawalDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import okhttp3.MultipartBody;

/** J29 welcome coupons, J30 income and withdrawal, J31 Alipay account, J32 reward explanation. */
@RunWith(RobolectricTestRunner.class)
public class CommissionTest {

    /** J29: an invited user picks the deduction coupon, claims it, and finds it among the coupons. */
    @Test
    public void claimedWelcomeCouponShowsInMyCoupons() {
        Host.login(Host.newUser());
        // Registering an invite code makes this user an invitee, which the claim requires.
        MeTest.post("inviteCode", token(), "inviteCode", "ZS0001");
        // The screen reads these rules, so they must have loaded before it is built.
        rules();
        CommissionActivity screen = Robolectric.buildActivity(CommissionActivity.class).setup().get();
        assertEquals("（享 9.0 折优惠）", Host.text(screen, R.id.text_discount_explain));
        assertEquals("（满 100减20）", Host.text(screen, R.id.text_deduction_explain));
        // The two offers are exclusive: picking the deduction after the discount leaves the
        // discount unselected.
        screen.findViewById(R.id.linear_discount_container).performClick();
        screen.findViewById(R.id.linear_deduction_container).performClick();
        assertFalse(screen.findViewById(R.id.linear_discount_container).isSelected());
        screen.findViewById(R.id.button_submit).performClick();
        // The screen closes only after a successful claim.
        Host.waitFor("the claim", screen::isFinishing);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());

        CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class).setup().get();
        RecyclerView recycler = coupons.findViewById(R.id.recycler);
        Host.waitFor("the coupon list", () -> recycler.getAdapter() != null);
        // Lays out the list so its rows exist as child views to read.
        Host.layout(recycler);
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertTrue(Host.texts(recycler).contains("(满 100.0 减20.0）"));
    }

    /** J29 before the rules have arrived: the offers can be picked and the claim goes by the server's rules. */
    @Test
    public void welcomeCouponClaimBeforeTheRulesArrive() throws Exception {
        Host.login(Host.newUser());
        MeTest.post("inviteCode", token(), "inviteCode", "ZS0001");
        rules();
        // Clearing the app's cached rules by reflection makes the screen open as if they had not
        // arrived yet.
        Field loaded = XYDApplication.class.getDeclaredField("mCommissionModel");
        loaded.setAccessible(true);
        loaded.set(XYDApplication.getInstance(), null);
        CommissionActivity screen = Robolectric.buildActivity(CommissionActivity.class).setup().get();
        screen.findViewById(R.id.linear_discount_container).performClick();
        screen.findViewById(R.id.linear_deduction_container).performClick();
        screen.findViewById(R.id.button_submit).performClick();
        Host.waitFor("the claim", screen::isFinishing);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
    }

    /** J29 branches: a refused claim keeps the screen; "both" only closes; "none" sends to login. */
    @Test
    public void welcomeCouponConfigBranches() {
        Host.login(Host.newUser());
        CommissionModel model = rules();
        // This user has registered no invite code, so the server refuses the claim and the screen
        // stays open with its message.
        CommissionActivity refused = Robolectric.buildActivity(CommissionActivity.class).setup().get();
        refused.findViewById(R.id.button_submit).performClick();
        Host.waitFor("the server message", () -> "填写邀请码后才能领取".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());

        // rules returns the app's own instance, so setting the config here changes what the next
        // screen reads.
        model.invitedDeductionDiscountConfig = Constant.DeductionDiscountConfig.both;
        CommissionActivity both = Robolectric.buildActivity(CommissionActivity.class).setup().get();
        // With both, each offer is preselected and cannot be toggled.
        for (int id : new int[]{R.id.linear_deduction_container, R.id.linear_discount_container}) {
            assertTrue(both.findViewById(id).isSelected());
            assertFalse(both.findViewById(id).isEnabled());
        }
        // Submit then only closes the screen, with no claim to wait for.
        both.findViewById(R.id.button_submit).performClick();
        assertTrue(both.isFinishing());

        // With none, the screen closes as soon as it is built and opens login.
        model.invitedDeductionDiscountConfig = Constant.DeductionDiscountConfig.none;
        CommissionActivity none = Robolectric.buildActivity(CommissionActivity.class).setup().get();
        assertTrue(none.isFinishing());
        Host.next(none, LoginActivity.class);
    }

    /**
     * J30: 5% of the invitee's ¥10.00 order, paid after the inviter logged in, tops the inviter's rows, balance
     * and withdrawal dialog once the screen syncs; part is withdrawn and shows pending.
     */
    @Test
    public void incomeScreenShowsCommissionAndWithdraws() {
        // The balance in the inviter's login snapshot, taken before the order, plus the 0.50
        // commission, which is 5% of 10.00.
        float earned = inviterWithBalance().realmGet$userBalance() + 0.5f;
        CashFlowActivity screen = Robolectric.buildActivity(CashFlowActivity.class).setup().get();
        RecyclerView recycler = screen.findViewById(R.id.recycler);
        // Waits for more than one row before reading the first.
        Host.waitFor("the income rows", () -> recycler.getAdapter().getItemCount() > 1);
        Host.layout(recycler);
        String row = Host.texts(recycler.getChildAt(0)).toString();
        assertTrue(row, row.contains("一级返佣") && row.contains("¥0.50") && row.contains("李记餐馆"));
        // %.2f matches the balance text, for example 12.3 shows as 12.30.
        assertEquals(String.format("%.2f", earned), Host.text(screen, R.id.text_balance));

        Dialog dialog = openWithdrawal(screen);
        assertTrue(Host.texts(dialog.getWindow().getDecorView())
                .contains("可提现金额：" + String.format("%.2f", earned) + " 元"));
        ((EditText) dialog.findViewById(R.id.edit_amount)).setText("4");
        dialog.findViewById(R.id.btn_ok).performClick();
        Host.waitFor("the pending label", () -> "(提现中:4.00)".equals(Host.text(screen, R.id.text_withdraw)));
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // The pending 4 is taken off the displayed balance.
        assertEquals(String.format("%.2f", earned - 4), Host.text(screen, R.id.text_balance));
        // A second withdrawal is refused while one is under review.
        screen.findViewById(R.id.button_draw_with).performClick();
        assertEquals("您有一个提现申请，正在审核中", ShadowToast.getTextOfLatestToast());
    }

    /** J30 offline: a failed load stops the spinner with a message, so the next pull loads again. */
    @Test
    public void incomeLoadFailureStopsTheSpinner() {
        Host.login(Host.newUser());
        // A one-element array carries the activity out of the lambda, which can only capture
        // effectively final locals.
        CashFlowActivity[] screens = new CashFlowActivity[1];
        Host.offline("user/cashFlow", () -> {
            screens[0] = Robolectric.buildActivity(CashFlowActivity.class).setup().get();
            Host.waitFor("the failure message", () -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        });
        CashFlowActivity screen = screens[0];
        // Outside the offline block a new pull starts, showing that the failure had ended the
        // earlier refresh.
        assertTrue(((SmartRefreshLayout) screen.findViewById(R.id.refresh)).autoRefresh());
        Host.waitFor("the empty list", () -> screen.findViewById(R.id.linear_empty).getVisibility() == View.VISIBLE);
    }

    /** J30 rules: no Alipay account → binding screen; nothing to withdraw → message; bad amounts refused. */
    @Test
    public void withdrawalChecks() {
        Host.login(Host.newUser());
        // Without an Alipay account, withdrawing opens the binding screen.
        CashFlowActivity noAccount = Robolectric.buildActivity(CashFlowActivity.class).setup().get();
        noAccount.findViewById(R.id.button_draw_with).performClick();
        Host.next(noAccount, BindAlipayAccountActivity.class);
        // Binding through the API does not update the app's user, so logging in again loads the
        // bound account.
        bindAlipay(token());
        Host.login(XYDApplication.getInstance().getUserModel().realmGet$userPhone());
        CashFlowActivity noMoney = Robolectric.buildActivity(CashFlowActivity.class).setup().get();
        noMoney.findViewById(R.id.button_draw_with).performClick();
        // A new user has no balance, so a message is shown instead of the dialog.
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());

        float earned = 10;
        // The dialog is built directly with 10 available, so the checks run without a real
        // balance.
        new WithdrawalDialog(noMoney, earned).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Covers blank, non-numeric, zero and over-limit input, each paired with the message
        // expected for it.
        String[][] cases = {{"", "请输入提现金额"}, {"abc", "请输入正确的提现金额"}, {"0", "提现金额必须大于0"},
                {String.valueOf(earned + 1), "提现金额不能大于可提现金额"}};
        for (String[] c : cases) {
            ((EditText) dialog.findViewById(R.id.edit_amount)).setText(c[0]);
            dialog.findViewById(R.id.btn_ok).performClick();
            // Each input's own text is the failure message, so a mismatch names the case.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // Refused input keeps the dialog open, and only cancel closes it.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    /** J31: the account is saved, the user is synced, and the screen shows it when opened again. */
    @Test
    public void bindingAlipayShowsTheAccount() {
        Host.login(Host.newUser());
        BindAlipayAccountActivity screen = Robolectric.buildActivity(BindAlipayAccountActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_name)).setText("王五");
        ((EditText) screen.findViewById(R.id.edit_account)).setText("ww@example.com");
        screen.findViewById(R.id.btn_bind).performClick();
        Host.waitFor("the answer", screen::isFinishing);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        // Waiting on the alipay field keeps the next screen from reading the user as it was before
        // the bind.
        Host.waitFor("the user sync", () -> XYDApplication.getInstance().getUserModel().realmGet$alipay() != null);
        BindAlipayAccountActivity again = Robolectric.buildActivity(BindAlipayAccountActivity.class).setup().get();
        Host.idle();
        assertEquals("王五", Host.text(again, R.id.edit_name));
        assertEquals("ww@example.com", Host.text(again, R.id.edit_account));
    }

    /** J31 rules: name first, then account. */
    @Test
    public void bindingAlipayChecks() {
        Host.login(Host.newUser());
        BindAlipayAccountActivity screen = Robolectric.buildActivity(BindAlipayAccountActivity.class).setup().get();
        // The name is checked before the account, so an empty form gets the name message first.
        screen.findViewById(R.id.btn_bind).performClick();
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edit_name)).setText("王五");
        screen.findViewById(R.id.btn_bind).performClick();
        assertEquals("请输入您的支付宝账户", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /** J32: both texts follow the commission rules. */
    @Test
    public void rewardExplanationFollowsTheRules() {
        Host.login(Host.newUser());
        CommissionModel m = rules();
        RewardExplainActivity screen = Robolectric.buildActivity(RewardExplainActivity.class).setup().get();
        // The expected texts are built from the same rules. The percentage is the float rate times
        // 100, printed with Java's float formatting.
        assertEquals("您邀请的每一个用户，未来 " + m.i1CommissionValidDays + " 天之内，在平台下单，您都能获得他下单金额的 "
                + m.i1Commission * 100.0F + "% 的收入提成。", Host.text(screen, R.id.text_1st_commsion));
        assertEquals("被您邀请的每一个用户，如果邀请了新用户，这个新用户未来 " + m.i2CommissionValidDays
                + " 天之内，在平台下单，您都能获得他下单金额的 " + m.i2Commission * 100.0F + "% 的收入提成。",
                Host.text(screen, R.id.text_2nd_commision));
    }

    /** The commission rules as the app loads them at start. */
    private static CommissionModel rules() {
        // The app loads the rules at start and the wait covers their arrival. The returned object
        // is the app's own, not a copy made here.
        Host.waitFor("the commission rules", () -> XYDApplication.getInstance().getComissionModel() != null);
        return XYDApplication.getInstance().getComissionModel();
    }

    /**
     * Logs 13800000001 in with an Alipay account, then its invitee, the shop 13800000002, pays ¥10.00 by trust
     * account; returns the inviter as it logged in.
     */
    private static UserModel inviterWithBalance() {
        // The inviter's account is bound through its own API session, so the withdrawal later
        // finds an account.
        bindAlipay(CartTest.apiLogin("13800000001").realmGet$token());
        // A second login returns the user with the bound account and the balance from before the
        // order.
        UserModel inviter = CartTest.apiLogin("13800000001");
        String token = Host.login("13800000002").realmGet$token();
        // The invitee orders one unit of 2003 at the ¥10.00 total the Javadoc gives, paying by
        // trust account through OrderTest's helper.
        OrderTest.order(CartTest.addAddress(token).addressId, OrderTest.dayAt(1, 10), "[{\"productId\":\"2003\",\"count\":\"1\"}]", "trustAccount");
        // The app switches back to the inviter's snapshot without a fresh login, so the screens
        // must sync to show the commission.
        UserModel.set(inviter);
        return inviter;
    }

    private static void bindAlipay(String token) {
        // The profile update takes a multipart form, and only its code is checked.
        assertEquals(200, APIService.createUserService().update(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token).addFormDataPart("alipayUserName", "赵六")
                .addFormDataPart("alipayAccount", "zl@example.com").build()).toBlocking().first().getCode());
    }

    private static Dialog openWithdrawal(CashFlowActivity screen) {
        // Idling first lets the screen's load finish, so the click sees the account and the
        // balance.
        Host.idle();
        screen.findViewById(R.id.button_draw_with).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    private static String token() {
        return XYDApplication.getInstance().getUserModel().realmGet$token();
    }

}
