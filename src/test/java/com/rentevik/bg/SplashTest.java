/*
 * The splash: its picture request, where it leads after 1.5 s, the offline toast, and the host
 * fail-over that ends in the connection-failure dialog.
 */
package com.rentevik.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.rentevik.bg.ui.main.MainActivity;
import com.rentevik.bg.ui.user_login.UserLoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SplashTest extends AppTest {

    @Test
    public void splashOpensLoginWhenLoggedOutAndMainWhenLoggedIn() {
        Activity splash = launch();
        follow(UserLoginActivity.class);
        assertTrue(splash.isFinishing());

        SPStaticUtils.put("isLogin", true);
        launch();
        follow(MainActivity.class);
    }

    @Test
    public void offlineSplashShowsToastAndSendsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = launch();
        assertEquals("网络请求失败，请检查您的网络设置！", waitForToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void failingHostsAreTriedInTurnThenTheScreenCloses() {
        SPStaticUtils.put("baseUrl", "http://unreachable.invalid/rest/");
        Activity splash = launch();
        Dialog dialog = waitForDialog("服务器连接失败，请联系管理员");
        assertEquals("https://apa.host-two.example/rest/", SPStaticUtils.getString("baseUrl"));
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(splash.isFinishing());
    }
}
