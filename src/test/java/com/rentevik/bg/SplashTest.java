/*
 * The splash: its picture request, where it leads after 1.5 s, the offline and timeout toasts, and
 * the host fail-over that ends in the connection-failure dialog.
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
import android.os.Looper;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.rentevik.bg.ui.main.MainActivity;
import com.rentevik.bg.ui.user_login.UserLoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

public class SplashTest extends AppTest {

    @Test
    public void splashOpensLoginWhenLoggedOutAndMainWhenLoggedIn() {
        // With no login, the splash leads to UserLoginActivity and finishes itself.
        Activity splash = launch();
        follow(UserLoginActivity.class);
        assertTrue(splash.isFinishing());
        destroy(splash);
        // Sends message -1 through UiMessageUtils and runs the main looper until it is idle, so
        // its handlers complete before baseUrl is checked.
        UiMessageUtils.getInstance().send(-1);
        shadowOf(Looper.getMainLooper()).idle();
        // The stored baseUrl must be the mock server's.
        assertEquals(server.baseUrl(), SPStaticUtils.getString("baseUrl"));

        // With isLogin set to true, the splash goes to MainActivity instead.
        SPStaticUtils.put("isLogin", true);
        launch();
        follow(MainActivity.class);
    }

    @Test
    public void offlineSplashShowsToastAndSendsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = launch();
        assertEquals("网络请求失败，请检查您的网络设置！", waitForToast());
        // Offline, the splash shows a toast, starts no screen and does not finish.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void timedOutPictureRequestShowsTimeoutAndKeepsTheHost() throws Exception {
        // A loopback socket that is never accepted gives a host that takes connections but never
        // answers, so the picture request times out.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + silent.getLocalPort() + "/rest/";
            SPStaticUtils.put("baseUrl", url);
            launch();
            // Waits with the longer limit of 40, so the request's timeout can pass first.
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 40);
            assertEquals("网络请求超时，请检查您的网络状态！", ShadowToast.getTextOfLatestToast().toString());
            // A timeout keeps the current host; it does not move on to the next one.
            assertEquals(url, SPStaticUtils.getString("baseUrl"));
        }
    }

    @Test
    public void failingHostsAreTriedInTurnThenTheScreenCloses() {
        // A .invalid host never resolves, so the splash tries its other hosts in turn. It ends
        // with host-two stored and the connection-failure dialog shown.
        SPStaticUtils.put("baseUrl", "http://unreachable.invalid/rest/");
        Activity splash = launch();
        Dialog dialog = waitForDialog("服务器连接失败，请联系管理员");
        assertEquals("https://apa.host-two.example/rest/", SPStaticUtils.getString("baseUrl"));
        // Confirming the dialog finishes the splash.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(splash.isFinishing());
    }
}
