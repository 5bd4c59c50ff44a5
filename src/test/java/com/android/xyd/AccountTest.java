/*
 * Robolectric tests that drive the login, register, phone-binding and password-reset screens
 * against StubServer and check the results both on screen and through direct APIService calls. The
 * tests share global state: the logged-in user in XYDApplication, the latest toast in ShadowToast,
 * and the seeded account 13800000001, whose password resetPassword changes and then sets back to
 * 123456. Phone numbers come from Host.newUser or freshPhone, so the register paths start from an
 * unused number. The private helpers wrap clicking, waiting for a toast, checking a toast, and
 * draining the activities a screen has started.
 */
package com.android.xyd;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.xyd.api.APIService;
import com.android.xyd.model.UserModel;
import com.android.xyd.stubserver.StubServer;
import com.android.xyd.ui.activity.common.HtmlActivity;
import com.android.xyd.ui.activity.user.BindPhoneActivity;
import com.android.xyd.ui.activity.user.CommissionActivity;
import com.android.xyd.ui.activity.user.LoginActivity;
import com.android.xyd.ui.activity.user.RegisterActivity;
import com.android.xyd.ui.activity.user.ResetActivity;
import com.base.library.model.HttpResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.android.xyd.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J15 login, J16 register, J17 bind phone, J18 reset password, and their input checks. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** J15: phone and password log in and close the screen; a wrong password shows the server's message. */
    @Test
    public void loginWithPhoneAndPassword() {
        // The test later expects password 123456 to log in with this phone.
        String phone = Host.newUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login button stays disabled until both the phone and password fields hold text.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());

        type(login, R.id.edit_phone, phone);
        // A wrong password comes first, so the error path is checked before a successful login
        // changes the app state.
        type(login, R.id.edit_password, "654321");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        click(login, R.id.btn_login);
        waitToast("密码错误");
        // A rejected login must keep the screen open and leave the app logged out.
        assertFalse(login.isFinishing());
        assertFalse(XYDApplication.getInstance().isLogin());

        type(login, R.id.edit_password, "123456");
        click(login, R.id.btn_login);
        // Finishing the login screen is the sign of success; the next assertions check the stored
        // user.
        Host.waitFor("login", login::isFinishing);
        assertTrue(XYDApplication.getInstance().isLogin());
        assertEquals(phone, XYDApplication.getInstance().getUserModel().userPhone);
    }

    /** J16: code sent with countdown, register with the SMS code, main screen logged in; the account logs in. */
    @Test
    public void registerWithSmsCode() {
        String phone = freshPhone();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.edit_phone, phone);
        click(reg, R.id.btn_send_code);
        waitToast("短信已发送");
        TextView send = reg.findViewById(R.id.btn_send_code);
        // The send button now shows a countdown such as "60s" and is disabled until it runs out.
        assertTrue(send.getText().toString().matches("\\d+s"));
        assertFalse(send.isEnabled());
        // Advancing the clock 61 s must end the countdown, after which the button is enabled again
        // with its resend text.
        Host.advance(61000);
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isEnabled());

        // The SMS code is read from StubServer.lastCode for this phone.
        type(reg, R.id.edit_code, StubServer.lastCode(phone));
        type(reg, R.id.edit_password, "abc123");
        click(reg, R.id.btn_register);
        Host.waitFor("registration", reg::isFinishing);
        // getNextStartedActivity returns the first activity that was started; only that one is
        // checked here.
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, XYDApplication.getInstance().getUserModel().userPhone);
        // A direct API login with the new password and "app" as the last argument proves the
        // account exists on the server; toBlocking().first() waits for the first emitted item.
        HttpResult<UserModel> result = APIService.createUserService().login(phone, "abc123", null, "app").toBlocking().first();
        assertEquals(200, result.getCode());
    }

    /** J16: an invite code also opens the claim screen and stores the invited user; a bad code is refused. */
    @Test
    public void registerWithInviteCode() {
        String phone = freshPhone();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.edit_phone, phone);
        click(reg, R.id.btn_send_code);
        waitToast("短信已发送");
        type(reg, R.id.edit_code, StubServer.lastCode(phone));
        type(reg, R.id.edit_password, "123456");
        // An unknown invite code must be refused with its own toast while the screen stays open.
        type(reg, R.id.edit_invite_code, "NOSUCH");
        click(reg, R.id.btn_register);
        waitToast("邀请码不存在");
        assertFalse(reg.isFinishing());

        // Only the invite code changes; the phone, the code and the password typed above are
        // reused.
        type(reg, R.id.edit_invite_code, "ZS0001");
        click(reg, R.id.btn_register);
        Host.waitFor("registration", reg::isFinishing);
        // Two screens are started here, so every started intent is drained and the result is
        // checked with contains, without relying on order.
        List<String> opened = started(reg);
        assertTrue(opened.contains(MainActivity.class.getName()));
        assertTrue(opened.contains(CommissionActivity.class.getName()));
        UserModel user = XYDApplication.getInstance().getUserModel();
        assertEquals(phone, user.userPhone);
        assertEquals("ZS0001", user.from1UserCode);
    }

    /** J16: the privacy link opens the privacy page. */
    @Test
    public void privacyLinkOpensPrivacyPage() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(reg, R.id.btn_privacy);
        HtmlActivity page = Host.next(reg, HtmlActivity.class);
        assertTrue(Host.texts(page.getWindow().getDecorView()).contains("用户隐私声明"));
        WebView web = page.findViewById(R.id.web_view);
        // The page must load the bundled asset; the next line reads the same asset directly to
        // check its content.
        assertEquals("file:///android_asset/privacy.html", Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(new String(page.getAssets().open("privacy.html").readAllBytes(), "UTF-8").contains("本应用的隐私政策"));
    }

    /** J17: a third-party user registers a phone: stored, main screen, and the platform id now logs in. */
    @Test
    public void bindPhoneRegistersAndBinds() {
        String phone = freshPhone();
        // The platform id is built from the fresh phone, so each run binds an id never used
        // before, e.g. phone 13912345678 gives "wx-13912345678".
        String regId = "wx-" + phone;
        Intent intent = new Intent(XYDApplication.getInstance(), BindPhoneActivity.class)
                .putExtra("from", "weixin").putExtra("regId", regId).putExtra("info", "{\"nickname\":\"t5\"}");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        type(bind, R.id.edit_phone, phone);
        click(bind, R.id.btn_send_code);
        waitToast("短信已发送");
        type(bind, R.id.edit_code, StubServer.lastCode(phone));
        type(bind, R.id.edit_password, "123456");
        click(bind, R.id.btn_register);
        Host.waitFor("binding", bind::isFinishing);
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, XYDApplication.getInstance().getUserModel().userPhone);
        // This login uses an empty phone and password, the regId, and the same "from" value the
        // intent carried; it must return the phone that was just bound.
        HttpResult<UserModel> result = APIService.createUserService().login("", "", regId, "weixin").toBlocking().first();
        assertEquals(200, result.getCode());
        assertEquals(phone, result.getData().userPhone);
    }

    /** J18: 忘记密码, reset with the SMS code, "修改成功", and the new password logs in; an unknown phone is refused. */
    @Test
    public void resetPassword() {
        // The seeded account that the later steps reset and then restore.
        String phone = "13800000001";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_reset_password);
        ResetActivity reset = Host.next(login, ResetActivity.class);
        // A fresh, unregistered number comes first and must be refused.
        type(reset, R.id.edit_phone, freshPhone());
        click(reset, R.id.button_send);
        waitToast("该手机号尚未注册");
        // After the refusal, the send button shows its resend text at once instead of a countdown.
        assertEquals("重新发送", ((TextView) reset.findViewById(R.id.button_send)).getText().toString());

        type(reset, R.id.edit_phone, phone);
        click(reset, R.id.button_send);
        waitToast("短信已发送");
        type(reset, R.id.edit_code, StubServer.lastCode(phone));
        type(reset, R.id.edit_password, "newpass");
        click(reset, R.id.button_submit);
        Host.waitFor("reset", reset::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The old password must now fail with code 400.
        assertEquals(400, APIService.createUserService().login(phone, "123456", null, "app").toBlocking().first().getCode());
        type(login, R.id.edit_phone, phone);
        type(login, R.id.edit_password, "newpass");
        click(login, R.id.btn_login);
        Host.waitFor("login", login::isFinishing);
        // The seeded customer keeps 123456 for the tests after this one.
        APIService.createUserService().sendCode(phone, "sms_upd").toBlocking().first();
        // resetPWD needs a valid code, so the sendCode call above comes first and lastCode reads
        // the code it produced.
        APIService.createUserService().resetPWD(Map.of("userPhone", phone, "checkCode", StubServer.lastCode(phone), "newPassword", "123456")).toBlocking().first();
    }

    /** The local checks of the register, bind and reset screens, in their order; a 120 number is refused. */
    @Test
    public void inputChecks() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertFalse(reg.findViewById(R.id.btn_register).isEnabled());
        // The screens check their fields in order (phone, phone format, code, password), so each
        // step fills in one more field to reach the next message.
        expect(reg, R.id.btn_send_code, "请输入手机号");
        expect(reg, R.id.btn_register, "请输入手机号");
        // The number has 11 digits but starts with 12; the test expects it to be refused, while
        // numbers starting with 139 pass.
        type(reg, R.id.edit_phone, "12000000001");
        expect(reg, R.id.btn_send_code, "请输入正确的手机号");
        expect(reg, R.id.btn_register, "请输入正确的手机号");
        type(reg, R.id.edit_phone, freshPhone());
        expect(reg, R.id.btn_register, "请输入验证码");
        type(reg, R.id.edit_code, "1");
        expect(reg, R.id.btn_register, "请输入密码");
        assertFalse(reg.isFinishing());

        Intent intent = new Intent(XYDApplication.getInstance(), BindPhoneActivity.class)
                .putExtra("from", "qq").putExtra("regId", "q1").putExtra("info", "{}");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        expect(bind, R.id.btn_send_code, "请输入手机号");
        expect(bind, R.id.btn_register, "请输入手机号");
        type(bind, R.id.edit_phone, "12000000001");
        expect(bind, R.id.btn_send_code, "请输入正确的手机号");
        // On the bind screen, unlike the register screen, the register button reports the missing
        // code even with this number.
        expect(bind, R.id.btn_register, "请输入验证码");
        type(bind, R.id.edit_code, "1");
        expect(bind, R.id.btn_register, "请输入密码");

        ResetActivity reset = Robolectric.buildActivity(ResetActivity.class).setup().get();
        assertFalse(reset.findViewById(R.id.button_send).isEnabled());
        assertFalse(reset.findViewById(R.id.button_submit).isEnabled());
        expect(reset, R.id.button_send, "请输入手机号");
        type(reset, R.id.edit_phone, "12000000001");
        // The send button is enabled once the phone field holds text, even before the number
        // itself is checked.
        assertTrue(reset.findViewById(R.id.button_send).isEnabled());
        expect(reset, R.id.button_send, "请输入正确的手机号");
        assertFalse(reset.isFinishing());
    }

    /**
     * Takes the microseconds from nanoTime modulo 10^8 as eight padded digits: nanoTime
     * 123456789012345 gives 123456789012, which gives 56789012, which gives "13956789012". Two
     * calls in the same microsecond return the same number.
     */
    private static String freshPhone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void expect(Activity activity, int id, String toast) {
        // The toast record is reset first, so a toast left over from an earlier step cannot
        // satisfy the check.
        ShadowToast.reset();
        click(activity, id);
        Host.idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void waitToast(String text) {
        // Only the latest toast text is compared and nothing is reset, so an earlier toast with
        // the same text would match at once.
        Host.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
        Intent intent;
        // getNextStartedActivity removes each intent it returns, so the loop ends on null with the
        // queue empty.
        while ((intent = Shadows.shadowOf(activity).getNextStartedActivity()) != null)
            names.add(intent.getComponent().getClassName());
        return names;
    }
}
