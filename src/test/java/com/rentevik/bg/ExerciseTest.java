/*
 * Chapter exercises: the list with rates and counts, answering a section (choices, a written
 * answer with a photo and self-rating, favourite, video, saving and resuming, submitting), the
 * result sheet and question details, after-lecture homework and exercise details.
 */
package com.rentevik.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.live.ui.LiveRoomActivity;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.rentevik.bg.model.BasePracticeBean;
import com.rentevik.bg.ui.course_chapter_exercise.CourseChapterExerciseActivity;
import com.rentevik.bg.ui.course_chapter_exercise.CourseChapterExerciseListActivity;
import com.rentevik.bg.ui.course_exercise_details.CourseExerciseDetailsActivity;
import com.rentevik.bg.ui.course_exercise_result.CourseExerciseResultActivity;
import com.rentevik.bg.ui.course_homework.CourseHomeworkActivity;
import com.rentevik.bg.ui.course_speak_video.CourseSpeakVideoActivity;
import com.rentevik.bg.ui.course_topic_details.CourseTopicDetailsActivity;
import com.rentevik.bg.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Each test starts on the course tab as student01 on the demo agency. Saved progress is checked
 * through entry(), the first course record of the first user in the server's data.
 */
public class ExerciseTest extends AppTest {

    /**
     * Looks up from the Activity itself, unlike the decor-view variants in the other test classes.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Waits only on showsRows, so the child count can still differ from count when this returns.
     */
    private static RecyclerView rows(Activity screen, int id, int count) {
        RecyclerView list = screen.findViewById(id);
        waitFor(() -> showsRows(list, count));
        return list;
    }

    /**
     * Taps the option at this index in the current question's option container.
     */
    private static void option(Activity screen, int index) {
        ((ViewGroup) screen.findViewById(R.id.ll_options)).getChildAt(index).performClick();
    }

    /**
     * The server's stored record for student01's first course; section records and collected
     * exercises are written here.
     */
    private JsonObject entry() {
        return server.data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("courses").get(0).getAsJsonObject();
    }

    /**
     * Waits for the chapter-exercise entry to exist, because the tab's views are added after
     * mainTab returns.
     */
    private static MainActivity courseTab() {
        MainActivity main = mainTab("demo", "student01", "课程学习");
        waitFor(() -> main.findViewById(R.id.tv_chapter_exercise) != null);
        return main;
    }

    /** The chapter list with the first chapter opened; returns the list. */
    private static RecyclerView chapterList(CourseChapterExerciseListActivity list) {
        // The collapsed tree shows two rows; tapping the first adds one section row beneath it,
        // giving three.
        RecyclerView tree = rows(list, R.id.recycler_view, 2);
        tree.getChildAt(0).performClick();
        return rows(list, R.id.recycler_view, 3);
    }

    /**
     * One section of three questions is answered with a single choice, a re-tapped choice and a
     * written answer with picture and self-rating. It is left, resumed at the saved position,
     * submitted and scored, then reloaded with no network.
     */
    @Test
    public void sectionIsAnsweredSavedResumedAndScored() throws Exception {
        MainActivity main = courseTab();
        main.findViewById(R.id.tv_chapter_exercise).performClick();
        CourseChapterExerciseListActivity list = follow(CourseChapterExerciseListActivity.class);
        waitFor(() -> text(list, R.id.tv_finish_rate).equals("完成率 0%"));
        RecyclerView tree = chapterList(list);
        assertEquals("0/3", ((TextView) tree.getChildAt(1).findViewById(R.id.tv_count)).getText().toString());
        tree.getChildAt(1).performClick();
        CourseChapterExerciseActivity answer = follow(CourseChapterExerciseActivity.class);
        waitFor(() -> text(answer, R.id.tv_progress).equals("1/3  单选题"));
        option(answer, 0);
        answer.findViewById(R.id.tv_next).performClick();
        // Tapping options 0, 1 and 2 in turn leaves option 2 selected, which shows a later tap
        // replaces the earlier choice.
        option(answer, 0);
        option(answer, 1);
        option(answer, 2);
        assertTrue(((ViewGroup) answer.findViewById(R.id.ll_options)).getChildAt(2).isSelected());
        answer.findViewById(R.id.tv_collect).performClick();
        waitFor(() -> text(answer, R.id.tv_collect).equals("已收藏"));
        answer.findViewById(R.id.tv_video).performClick();
        assertTrue(lines(follow(LiveRoomActivity.class)).contains("视频编号：500102"));
        answer.findViewById(R.id.tv_next).performClick();
        type(answer, R.id.et_answer, "计划、组织、领导、控制");
        // A real 4×4 PNG is written to the cache, so the Uri handed back as the picked image
        // points at a readable file.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "answer.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        answer.findViewById(R.id.tv_pics).performClick();
        // The picker was started for a result; its intent is kept so the reply below can be
        // matched to it.
        Intent pick = shadowOf(answer).getNextStartedActivityForResult().intent;
        // Drains the same start from the application's queue so it is not left pending for later
        // checks.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Answers the picker with RESULT_OK and the file's Uri, as a gallery would.
        shadowOf(answer).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> text(answer, R.id.tv_pics).equals("已添加 1 张图片"));
        answer.findViewById(R.id.tv_self_rate).performClick();
        waitFor(() -> text(answer, R.id.tv_self_rate).equals("自评：已标记答对"));
        // Going back and forward again must keep the self-rating, so per-question state survives
        // navigation.
        answer.findViewById(R.id.tv_prev).performClick();
        answer.findViewById(R.id.tv_next).performClick();
        assertEquals("自评：已标记答对", text(answer, R.id.tv_self_rate));
        // Leaving mid-section saves progress: position 2 is the zero-based third question, which
        // is why resuming later shows "3/3".
        answer.onBackPressed();
        waitFor(() -> entry().getAsJsonObject("sectionRecords").getAsJsonObject("S11") != null
                && entry().getAsJsonObject("sectionRecords").getAsJsonObject("S11").get("position").getAsInt() == 2);
        // Only the second question (E1102) was collected, so the stored array holds just that id.
        assertEquals("[\"E1102\"]", entry().get("collectedExers").toString());

        returnTo(list);
        RecyclerView again = chapterList(list);
        // The section count becomes 3/3 once all three questions hold an answer, even before
        // submitting.
        waitFor(() -> ((TextView) again.getChildAt(1).findViewById(R.id.tv_count)).getText().toString().equals("3/3"));
        again.getChildAt(1).performClick();
        // Reopening a section with saved progress asks first; confirming resumes at the saved
        // question instead of starting over.
        waitForDialog("您有未完成的练习,是否继续上次练习？").findViewById(R.id.tv_confirm).performClick();
        CourseChapterExerciseActivity resumed = follow(CourseChapterExerciseActivity.class);
        waitFor(() -> text(resumed, R.id.tv_progress).equals("3/3  问答题"));
        assertEquals("自评：已标记答对", text(resumed, R.id.tv_self_rate));
        assertEquals("已添加 1 张图片", text(resumed, R.id.tv_pics));
        resumed.findViewById(R.id.tv_submit).performClick();
        CourseExerciseResultActivity result = follow(CourseExerciseResultActivity.class);
        assertEquals("得分 100，答对 3/3", text(result, R.id.tv_remark));
        RecyclerView card = rows(result, R.id.recycler_view, 3);
        card.getChildAt(0).performClick();
        CourseTopicDetailsActivity details = follow(CourseTopicDetailsActivity.class);
        waitFor(() -> text(details, R.id.tv_key_type).equals("单选题"));
        assertEquals("正确答案：A", text(details, R.id.tv_right_key));
        // The percent sign is stripped so only the number is compared.
        assertEquals("100", text(details, R.id.tv_do_right).replace("%", ""));

        // A null active network makes the next load fail. Returning to the list must toast the
        // network error and leave no loading dialog showing.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        returnTo(list);
        assertEquals("网络请求失败，请检查您的网络设置！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The homework of a lecture is reached through the lecture tree, and a single question's
     * details screen is built directly from server data.
     */
    @Test
    public void homeworkOfALectureAndExerciseDetails() {
        MainActivity main = courseTab();
        main.findViewById(R.id.tv_speak_video).performClick();
        CourseSpeakVideoActivity speak = follow(CourseSpeakVideoActivity.class);
        // Each tap expands the tree: two rows, then three, then five; the fourth row's homework
        // button opens the homework.
        rows(speak, R.id.recycler_view, 2).getChildAt(0).performClick();
        rows(speak, R.id.recycler_view, 3).getChildAt(1).performClick();
        rows(speak, R.id.recycler_view, 5).getChildAt(3).findViewById(R.id.tv_homework).performClick();
        CourseHomeworkActivity homework = follow(CourseHomeworkActivity.class);
        waitFor(() -> text(homework, R.id.tv_progress).equals("1/2  多选题"));
        homework.findViewById(R.id.tv_collect).performClick();
        assertEquals("收藏成功", waitForToast());

        // The question is parsed from the server's fourth exercise and passed as the "question"
        // extra, so the details screen opens without going through any list.
        BasePracticeBean.ResultsBean question = GsonUtils.fromJson(server.data.getAsJsonArray("exercises").get(3).toString(), BasePracticeBean.ResultsBean.class);
        CourseExerciseDetailsActivity details = Robolectric.buildActivity(CourseExerciseDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseExerciseDetailsActivity.class).putExtra("question", question)).setup().get();
        assertEquals("1/1  单选题", text(details, R.id.tv_progress));
        CharSequence formula = ((TextView) ((ViewGroup) details.findViewById(R.id.ll_options)).getChildAt(3)).getText();
        // The fourth option's text must carry exactly one ImageSpan, so its formula is drawn as an
        // image inside the text.
        assertEquals(1, ((android.text.Spanned) formula).getSpans(0, formula.length(), android.text.style.ImageSpan.class).length);
        option(details, 1);
        details.findViewById(R.id.tv_video).performClick();
        assertTrue(lines(follow(LiveRoomActivity.class)).contains("视频编号：500103"));
        details.onBackPressed();
        // Leaving the details screen stores the chosen option B for E2101 in the course's section
        // records.
        waitFor(() -> entry().getAsJsonObject("sectionRecords").toString().contains("\"E2101\":\"B\""));
    }
}
