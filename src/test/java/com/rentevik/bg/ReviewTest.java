/*
 * Review exercises (groups with rates, answering with save, resume and score) and the
 * wrong-question book (wrong answers of every set, course switch, details, video, removal).
 */
package com.rentevik.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.live.ui.LiveRoomActivity;
import com.google.gson.JsonObject;
import com.rentevik.bg.ui.course_construe_rhyme.CourseConstrueRhymeActivity;
import com.rentevik.bg.ui.course_construe_rhyme.CourseConstrueRhymeListActivity;
import com.rentevik.bg.ui.course_exercise_details.CourseExerciseDetailsActivity;
import com.rentevik.bg.ui.course_exercise_result.CourseExerciseResultActivity;
import com.rentevik.bg.ui.course_wrong_book.CourseWrongBookActivity;
import com.rentevik.bg.ui.main.MainActivity;

import org.junit.Test;

public class ReviewTest extends AppTest {

    /**
     * Reads the current text of a TextView by id on a screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Finds the screen's recycler_view and waits until it shows count rows before returning it.
     */
    private static RecyclerView rows(Activity screen, int count) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> showsRows(list, count));
        return list;
    }

    /**
     * Returns student01's first course entry in the mock data. This is where the app's saved
     * section records (answers and position) end up.
     */
    private JsonObject entry() {
        return server.data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("courses").get(0).getAsJsonObject();
    }

    /**
     * Opens the course-study tab and waits until the review entry exists.
     */
    private static MainActivity courseTab() {
        MainActivity main = mainTab("demo", "student01", "课程学习");
        waitFor(() -> main.findViewById(R.id.tv_construe_rhyme) != null);
        return main;
    }

    @Test
    public void reviewGroupIsAnsweredResumedAndScored() {
        MainActivity main = courseTab();
        main.findViewById(R.id.tv_construe_rhyme).performClick();
        CourseConstrueRhymeListActivity list = follow(CourseConstrueRhymeListActivity.class);
        assertEquals("串讲习题", text(list, R.id.tv_center_title));
        waitFor(() -> text(list, R.id.tv_completion_rate).equals("0%"));
        // The first of the two groups is started; it has two single-choice questions.
        rows(list, 2).getChildAt(0).findViewById(R.id.tv_start).performClick();
        CourseConstrueRhymeActivity answer = follow(CourseConstrueRhymeActivity.class);
        waitFor(() -> text(answer, R.id.tv_progress).equals("1/2  单选题"));
        ((ViewGroup) answer.findViewById(R.id.ll_options)).getChildAt(1).performClick();
        answer.findViewById(R.id.tv_next).performClick();
        ((ViewGroup) answer.findViewById(R.id.ll_options)).getChildAt(0).performClick();
        // Bookmarking the second question changes the label to 已收藏.
        answer.findViewById(R.id.tv_collect).performClick();
        waitFor(() -> text(answer, R.id.tv_collect).equals("已收藏"));
        answer.onBackPressed();
        // Moving on already saved the group, with the second answer empty; back saves that answer.
        waitFor(() -> {
            // The check reads the mock server's JSON under the server's lock, so it does not read
            // it while the server is writing to it.
            synchronized (server) {
                JsonObject group = entry().getAsJsonObject("sectionRecords").getAsJsonObject("G1");
                return group != null && group.getAsJsonObject("answers").get("E9102").getAsString().equals("A");
            }
        });

        returnTo(list);
        // With answers saved, the completion rate rises from 0% to 66%, and the group's button
        // changes to 继续练习.
        waitFor(() -> text(list, R.id.tv_completion_rate).equals("66%"));
        RecyclerView groups = rows(list, 2);
        waitFor(() -> ((TextView) groups.getChildAt(0).findViewById(R.id.tv_start)).getText().toString().equals("继续练习"));
        groups.getChildAt(0).findViewById(R.id.tv_start).performClick();
        // Resuming an unfinished group first asks whether to continue. Confirming reopens the
        // group at the saved position, the second question.
        waitForDialog("您有未完成的串讲习题,是否继续上次练习？").findViewById(R.id.tv_confirm).performClick();
        CourseConstrueRhymeActivity resumed = follow(CourseConstrueRhymeActivity.class);
        waitFor(() -> text(resumed, R.id.tv_progress).equals("2/2  单选题"));
        resumed.findViewById(R.id.tv_submit).performClick();
        // Option 1 on the first question and A on the second give one right answer out of two, a
        // score of 50.
        assertEquals("得分 50，答对 1/2", text(follow(CourseExerciseResultActivity.class), R.id.tv_remark));
        returnTo(list);
        // After submitting, the group no longer counts as unfinished, so its button is back to
        // 开始练习.
        waitFor(() -> ((TextView) groups.getChildAt(0).findViewById(R.id.tv_start)).getText().toString().equals("开始练习"));
    }

    @Test
    public void wrongBookListsWrongAnswersPlaysOpensAndRemoves() {
        // Seeds saved records before the book opens: S21 with A for E2101, and G1 with B for both
        // of its questions. Three of these answers are wrong, so the book shows three rows.
        JsonObject records = entry().getAsJsonObject("sectionRecords");
        records.add("S21", com.google.gson.JsonParser.parseString("{\"answers\":{\"E2101\":\"A\"},\"position\":0}"));
        records.add("G1", com.google.gson.JsonParser.parseString("{\"answers\":{\"E9101\":\"B\",\"E9102\":\"B\"},\"position\":1}"));
        MainActivity main = courseTab();
        main.findViewById(R.id.tv_wrong_book).performClick();
        CourseWrongBookActivity book = follow(CourseWrongBookActivity.class);
        RecyclerView wrong = rows(book, 3);
        // Each row shows the student's answer next to the correct one.
        assertEquals("你的答案：A    正确答案：B", ((TextView) wrong.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
        wrong.getChildAt(0).findViewById(R.id.tv_video).performClick();
        // The first wrong question's video button plays video 500103.
        assertTrue(lines(follow(LiveRoomActivity.class)).contains("视频编号：500103"));
        wrong.getChildAt(0).performClick();
        CourseExerciseDetailsActivity details = follow(CourseExerciseDetailsActivity.class);
        // The details screen shows just this one question.
        assertEquals("1/1  单选题", text(details, R.id.tv_progress));
        ((ViewGroup) details.findViewById(R.id.ll_options)).getChildAt(1).performClick();
        // After option 1 is chosen there and back is pressed, the book reloads with two rows.
        details.onBackPressed();
        waitFor(details::isFinishing);
        returnTo(book);
        rows(book, 2);
        // Removing the second row shows a toast and leaves one row.
        wrong.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        assertEquals("已移出错题本", waitForToast());
        rows(book, 1);
        // The book lists two courses; switching to the second shows no wrong answers.
        ViewGroup courses = book.findViewById(R.id.ll_courses);
        waitFor(() -> courses.getChildCount() == 2);
        courses.getChildAt(1).performClick();
        rows(book, 0);
    }
}
