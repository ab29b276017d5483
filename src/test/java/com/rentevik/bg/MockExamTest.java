/*
 * Mock and final exams: the list with its tabs and rates, a not-yet-open exam's details, the face
 * check and taking an exam, and the history with an attempt's result sheet.
 */
package com.rentevik.bg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rentevik.bg.ui.course_exercise_result.CourseExerciseResultActivity;
import com.rentevik.bg.ui.course_mock_exam.CourseMockExamActivity;
import com.rentevik.bg.ui.course_mock_exam.CourseMockExamDetailsActivity;
import com.rentevik.bg.ui.course_mock_exam.CourseMockExamHistoryActivity;
import com.rentevik.bg.ui.course_mock_exam.CourseMockExamListActivity;
import com.rentevik.bg.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

public class MockExamTest extends AppTest {

    /**
     * Reads the current text of a view by id; the id must belong to a TextView, or the cast fails.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Logs in as student01, switches to the course-study tab and opens the exam list through the
     * given entry view (tv_mock_exam or tv_final_exam). The wait is needed because the entry views
     * appear only after the tab has loaded.
     */
    private static CourseMockExamListActivity examList(int entry) {
        MainActivity main = mainTab("demo", "student01", "课程学习");
        waitFor(() -> main.findViewById(entry) != null);
        main.findViewById(entry).performClick();
        return follow(CourseMockExamListActivity.class);
    }

    /** The list of one tab (0 open, 1 not yet open). */
    private static RecyclerView tab(CourseMockExamListActivity list, int tab) {
        ViewPager pager = list.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(tab, false);
        // A fragment's view stays null until the pager has attached the fragment, so the test
        // waits for it before looking up its recycler_view.
        waitFor(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView() != null);
        RecyclerView rows = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recycler_view);
        // Waits until the list has laid out its rows, so callers can click getChildAt(0) right
        // away.
        waitFor(() -> showsRows(rows, 1));
        return rows;
    }

    @Test
    public void examListTabsAndNotOpenDetails() {
        CourseMockExamListActivity list = examList(R.id.tv_mock_exam);
        assertEquals("模拟考试", text(list, R.id.tv_center_title));
        // Before any attempt the completion rate is 0%.
        waitFor(() -> text(list, R.id.tv_completion_rate).equals("0%"));
        // Tab 1 holds exams that are not yet open; clicking one leads to the details screen, not
        // to the exam itself.
        tab(list, 1).getChildAt(0).performClick();
        CourseMockExamDetailsActivity details = follow(CourseMockExamDetailsActivity.class);
        assertEquals("管理学原理模拟卷二", text(details, R.id.tv_exam_name));
        assertEquals("2", text(details, R.id.tv_exam_num));

        // Clearing isLogin makes the next examList go through login again instead of landing on an
        // open main screen.
        com.blankj.utilcode.util.SPStaticUtils.put("isLogin", false);
        CourseMockExamListActivity finals = examList(R.id.tv_final_exam);
        assertEquals("期末考试", text(finals, R.id.tv_center_title));
        // Final exams hide the practice row that mock exams show.
        assertEquals(View.GONE, finals.findViewById(R.id.ll_practice).getVisibility());
        ((ViewPager) finals.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // After recreate, the fragment manager must again hold both tab fragments, and the
        // not-yet-open tab must still show its empty-state text.
        CourseMockExamListActivity turned = recreate(finals);
        waitFor(() -> turned.getSupportFragmentManager().getFragments().size() == 2);
        View notOpen = turned.getSupportFragmentManager().getFragments().get(1).getView();
        waitFor(() -> notOpen.findViewById(R.id.tv_content) != null);
        assertEquals("暂无期末考试", ((TextView) notOpen.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void faceCheckExamScoreAndHistory() throws Exception {
        CourseMockExamListActivity list = examList(R.id.tv_mock_exam);
        // Starting an open exam first asks for a face photo, so the list starts a picker for a
        // result instead of the exam.
        tab(list, 0).getChildAt(0).performClick();
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        // Takes the same start off the application's queue as well, so that the next started
        // activity examined is the exam screen and not the picker.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        // Writes an 8×8 PNG into the cache directory to serve as the face photo.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning the file's URI as the picker's result lets the face check go on and the exam
        // open.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        CourseMockExamActivity exam = follow(CourseMockExamActivity.class);
        // The exam has three questions. Option 0 is chosen on the first, options 0 and 1 on the
        // second, and option 0 on the third. Exactly one of the three is right, which gives a
        // score of 33 for 1/3.
        waitFor(() -> text(exam, R.id.tv_progress).equals("1/3  单选题"));
        ((ViewGroup) exam.findViewById(R.id.ll_options)).getChildAt(0).performClick();
        exam.findViewById(R.id.tv_next).performClick();
        ((ViewGroup) exam.findViewById(R.id.ll_options)).getChildAt(0).performClick();
        ((ViewGroup) exam.findViewById(R.id.ll_options)).getChildAt(1).performClick();
        exam.findViewById(R.id.tv_next).performClick();
        ((ViewGroup) exam.findViewById(R.id.ll_options)).getChildAt(0).performClick();
        exam.findViewById(R.id.tv_submit).performClick();
        assertEquals("得分 33，答对 1/3", text(follow(CourseExerciseResultActivity.class), R.id.tv_remark));

        returnTo(list);
        // With one of the two mock exams taken, the completion rate becomes 50%, and the average
        // of that single attempt is 33.0.
        waitFor(() -> text(list, R.id.tv_completion_rate).equals("50%") && text(list, R.id.tv_average_score).equals("33.0"));
        // The subtitle row opens the history of attempts.
        list.findViewById(R.id.ll_subtitle).performClick();
        CourseMockExamHistoryActivity history = follow(CourseMockExamHistoryActivity.class);
        RecyclerView attempts = history.findViewById(R.id.recycler_view);
        waitFor(() -> showsRows(attempts, 1));
        // Opening an attempt from the history shows the same result sheet, with the exam's name as
        // its title.
        attempts.getChildAt(0).performClick();
        CourseExerciseResultActivity result = follow(CourseExerciseResultActivity.class);
        assertEquals("管理学原理模拟卷一", text(result, R.id.tv_center_title));
        assertEquals("得分 33，答对 1/3", text(result, R.id.tv_remark));
    }
}
