/*
 * Account jobs from the login screen and from Settings' screens: register, forgot password, change
 * password, bind a phone, deregister; each through the slider captcha and the SMS code.
 */
package com.rentevik.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;
import com.rentevik.bg.ui.main.MainActivity;
import com.rentevik.bg.ui.main_guide.MainGuideActivity;
import com.rentevik.bg.ui.user_binding_phone.UserBindingPhoneActivity;
import com.rentevik.bg.ui.user_forget_password.UserForgetPasswordActivity;
import com.rentevik.bg.ui.user_login.UserLoginActivity;
import com.rentevik.bg.ui.user_modify_password.UserModifyPassWordActivity;
import com.rentevik.bg.ui.user_register.UserRegisterActivity;
import com.rentevik.bg.ui.user_register.UserRegisterSucceedActivity;
import com.rentevik.bg.ui.user_unsubscribe.UserUnsubscribe1Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    /**
     * Clears earlier toasts first, so a toast read after the click can only come from this click.
     */
    private static void click(Activity activity, int id) {
        ShadowToast.reset();
        activity.findViewById(id).performClick();
    }

    /**
     * Changes only the first digit, to 1 or to 2, so the result always differs from the code.
     * "123456" becomes "223456" and "834567" becomes "134567".
     */
    private static String wrong(String code) {
        return (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
    }

    /** Logs in from the launcher and opens a screen Settings would open. */
    private static <T extends Activity> T loggedIn(String account, Class<T> screen) {
        // With this cleared, login goes straight to MainActivity. The tests that leave it unset
        // follow MainGuideActivity instead.
        SPStaticUtils.put("isFIRST", false);
        loginFromStart("demo", account, PASSWORD);
        follow(MainActivity.class);
        // The screen is built directly rather than by tapping through Settings.
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void registerThenExperienceNowLogsIn() {
        launch();
        Activity login = follow(UserLoginActivity.class);
        type(login, R.id.et_agency_code, "north");
        click(login, R.id.tv_register);
        Activity register = follow(UserRegisterActivity.class);
        type(register, R.id.et_user_name, "newuser1");
        type(register, R.id.et_password, "Learn2026x");
        type(register, R.id.et_very_password, "Learn2026x");
        type(register, R.id.et_mobile, "13900000009");
        click(register, R.id.tv_get_verity_code);
        // A drag beside the gap must be refused before the good drag sends the SMS.
        dragCaptcha(false);
        assertEquals("验证失败，请重新验证", waitForToast());
        dragCaptcha(true);
        String code = smsCode("13900000009");
        // The code of the wrong-code attempt differs only in its first digit. The correct code is
        // then typed into the same form.
        type(register, R.id.et_very_code, wrong(code));
        click(register, R.id.tv_register);
        assertEquals("验证码错误", waitForToast());
        type(register, R.id.et_very_code, code);
        click(register, R.id.tv_register);
        Activity done = follow(UserRegisterSucceedActivity.class);
        // The success screen repeats the new account's name and password.
        assertEquals("尊敬的用户 newuser1", ((TextView) done.findViewById(R.id.tv_user)).getText().toString());
        assertEquals("Learn2026x", ((TextView) done.findViewById(R.id.tv_password)).getText().toString());
        click(done, R.id.tv_experience_now);
        click(follow(MainGuideActivity.class), R.id.tv_study);
        assertEquals("newuser1", SPStaticUtils.getString("userName"));
        MainActivity main = follow(MainActivity.class);
        android.view.ViewGroup tabs = main.findViewById(R.id.ll_tabs);
        // Waits for all five tabs before tapping the fifth (index 4). The user tab should then
        // show the new account's zero points and the name of the branch for code "north".
        waitFor(() -> tabs.getChildCount() == 5);
        tabs.getChildAt(4).performClick();
        waitFor(() -> main.findViewById(R.id.tv_integral) != null
                && ((TextView) main.findViewById(R.id.tv_integral)).getText().toString().equals("积分 0"));
        assertEquals("北区分校", ((TextView) main.findViewById(R.id.tv_agency)).getText().toString());
    }

    @Test
    public void forgotPasswordResetsIt() {
        launch();
        Activity login = follow(UserLoginActivity.class);
        click(login, R.id.tv_forget_password);
        Activity forget = follow(UserForgetPasswordActivity.class);
        type(forget, R.id.et_mobile, "13800000001");
        click(forget, R.id.tv_get_verity_code);
        dragCaptcha(true);
        type(forget, R.id.et_very_code, smsCode("13800000001"));
        // The account name appears once the code is typed for the mobile, before any password is
        // set.
        assertEquals("账号：student01", ((TextView) forget.findViewById(R.id.tv_account)).getText().toString());
        type(forget, R.id.et_password, "Better2026x");
        type(forget, R.id.et_very_password, "Better2026x");
        click(forget, R.id.tv_confirm);
        waitFor(forget::isFinishing);

        // The old password must now fail, and the login screen stays open.
        Activity again = loginFromStart("demo", "student01", PASSWORD);
        assertEquals("账号或密码错误", waitForToast());
        assertFalse(again.isFinishing());
        loginFromStart("demo", "student01", "Better2026x");
        follow(MainGuideActivity.class);
    }

    @Test
    public void changePasswordChecksRulesThenLogsOut() {
        Activity modify = loggedIn("student01", UserModifyPassWordActivity.class);
        assertEquals("138****0001", ((TextView) modify.findViewById(R.id.tv_mobile)).getText().toString());
        // Each row is new password, repeat, SMS code, and the toast expected. The rows are read
        // right after the click, so these checks happen in the app without a server reply.
        // "Abcd1234x" has upper case, lower case and digits but is still refused as too simple.
        // "newpass2026" lacks upper case.
        String[][] rules = {
                {"", "", "", "请输入新密码"},
                {"Newpass2026", "", "", "请再次输入新密码"},
                {"Newpass2026", "Newpass2026", "", "请输入手机验证码"},
                {"Ab1", "Ab1", "123456", "密码过短,请设置8位以上的密码"},
                {"Newpass2026", "Newpass2027", "123456", "密码不一致，请重新输入密码"},
                {"Abcd1234x", "Abcd1234x", "123456", "设置的密码过于简单，请重新输入密码"},
                {"newpass2026", "newpass2026", "123456", "密码必须包含大小写和数字"},
        };
        for (String[] rule : rules) {
            type(modify, R.id.et_password, rule[0]);
            type(modify, R.id.et_very_password, rule[1]);
            type(modify, R.id.et_very_code, rule[2]);
            click(modify, R.id.tv_confirm);
            assertEquals(rule[3], ShadowToast.getTextOfLatestToast());
        }
        type(modify, R.id.et_password, "Newpass2026");
        type(modify, R.id.et_very_password, "Newpass2026");
        // The real code is asked for only once both password fields are valid.
        click(modify, R.id.tv_get_verity_code);
        dragCaptcha(true);
        String code = smsCode("13800000001");
        type(modify, R.id.et_very_code, wrong(code));
        click(modify, R.id.tv_confirm);
        assertEquals("验证码输入错误，请重新输入！", waitForToast());
        type(modify, R.id.et_very_code, code);
        click(modify, R.id.tv_confirm);
        // Confirming the success dialog logs the user out to the login screen, where the new
        // password must work.
        waitForDialog("修改密码成功,请重新登录").findViewById(R.id.tv_confirm).performClick();
        follow(UserLoginActivity.class);
        loginFromStart("demo", "student01", "Newpass2026");
        follow(MainActivity.class);
    }

    @Test
    public void bindPhoneStoresTheNumber() {
        Activity bind = loggedIn("student03", UserBindingPhoneActivity.class);
        type(bind, R.id.et_mobile, "13900000003");
        click(bind, R.id.tv_get_verity_code);
        dragCaptcha(true);
        type(bind, R.id.et_very_code, smsCode("13900000003"));
        click(bind, R.id.tv_confirm);
        waitFor(bind::isFinishing);
        assertEquals("13900000003", SPStaticUtils.getString("mobile"));
        // The server's third user record must now hold the bound number, as well as the local
        // preference.
        JsonObject user = server.data.getAsJsonArray("users").get(2).getAsJsonObject();
        assertEquals("13900000003", user.get("mobile").getAsString());
    }

    @Test
    public void deregisterClosesTheAccount() {
        Activity unsubscribe = loggedIn("student01", UserUnsubscribe1Activity.class);
        // No mobile is typed: the code goes to the account's own number, the one shown masked as
        // 138****0001 when changing the password.
        click(unsubscribe, R.id.tv_get_verity_code);
        dragCaptcha(true);
        type(unsubscribe, R.id.et_very_code, smsCode("13800000001"));
        click(unsubscribe, R.id.tv_confirm);
        follow(UserLoginActivity.class);
        assertTrue(unsubscribe.isFinishing());
        // Deregistering also clears the local login flag.
        assertFalse(SPStaticUtils.getBoolean("isLogin"));
        loginFromStart("demo", "student01", PASSWORD);
        assertEquals("账号或密码错误", waitForToast());
    }
}
