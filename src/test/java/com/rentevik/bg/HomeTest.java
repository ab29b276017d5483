/*
 * The Home tab: the page and its reload, news, teachers, course categories and lives.
 */
package com.rentevik.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.live.ui.LiveRoomActivity;
import com.rentevik.bg.ui.main.MainActivity;
import com.rentevik.bg.ui.main.home_inner.course_sorts.CourseSortsActivity;
import com.rentevik.bg.ui.main.home_inner.news.NewsDetailsActivity;
import com.rentevik.bg.ui.main.home_inner.news.NewsListActivity;
import com.rentevik.bg.ui.main.home_inner.teacher.TeacherListActivity;
import com.rentevik.bg.ui.teacher.TeacherInfoActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test opens the Home tab as student01 on the demo agency and waits for its live list, the
 * last section checked to be filled.
 */
public class HomeTest extends AppTest {

    /**
     * Three attached live rows mark the page as loaded; the banner, news and teacher sections are
     * read after this without further waiting.
     */
    private static MainActivity home() {
        MainActivity main = mainTab("demo", "student01", "首页");
        RecyclerView live = main.findViewById(R.id.rv_live);
        waitFor(() -> live.getAdapter() != null && live.getChildCount() == 3);
        return main;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the list shows the given number of rows, then returns it.
     */
    private static RecyclerView list(Activity screen, int id, int rows) {
        RecyclerView list = screen.findViewById(id);
        waitFor(() -> showsRows(list, rows));
        return list;
    }

    /** The header and footer lines of a refreshable list (tap to refresh, tap to load more). */
    private static View refreshLine(RecyclerView list, boolean header) {
        // The header is the first child of the list's parent and the footer the last, whatever
        // sits between them.
        ViewGroup layout = (ViewGroup) list.getParent();
        return layout.getChildAt(header ? 0 : layout.getChildCount() - 1);
    }

    /**
     * Changing server data and refreshing must show the new headline. An unknown agency id on
     * refresh must show the server's error toast.
     */
    @Test
    public void homePageShowsItsSectionsReloadsAndReportsErrors() {
        MainActivity main = home();
        assertEquals(2, ((Banner) main.findViewById(R.id.banner)).getRealCount());
        assertEquals("学院召开新学期教学工作会议", text(((RecyclerView) main.findViewById(R.id.rv_news)).getChildAt(0), R.id.tv_title));
        assertEquals("王明", text(((RecyclerView) main.findViewById(R.id.rv_teacher)).getChildAt(0), R.id.tv_name));
        // The server's data is edited in place, so only a fresh request can show the new title.
        server.data.getAsJsonArray("news").get(0).getAsJsonObject().addProperty("title", "新的头条");
        // The refresh header is the first child of the refresh layout; clicking it starts a
        // reload.
        View refresh = ((ViewGroup) main.findViewById(R.id.smart_refresh_layout)).getChildAt(0);
        refresh.performClick();
        RecyclerView news = main.findViewById(R.id.rv_news);
        waitFor(() -> news.getChildCount() > 0 && text(news.getChildAt(0), R.id.tv_title).equals("新的头条"));
        // An agencyId that no agency has makes the next home request fail on the server side.
        server.data.getAsJsonArray("agencies").get(0).getAsJsonObject().addProperty("agencyId", "closed");
        // Toasts are cleared so waitForToast returns the toast from this refresh only.
        ShadowToast.reset();
        refresh.performClick();
        assertEquals("机构不存在", waitForToast());
    }

    @Test
    public void newsOpenFromHomeAndFromThePagedList() {
        MainActivity main = home();
        ((RecyclerView) main.findViewById(R.id.rv_news)).getChildAt(1).performClick();
        Activity article = follow(NewsDetailsActivity.class);
        assertEquals("期末考试安排公布", text(article.getWindow().getDecorView(), R.id.tv_title));
        main.findViewById(R.id.tv_news_more).performClick();
        NewsListActivity all = follow(NewsListActivity.class);
        assertEquals("新闻资讯", text(all.getWindow().getDecorView(), R.id.tv_center_title));
        // The first page holds 10 news items; loading more appends the remaining 2, giving 12.
        RecyclerView list = list(all, R.id.recycler_view, 10);
        refreshLine(list, false).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.getChildAt(0).performClick();
        assertEquals("学院召开新学期教学工作会议", text(follow(NewsDetailsActivity.class).getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void teachersPageAndOpenTheirProfile() {
        MainActivity main = home();
        main.findViewById(R.id.tv_teacher_more).performClick();
        TeacherListActivity all = follow(TeacherListActivity.class);
        // Teachers come five to a page; one more load adds the sixth.
        RecyclerView list = list(all, R.id.recycler_view, 5);
        refreshLine(list, false).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        // The second row is expected to open 李华's profile.
        list.getChildAt(1).performClick();
        TeacherInfoActivity teacher = follow(TeacherInfoActivity.class);
        waitFor(() -> text(teacher.getWindow().getDecorView(), R.id.tv_name).equals("李华"));
        assertEquals("主讲会计基础，注册会计师。", text(teacher.getWindow().getDecorView(), R.id.tv_brief));
    }

    @Test
    public void courseCategoriesShowTheChosenTypesLabels() {
        MainActivity main = home();
        main.findViewById(R.id.tv_course_sorts).performClick();
        CourseSortsActivity sorts = follow(CourseSortsActivity.class);
        RecyclerView left = list(sorts, R.id.recycler_view_left, 2);
        RecyclerView right = list(sorts, R.id.recycler_view_right, 2);
        assertEquals("专升本", text(right.getChildAt(0), R.id.tv_name));
        left.getChildAt(1).performClick();
        waitFor(() -> right.getChildCount() > 0 && text(right.getChildAt(0), R.id.tv_name).equals("会计师"));
        assertTrue(left.getChildAt(1).findViewById(R.id.tv_name).isSelected());
    }

    @Test
    public void courseCategoriesTabOfAnAgencyMenu() {
        // The north agency's menu has a categories tab of its own, shown directly inside the main
        // screen.
        MainActivity main = mainTab("north", "student04", "课程分类");
        waitFor(() -> main.findViewById(R.id.recycler_view_right) != null);
        RecyclerView right = list(main, R.id.recycler_view_right, 1);
        assertEquals("专升本", text(right.getChildAt(0), R.id.tv_name));
    }

    @Test
    public void runningLiveOnTheHomePageJoinsTheRoom() {
        MainActivity main = home();
        RecyclerView lives = main.findViewById(R.id.rv_live);
        lives.getChildAt(0).performClick();
        ViewGroup room = (ViewGroup) ((ViewGroup) follow(LiveRoomActivity.class).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("房间号：ch101", ((TextView) room.getChildAt(1)).getText().toString());
    }
}
