/*
 * Exercises the settings screen and the screens it opens, with the server as the judge: each
 * password change is verified by logging in afterwards through the user service. Every test builds
 * a fresh SettingActivity through settings. passwordScreen walks from settings to
 * UpdatePasswordActivity, and fill sets that screen's three password fields. Tests that need an
 * account start from Host.newUser and Host.login, and the password tests take 123456 as such a
 * user's starting password.
 */
package com.android.xyd;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.android.xyd.api.APIService;
import com.android.xyd.model.event.UpdateProgressEvent;
import com.android.xyd.ui.activity.user.AboutActivity;
import com.android.xyd.ui.activity.user.SettingActivity;
import com.android.xyd.ui.activity.user.ResetActivity;
import com.android.xyd.ui.activity.user.UpdatePasswordActivity;
import com.base.library.model.HttpResult;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** J19 change password, J20 log out, J21 manual update check, J22 About, and the password screen's rules. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private static SettingActivity settings() {
        // setup runs the whole create, start and resume sequence, so the screen's views and click
        // listeners are ready for performClick.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static UpdatePasswordActivity passwordScreen() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.linear_update_password).performClick();
        // Clicks the change-password row, then Host.next turns the intent the settings screen
        // started into the UpdatePasswordActivity the tests use.
        return Host.next(settings, UpdatePasswordActivity.class);
    }

    /**
     * The enabled checks in changePasswordChecks watch the effect of these setText calls on the
     * submit button.
     */
    private static void fill(UpdatePasswordActivity screen, String old, String now, String confirm) {
        ((EditText) screen.findViewById(R.id.edit_old)).setText(old);
        ((EditText) screen.findViewById(R.id.edit_new)).setText(now);
        ((EditText) screen.findViewById(R.id.edit_confirm)).setText(confirm);
    }

    private static int loginCode(String phone, String password) {
        // Logs in straight through the API, outside the UI, with null as the third argument and
        // "app" as the fourth. Only the result code is compared, where 200 means the login was
        // accepted.
        HttpResult<?> result = APIService.createUserService().login(phone, password, null, "app").toBlocking().first();
        return result.getCode();
    }

    /** J19: Settings → 修改密码; the new password is the one the server accepts afterwards. */
    @Test
    public void changePassword() {
        String phone = Host.newUser();
        Host.login(phone);
        UpdatePasswordActivity screen = passwordScreen();
        // The old password is the new user's own 123456, and the new and confirm fields match.
        fill(screen, "123456", "654321", "654321");
        screen.findViewById(R.id.button_submit).performClick();
        // The screen finishing is the sign that the change succeeded; the toast is read
        // afterwards.
        Host.waitFor("the answer", screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(200, loginCode(phone, "654321"));
        // The old password no longer logs in, so it was replaced, not kept alongside the new one.
        assertNotEquals(200, loginCode(phone, "123456"));
    }

    /** J19 rules: submit enabled only with all three fields filled; mismatch and wrong old password refused. */
    @Test
    public void changePasswordChecks() {
        String phone = Host.newUser();
        Host.login(phone);
        UpdatePasswordActivity screen = passwordScreen();
        View submit = screen.findViewById(R.id.button_submit);
        // The button is disabled with every field empty and stays disabled with one field empty.
        // It becomes enabled once all three are filled, even though the new and confirm values
        // differ.
        assertFalse(submit.isEnabled());
        fill(screen, "123456", "654321", "");
        assertFalse(submit.isEnabled());
        fill(screen, "123456", "654321", "654322");
        assertTrue(submit.isEnabled());

        // A mismatch is refused on the screen itself, so Host.idle is enough here, unlike the wait
        // below for the server's refusal.
        submit.performClick();
        Host.idle();
        assertEquals("输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // The new passwords now match but the old one is wrong, so the refusal arrives as a toast
        // after the request.
        fill(screen, "000000", "654321", "654321");
        submit.performClick();
        Host.waitFor("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // After the refused change, the original password still logs in.
        assertEquals(200, loginCode(phone, "123456"));

        // The btn_login view on this screen leads to ResetActivity.
        screen.findViewById(R.id.btn_login).performClick();
        Host.next(screen, ResetActivity.class);
    }

    /** J20: 退出登录 → confirm → logged out. */
    @Test
    public void logout() {
        Host.login(Host.newUser());
        SettingActivity settings = settings();
        View button = settings.findViewById(R.id.button_logout);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(confirm.getWindow().getDecorView()).contains("确认登出当前账号?"));
        // Confirming finishes the settings screen and clears the login state.
        Host.button(ShadowDialog.getLatestDialog(), "确定").performClick();
        assertTrue(settings.isFinishing());
        assertFalse(XYDApplication.getInstance().isLogin());
        // A newly built settings screen hides the logout button once the user is logged out.
        assertEquals(View.GONE, settings().findViewById(R.id.button_logout).getVisibility());
    }

    /** J21: 检查更新 with the latest version installed says so; the download dialog follows the download's progress. */
    @Test
    public void manualUpdateCheck() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.linear_version_update).performClick();
        Host.waitFor("the answer", () -> "当前是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // The screen's update dialog field is read directly; when no newer version exists it stays
        // hidden.
        assertFalse(settings.mUpdateDialog.isShowing());
        // The progress dialog is shown by hand and an UpdateProgressEvent of 40 is posted. The
        // newest dialog's texts then include 40%, which shows the screen subscribes to the event
        // and formats it as a percentage.
        settings.mUpdateProgressDialog.show();
        EventBus.getDefault().post(new UpdateProgressEvent(40));
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("40%"));
    }

    /** J22: 关于我们 shows the installed version. */
    @Test
    public void aboutShowsVersion() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.linear_about).performClick();
        AboutActivity about = Host.next(settings, AboutActivity.class);
        // The expected text holds the version as the About screen prints it.
        assertTrue(Host.texts(about.getWindow().getDecorView()).contains("当前版本 V1.0"));
    }

}
