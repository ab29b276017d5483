/*
 * After login: the guide's pages and dots, the main screen's start-time loads, the update offer,
 * and the forced logout when the session is over or the account has expired.
 */
package com.rentevik.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;
import com.rentevik.bg.ui.main.MainActivity;
import com.rentevik.bg.ui.main_guide.MainGuideActivity;
import com.rentevik.bg.ui.user_login.UserLoginActivity;

import org.junit.Test;

public class MainScreenTest extends AppTest {

    /**
     * The other tests set isFIRST to false before logging in and reach MainActivity directly; this
     * one leaves it as it is, so the login leads to MainGuideActivity first.
     */
    @Test
    public void guideDotsFollowPagesAndLastPageOpensMain() {
        loginFromStart("demo", "student01", PASSWORD);
        Activity guide = follow(MainGuideActivity.class);
        ViewPager2 pager = guide.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getItemCount());
        // Jumps straight to the last of the three pages (index 2) without animation; tv_study has
        // to become visible on that page before it can be clicked.
        pager.setCurrentItem(2, false);
        waitFor(() -> guide.findViewById(R.id.tv_study).getVisibility() == android.view.View.VISIBLE);
        guide.findViewById(R.id.tv_study).performClick();
        follow(MainActivity.class);
        // Clicking tv_study opens MainActivity and also finishes the guide, so pressing back from
        // the main screen cannot return to it.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void mainScreenLoadsTabsProfileAndCourse() {
        SPStaticUtils.put("isFIRST", false);
        loginFromStart("demo", "student01", PASSWORD);
        Activity main = follow(MainActivity.class);
        // The login fills courseId, userInfoBean and obsDomain after the main screen opens, so the
        // test waits for all three before reading any of them.
        waitFor(() -> SPStaticUtils.getString("courseId").equals("11") && !SPStaticUtils.getString("userInfoBean").isEmpty()
                && !SPStaticUtils.getString("obsDomain").isEmpty());
        LinearLayout tabs = main.findViewById(R.id.ll_tabs);
        waitFor(() -> tabs.getChildCount() == 4);
        // The tabs are filled in after loading, hence the wait for four children; child 1 is the
        // course-study tab.
        assertEquals("课程学习", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertTrue(SPStaticUtils.getString("userInfoBean").contains("\"userId\":\"1001\""));
        // obsDomain must point at the local mock server on the loopback address, whatever port
        // that server got.
        assertTrue(SPStaticUtils.getString("obsDomain").startsWith("http://127.0.0.1:"));
        assertEquals("13800000001", SPStaticUtils.getString("mobile"));
    }

    @Test
    public void newerServerVersionIsOffered() {
        // Raising the server's app version to 1.2.0 before login makes the main screen offer the
        // update dialog, showing that version and its notes.
        SPStaticUtils.put("isFIRST", false);
        ((JsonObject) server.data.get("app")).addProperty("appVNo", "1.2.0");
        loginFromStart("demo", "student01", PASSWORD);
        follow(MainActivity.class);
        waitForDialog("发现新版本 1.2.0\n修复已知问题");
    }

    @Test
    public void endedSessionOrExpiredAccountLogsOut() throws Exception {
        SPStaticUtils.put("isFIRST", false);
        loginFromStart("demo", "student01", PASSWORD);
        follow(MainActivity.class);
        // A second login of student01 from elsewhere ends this device's session; launching again
        // makes the app find that out on the main screen.
        loginElsewhere("student01");
        launch();
        Activity main = follow(MainActivity.class);
        // Confirming the dialog returns to login. The assertions below check that the main screen
        // was finished and that isLogin was cleared.
        waitForDialog("您的账号已在其他设备登录，请重新登录").findViewById(R.id.tv_confirm).performClick();
        follow(UserLoginActivity.class);
        assertTrue(main.isFinishing());
        assertEquals(false, SPStaticUtils.getBoolean("isLogin"));

        // The same logout path, now for an account whose dialog reports expiry rather than a login
        // elsewhere.
        loginFromStart("north", "student02", PASSWORD);
        follow(MainActivity.class);
        waitForDialog("您的账号已过期，请联系管理员");
    }
}
