/*
 * Shared ground for the app's tests: a fresh stub server per test with the baseUrl preference
 * pointed at it, and the steps a user takes (open the launcher, follow the screen it opens, wait
 * for replies, type, read toasts and dialogs, log in).
 */
package com.rentevik.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rentevik.bg.ui.main_welcome.MainWelcomeActivity;
import com.rentevik.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String PASSWORD = "Study2024";
    protected StubServer server;
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        SPStaticUtils.clear();
        SPStaticUtils.put("baseUrl", server.baseUrl());
    }

    /** Ends the test's screens, as the system does when the app goes away, then the server. */
    @After
    public void stopServer() {
        for (ActivityController<? extends Activity> controller : controllers.values()) controller.pause().stop().destroy();
        server.stop();
        controllers.clear();
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10);
    }

    protected static void waitFor(BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting");
    }

    /**
     * Whether a list holds this many rows of data and has laid them out; an empty-state view, which
     * the adapter also counts as one item, is no row.
     */
    protected static boolean showsRows(RecyclerView list, int count) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        int rows = adapter instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) adapter).getData().size()
                : adapter == null ? -1 : adapter.getItemCount();
        return rows == count && !list.isLayoutRequested() && !list.hasPendingAdapterUpdates()
                && (count == 0 || list.getChildCount() > 0);
    }

    protected static Activity launch() {
        return start(Robolectric.buildActivity(MainWelcomeActivity.class));
    }

    private static <T extends Activity> T start(ActivityController<T> controller) {
        controllers.put(controller.get(), controller);
        return controller.setup().get();
    }

    /** Comes back to a screen, as the user does after closing the one above it. */
    protected static void returnTo(Activity activity) {
        controllers.get(activity).pause().stop().restart().start().resume();
    }

    /** Ends a finished screen, as the system does once it has closed. */
    protected static void destroy(Activity activity) {
        controllers.remove(activity).pause().stop().destroy();
    }

    /** Rebuilds a screen from its saved state, as the system does when the phone turns. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T recreate(T activity) {
        ActivityController<T> controller = (ActivityController<T>) controllers.remove(activity);
        T again = controller.recreate().get();
        controllers.put(again, controller);
        return again;
    }

    /** Waits for the app to start a screen, checks which one and opens it. */
    protected static <T extends Activity> T follow(Class<T> screen) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return start(Robolectric.buildActivity(screen, next[0]));
    }

    /** The texts a stand-in screen shows, a line each (the SDK stand-ins show plain text rows). */
    protected static String lines(Activity activity) {
        StringBuilder text = new StringBuilder();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) text.append(((TextView) root.getChildAt(i)).getText()).append('\n');
        return text.toString();
    }

    protected static String waitForToast() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast().toString();
    }

    /** Waits for a dialog showing this text, then returns it. */
    protected static Dialog waitForDialog(String content) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView text = dialog.findViewById(R.id.tv_content);
                if (dialog.isShowing() && text != null && content.equals(text.getText().toString())) found[0] = dialog;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Drags the captcha's slice onto its gap (or well beside it) and lets go. */
    protected void dragCaptcha(boolean onTheGap) {
        SeekBar[] bar = new SeekBar[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(R.id.sb_captcha) != null) bar[0] = dialog.findViewById(R.id.sb_captcha);
            }
            return bar[0] != null;
        });
        int x = server.lastCaptchaX;
        bar[0].setProgress(onTheGap ? x : x > 140 ? x - 40 : x + 40);
        shadowOf(bar[0]).getOnSeekBarChangeListener().onStopTrackingTouch(bar[0]);
    }

    /** The SMS code the server sends to this mobile next, once the app has said it was sent. */
    protected String smsCode(String mobile) {
        waitFor(() -> server.sentSms.containsKey(mobile) && "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        return server.sentSms.remove(mobile);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** From the launcher through the login screen with this agency code, account and password. */
    protected static Activity loginFromStart(String agencyCode, String account, String password) {
        launch();
        Activity login = follow(com.rentevik.bg.ui.user_login.UserLoginActivity.class);
        type(login, R.id.et_agency_code, agencyCode);
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        ShadowToast.reset();
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    /** From the launcher through login (not the device's first) to the main screen, on the named tab. */
    protected static com.rentevik.bg.ui.main.MainActivity mainTab(String agencyCode, String account, String tab) {
        SPStaticUtils.put("isFIRST", false);
        loginFromStart(agencyCode, account, PASSWORD);
        com.rentevik.bg.ui.main.MainActivity main = follow(com.rentevik.bg.ui.main.MainActivity.class);
        android.widget.LinearLayout tabs = main.findViewById(R.id.ll_tabs);
        waitFor(() -> tabs.getChildCount() > 0 && !SPStaticUtils.getString("umcId").isEmpty() && !SPStaticUtils.getString("userInfoBean").isEmpty());
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals(tab)) tabs.getChildAt(i).performClick();
        }
        return main;
    }

    /** Logs the account in as another device would, straight against the server. */
    protected void loginElsewhere(String account) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "login").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("account=" + account + "&password=" + com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(PASSWORD))
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertNotNull(connection.getInputStream());
        connection.disconnect();
    }
}
