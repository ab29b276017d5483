/*
 * Login: the session saved and the guide on the device's first login, the main screen after that;
 * a mobile number as the account; the server's refusals.
 */
package com.rentevik.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.blankj.utilcode.util.SPStaticUtils;
import com.rentevik.bg.ui.main.MainActivity;
import com.rentevik.bg.ui.main_guide.MainGuideActivity;

import org.junit.Test;

/**
 * Logs in from the app's start screen and checks both the saved session values and which screen
 * follows.
 */
public class LoginTest extends AppTest {

    @Test
    public void loginSavesSessionAndOpensGuideFirstThenMain() {
        Activity login = loginFromStart("demo", "student01", PASSWORD);
        follow(MainGuideActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(SPStaticUtils.getBoolean("isLogin"));
        assertEquals("1001", SPStaticUtils.getString("userId"));
        assertEquals("1", SPStaticUtils.getString("agencyId"));
        assertEquals(PASSWORD, SPStaticUtils.getString("password"));
        assertFalse(SPStaticUtils.getString("token").isEmpty());

        // Clearing isLogin sends the next start through login again, with the mobile number as the
        // account.
        SPStaticUtils.put("isLogin", false);
        loginFromStart("demo", "13800000001", PASSWORD);
        follow(MainActivity.class);
        assertEquals("student01", SPStaticUtils.getString("userName"));
    }

    @Test
    public void wrongPasswordOrAgencyShowsServerMessageAndStays() {
        Activity login = loginFromStart("demo", "student01", "wrong");
        assertEquals("账号或密码错误", waitForToast());
        assertFalse(login.isFinishing());

        login = loginFromStart("nowhere", "student01", PASSWORD);
        assertEquals("机构代码不存在", waitForToast());
        assertFalse(login.isFinishing());
    }
}
