/*
 * The Course learning tab and the course screens it opens: choosing a course, the introduction,
 * the materials, the favourites and playing a favourite video.
 */
package com.rentevik.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.live.ui.LiveRoomActivity;
import com.blankj.utilcode.util.SPStaticUtils;
import com.rentevik.bg.ui.course_favorites.CourseFavoritesActivity;
import com.rentevik.bg.ui.course_introduction.CourseIntroductionActivity;
import com.rentevik.bg.ui.course_material.CourseMaterialActivity;
import com.rentevik.bg.ui.course_material.CourseMaterialListActivity;
import com.rentevik.bg.ui.main.MainActivity;
import com.rentevik.bg.ui.teacher.TeacherInfoActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test reaches the course tab through courseTab and then drives the real screens. It checks
 * the results on the screen, in SPStaticUtils and in server.data, which is the test server's live
 * JSON state.
 */
public class CourseTest extends AppTest {

    /**
     * Waits until the course banner exists and has an adapter, so callers can read banner counts
     * and search its cards without racing the first load.
     */
    private static MainActivity courseTab(String account) {
        MainActivity main = mainTab("demo", account, "课程学习");
        waitFor(() -> main.findViewById(R.id.banner_course) != null && ((Banner) main.findViewById(R.id.banner_course)).getAdapter() != null);
        return main;
    }

    /**
     * Reads a TextView's current text as a String; this is the overload for any view subtree, used
     * for list rows and dialog windows.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Goes through the window's decor view so the same lookup works for an Activity as for a row
     * or a dialog.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Taps the course card showing this course name. */
    private static void tapCard(MainActivity main, String name) {
        // A one-element array lets the waitFor lambda store the found view, because a lambda may
        // only capture effectively final locals.
        View[] card = new View[1];
        // Polls until a card with exactly this name is attached under the banner, since the cards
        // are created after the adapter is filled.
        waitFor(() -> (card[0] = find(main.findViewById(R.id.banner_course), name)) != null);
        while (!(card[0].getParent() instanceof RecyclerView)) card[0] = (View) card[0].getParent();
        // The climb above stops at the view whose parent is the RecyclerView, the card's item
        // view, and that view receives the click rather than the inner name label.
        card[0].performClick();
    }

    /**
     * Depth-first search that returns the first match in child order. Only a TextView with id
     * tv_course_name and exactly equal text matches, and null comes back when no view in the tree
     * matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.getId() == R.id.tv_course_name && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Stricter than showsRows alone: it also needs exactly count attached children, so
     * getChildAt(i) afterwards indexes the expected rows.
     */
    private static RecyclerView rows(View root, int id, int count) {
        RecyclerView list = root.findViewById(id);
        waitFor(() -> showsRows(list, count) && list.getChildCount() == count);
        return list;
    }

    /**
     * student01 has two courses. Searching for one name leaves one card, and tapping it makes it
     * current both locally and on the server. student03's only course is overdue, so tapping it
     * gives just a toast.
     */
    @Test
    public void coursesShowSearchAndChooseButNotOverdue() {
        MainActivity main = courseTab("student01");
        Banner banner = main.findViewById(R.id.banner_course);
        assertEquals(2, banner.getRealCount());
        waitFor(() -> text(main, R.id.tv_course_info).equals("已选课程 2 门，学习中 2 门"));
        waitFor(() -> text(main, R.id.tv_sign_status).equals("今日未签到，累计签到 12 天"));
        assertEquals("当前课程：管理学原理", text(main, R.id.tv_current_course));
        type(main, R.id.et_search, "会计");
        main.findViewById(R.id.tv_search).performClick();
        waitFor(() -> banner.getRealCount() == 1);
        tapCard(main, "会计基础");
        assertEquals("当前课程：会计基础", text(main, R.id.tv_current_course));
        // The locally saved umcId ("22") is a different value from the courseId the server records
        // for the user ("12"), so both are checked.
        assertEquals("22", SPStaticUtils.getString("umcId"));
        waitFor(() -> server.data.getAsJsonArray("users").get(0).getAsJsonObject().get("courseId").getAsString().equals("12"));

        // Clearing isLogin makes the next courseTab go through login again, this time as another
        // account.
        SPStaticUtils.put("isLogin", false);
        MainActivity overdue = courseTab("student03");
        tapCard(overdue, "管理学原理");
        assertEquals("该课程已过期，无法继续学习", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The introduction screen fills in name and number, opens a material dialog and an exam-time
     * dialog, and then opens a teacher's profile.
     */
    @Test
    public void introductionShowsDetailsPopupsAndTeachers() {
        MainActivity main = courseTab("student01");
        main.findViewById(R.id.tv_intro).performClick();
        CourseIntroductionActivity intro = follow(CourseIntroductionActivity.class);
        waitFor(() -> text(intro, R.id.tv_course_name).equals("管理学原理"));
        assertEquals("00054", text(intro, R.id.tv_course_no));
        rows(intro.getWindow().getDecorView(), R.id.recycler_view_mat, 1).getChildAt(0).performClick();
        // The dialog appears asynchronously; waiting for tv_writer inside it avoids reading an
        // older dialog or one whose content is not yet inflated.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_writer) != null);
        assertEquals("主编：周三多", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_writer));
        intro.findViewById(R.id.tv_examination_time).performClick();
        // The exam-time dialog is taken right after the tap, then its own list is awaited through
        // its decor view.
        Dialog times = ShadowDialog.getLatestDialog();
        assertEquals("2027-01-10 09:00", text(rows(times.getWindow().getDecorView(), R.id.recycler_view, 1).getChildAt(0), R.id.tv_time));
        // The teacher list shares the id recycler_view with the dialog's list; scoping rows to the
        // screen's decor view keeps the two lookups apart.
        RecyclerView teachers = rows(intro.getWindow().getDecorView(), R.id.recycler_view, 1);
        teachers.getChildAt(0).performClick();
        follow(TeacherInfoActivity.class);
    }

    /**
     * Write permission is granted up front, so the download runs without a permission prompt.
     */
    @Test
    public void materialDownloadsThenOpens() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = courseTab("student01");
        main.findViewById(R.id.tv_material).performClick();
        Activity materials = follow(CourseMaterialListActivity.class);
        RecyclerView files = rows(materials.getWindow().getDecorView(), R.id.recycler_view, 2);
        files.getChildAt(0).findViewById(R.id.tv_state).performClick();
        // The state label changes only after the download finishes; until then a second tap would
        // not open the file.
        waitFor(() -> text(files.getChildAt(0), R.id.tv_state).equals("打开"));
        files.getChildAt(0).findViewById(R.id.tv_state).performClick();
        // The opened screen is read from the application's started-activity queue, and its title
        // extra must be the file name.
        Intent pdf = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CourseMaterialActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("课程大纲.pdf", pdf.getStringExtra("title"));
    }

    /**
     * Removing a favourite goes through a confirm dialog, updates both the count and the server,
     * and playing the remaining one opens the player. Switching course reloads the list.
     */
    @Test
    public void favouritesRemoveSwitchCourseAndPlay() {
        MainActivity main = courseTab("student01");
        main.findViewById(R.id.tv_favorites).performClick();
        Activity favorites = follow(CourseFavoritesActivity.class);
        View root = favorites.getWindow().getDecorView();
        RecyclerView list = rows(root, R.id.recycler_view, 2);
        assertEquals("共 2 个", text(root, R.id.tv_number_video));
        list.getChildAt(0).findViewById(R.id.tv_cancel).performClick();
        waitForDialog("是否取消收藏该视频？").findViewById(R.id.tv_confirm).performClick();
        assertEquals("取消收藏成功", waitForToast());
        waitFor(() -> text(root, R.id.tv_number_video).equals("共 1 个"));
        // The server keeps course 21's favourites as a JSON array, so after removing the first one
        // only P102 remains.
        assertEquals("[\"P102\"]", server.courseFavorites("21"));
        list.getChildAt(0).performClick();
        String played = lines(follow(LiveRoomActivity.class));
        // The expected play token is read from the server's own map, so the check holds whatever
        // token the server issued.
        assertEquals("视频播放\n视频编号：500102\n播放凭证：" + server.playTokens.get("500102") + "\n", played);
        ViewGroup courses = favorites.findViewById(R.id.ll_courses);
        // The course switcher fills asynchronously; two children mean one entry per chosen course.
        waitFor(() -> courses.getChildCount() == 2);
        courses.getChildAt(1).performClick();
        // After the switch, the count and the single row must both show the other course's
        // favourite before the selection is checked.
        waitFor(() -> text(root, R.id.tv_number_video).equals("共 1 个") && list.getChildCount() == 1
                && text(list.getChildAt(0), R.id.tv_name).equals("1.1 会计的概念"));
        assertTrue(courses.getChildAt(1).isSelected());
    }
}
