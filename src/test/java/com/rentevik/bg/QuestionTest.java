/*
 * Questions and answers from the asker's side: the questions of a lecture and of an exercise,
 * asking one (from an exercise, with its lecture) and following one up with pictures, My questions on the Me tab, a question's detail with its pictures, likes, a comment written and deleted again,
 * its comments page by page, the lecture's video, and deleting a question.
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

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.live.ui.LiveRoomActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.rentevik.bg.ui.course_chapter_exercise.CourseChapterExerciseActivity;
import com.rentevik.bg.ui.course_chapter_exercise.CourseChapterExerciseListActivity;
import com.rentevik.bg.ui.course_speak_video.CourseSpeakVideoActivity;
import com.rentevik.bg.ui.main.MainActivity;
import com.rentevik.bg.ui.question.QuestionListActivity;
import com.rentevik.bg.ui.question.QuestionPublishActivity;
import com.rentevik.bg.ui.question.QuestionPublishAskActivity;
import com.rentevik.bg.ui.user_question.UserQuestionActivity;
import com.rentevik.bg.ui.user_question.UserQuestionDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

public class QuestionTest extends AppTest {

    /**
     * Takes any root view, so it works on list rows, comment rows and the detail panel as well as
     * a whole window.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Every screen here keeps its list under the same recycler_view id. The count grows as clicked
     * rows expand, for example 2, then 3, then 5 on the lecture list.
     */
    private static RecyclerView rows(Activity screen, int count) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> showsRows(list, count));
        return list;
    }

    /** Picks a picture on a screen with the add-picture row and waits for its upload, the count-th. */
    private static void pickPicture(Activity screen, int count) throws Exception {
        // Each call overwrites the same 4×4 PNG file, which is enough because only the upload
        // count is checked.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "question.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.findViewById(R.id.tv_add_pic).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Takes the picker's start off the application's queue too, so a later follow does not
        // meet it.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The add-picture label counts the pictures added, so count must be 1 for the first pick,
        // 2 for the second, and so on.
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.tv_add_pic).startsWith("已添加 " + count + " 张图片"));
    }

    /**
     * Opens the course-study tab and waits until its entries exist, because they appear only after
     * the tab has loaded.
     */
    private static MainActivity courseTab() {
        MainActivity main = mainTab("demo", "student01", "课程学习");
        waitFor(() -> main.findViewById(R.id.tv_speak_video) != null);
        return main;
    }

    @Test
    public void lectureQuestionsDetailLikesCommentVideoAndDelete() {
        MainActivity main = courseTab();
        main.findViewById(R.id.tv_speak_video).performClick();
        CourseSpeakVideoActivity speak = follow(CourseSpeakVideoActivity.class);
        // Expands the list in steps: the first row, then the second of three rows, then the
        // question button on the third of five rows.
        rows(speak, 2).getChildAt(0).performClick();
        rows(speak, 3).getChildAt(1).performClick();
        rows(speak, 5).getChildAt(2).findViewById(R.id.tv_question).performClick();
        QuestionListActivity questions = follow(QuestionListActivity.class);
        RecyclerView list = rows(questions, 1);
        // The third picture is added to the mock data after the list has loaded but before the row
        // is clicked. iv_qpic3 can then only show if the detail is fetched when the row is
        // clicked.
        server.data.getAsJsonArray("questions").get(0).getAsJsonObject().addProperty("qpic3", "/question_1.png");
        list.getChildAt(0).performClick();
        ViewGroup comments = questions.findViewById(R.id.ll_comments);
        // The detail opens inside the same screen as ll_detail, together with its comment list of
        // one entry.
        waitFor(() -> questions.findViewById(R.id.ll_detail).getVisibility() == View.VISIBLE && comments.getChildCount() == 1);
        View root = questions.getWindow().getDecorView();
        View detail = questions.findViewById(R.id.ll_detail);
        assertEquals("为什么说管理的核心是处理好人际关系？", text(detail, R.id.tv_qcontent));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_qpic3).getVisibility());
        assertEquals("陈老师：管理是通过他人完成工作，协作的好坏取决于人际关系。", text(root, R.id.tv_answer));
        // A like on the question changes its label to "赞 1"; a like on the first comment does the
        // same for that comment.
        questions.findViewById(R.id.tv_good_num).performClick();
        waitFor(() -> text(root, R.id.tv_good_num).equals("赞 1"));
        comments.getChildAt(0).findViewById(R.id.tv_good_num).performClick();
        waitFor(() -> text(comments.getChildAt(0), R.id.tv_good_num).equals("赞 1"));
        // A new comment appears second, after the existing one, prefixed with the student's name.
        // Deleting it brings the list back to one.
        type(questions, R.id.et_comment, "人际关系决定协作");
        questions.findViewById(R.id.tv_send).performClick();
        waitFor(() -> comments.getChildCount() == 2);
        assertEquals("张小明：人际关系决定协作", text(comments.getChildAt(1), R.id.tv_content));
        comments.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        waitFor(() -> comments.getChildCount() == 1);
        // tv_ppt opens the lecture's video in LiveRoomActivity. Its text lines must show video
        // 500101 and the play token that the mock server issued for it.
        questions.findViewById(R.id.tv_ppt).performClick();
        String played = lines(follow(LiveRoomActivity.class));
        assertEquals("视频播放\n视频编号：500101\n播放凭证：" + server.playTokens.get("500101") + "\n", played);

        // Back closes the detail panel and shows the list again within the same activity.
        questions.findViewById(R.id.iv_back).performClick();
        // Deleting the only question empties the list to zero rows.
        rows(questions, 1).getChildAt(0).findViewById(R.id.tv_delete).performClick();
        rows(questions, 0);
    }

    @Test
    public void answeringScreenOpensTheQuestionsOfTheCurrentExerciseAndAsks() throws Exception {
        MainActivity main = courseTab();
        main.findViewById(R.id.tv_chapter_exercise).performClick();
        CourseChapterExerciseListActivity sections = follow(CourseChapterExerciseListActivity.class);
        rows(sections, 2).getChildAt(0).performClick();
        rows(sections, 3).getChildAt(1).performClick();
        CourseChapterExerciseActivity answer = follow(CourseChapterExerciseActivity.class);
        waitFor(() -> text(answer.getWindow().getDecorView(), R.id.tv_progress).equals("1/3  单选题"));
        // The subtitle on the answering screen opens the questions of the current exercise, which
        // has one question.
        answer.findViewById(R.id.tv_subtitle).performClick();
        QuestionListActivity questions = follow(QuestionListActivity.class);
        RecyclerView list = rows(questions, 1);
        assertEquals("为什么说管理的核心是处理好人际关系？", text(list.getChildAt(0), R.id.tv_qcontent));

        // On the questions screen, the subtitle opens the screen for asking a question.
        questions.findViewById(R.id.tv_subtitle).performClick();
        QuestionPublishActivity publish = follow(QuestionPublishActivity.class);
        pickPicture(publish, 1);
        type(publish, R.id.et_content, "人际关系和沟通有什么区别？");
        publish.findViewById(R.id.tv_submit).performClick();
        // The publish screen finishes itself once the question is sent. Resuming the list then
        // shows the new question as a second row.
        waitFor(publish::isFinishing);
        returnTo(questions);
        waitFor(() -> showsRows(list, 2) && text(list.getChildAt(1), R.id.tv_qcontent).equals("人际关系和沟通有什么区别？"));
        // The new question belongs to the student, so its row shows a delete button.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tv_delete).getVisibility());
        list.getChildAt(1).performClick();
        waitFor(() -> text(questions.findViewById(R.id.ll_detail), R.id.tv_qcontent).equals("人际关系和沟通有什么区别？"));
        // A question asked from the exercise is tied to the exercise's lecture, so its video is
        // again 500101.
        questions.findViewById(R.id.tv_ppt).performClick();
        String played = lines(follow(LiveRoomActivity.class));
        assertEquals("视频播放\n视频编号：500101\n播放凭证：" + server.playTokens.get("500101") + "\n", played);
    }

    @Test
    public void myQuestionsDetailCommentFollowUpLikeVideoAndDelete() throws Exception {
        MainActivity main = mainTab("demo", "student01", "我的");
        waitFor(() -> main.findViewById(R.id.ll_user_question) != null);
        main.findViewById(R.id.ll_user_question).performClick();
        UserQuestionActivity mine = follow(UserQuestionActivity.class);
        RecyclerView rows = mine.findViewById(R.id.recycler_view);
        waitFor(() -> showsRows(rows, 2));
        // The student's questions are listed answered first (已解答), then pending (待解答).
        assertEquals("已解答", text(rows.getChildAt(0), R.id.tv_state));
        assertEquals("待解答", text(rows.getChildAt(1), R.id.tv_state));

        rows.getChildAt(0).performClick();
        UserQuestionDetailsActivity details = follow(UserQuestionDetailsActivity.class);
        ViewGroup comments = details.findViewById(R.id.ll_comments);
        waitFor(() -> comments.getChildCount() == 1);
        View root = details.getWindow().getDecorView();
        assertEquals("为什么说管理的核心是处理好人际关系？", text(root, R.id.tv_qcontent));
        // Like, comment and delete on the details screen work as they do in the lecture's question
        // detail.
        details.findViewById(R.id.tv_good_num).performClick();
        waitFor(() -> text(root, R.id.tv_good_num).equals("赞 1"));
        type(details, R.id.et_comment, "明白了，谢谢老师");
        details.findViewById(R.id.tv_send).performClick();
        waitFor(() -> comments.getChildCount() == 2);
        assertEquals("张小明：明白了，谢谢老师", text(comments.getChildAt(1), R.id.tv_content));
        comments.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        waitFor(() -> comments.getChildCount() == 1);
        // tv_ask opens the follow-up screen, which takes up to several pictures; two are added
        // here, so the label counts 1, then 2.
        details.findViewById(R.id.tv_ask).performClick();
        QuestionPublishAskActivity ask = follow(QuestionPublishAskActivity.class);
        pickPicture(ask, 1);
        pickPicture(ask, 2);
        type(ask, R.id.et_content, "能再举个例子吗？");
        ask.findViewById(R.id.tv_submit).performClick();
        // Once the follow-up screen has finished, the details screen shows the follow-up as a
        // second comment with both pictures in ll_pics.
        waitFor(ask::isFinishing);
        returnTo(details);
        waitFor(() -> comments.getChildCount() == 2);
        assertEquals("张小明：能再举个例子吗？", text(comments.getChildAt(1), R.id.tv_content));
        assertEquals(2, ((ViewGroup) comments.getChildAt(1).findViewById(R.id.ll_pics)).getChildCount());
        details.findViewById(R.id.tv_ppt).performClick();
        String played = lines(follow(LiveRoomActivity.class));
        assertEquals("视频播放\n视频编号：500101\n播放凭证：" + server.playTokens.get("500101") + "\n", played);

        returnTo(mine);
        waitFor(() -> showsRows(rows, 2));
        // Deletes the second row, the pending question, leaving one row and a "删除成功" toast.
        rows.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        waitFor(() -> showsRows(rows, 1));
        assertEquals("删除成功", waitForToast());
    }

    @Test
    public void questionDetailLoadsItsNextPageOfComments() {
        // Adds eleven comments, C2 to C12, from user 2001 to the first question, which already has
        // one comment. That makes 12 in all.
        JsonArray all = server.data.getAsJsonArray("questions").get(0).getAsJsonObject().getAsJsonArray("comments");
        for (int i = 2; i <= 12; i++) all.add(JsonParser.parseString("{\"commentId\": \"C" + i + "\", \"userId\": \"2001\", \"content\": \"回复" + i + "\", \"likes\": []}"));
        MainActivity main = mainTab("demo", "student01", "我的");
        waitFor(() -> main.findViewById(R.id.ll_user_question) != null);
        main.findViewById(R.id.ll_user_question).performClick();
        rows(follow(UserQuestionActivity.class), 2).getChildAt(0).performClick();
        UserQuestionDetailsActivity details = follow(UserQuestionDetailsActivity.class);
        ViewGroup comments = details.findViewById(R.id.ll_comments);
        // The first page shows 10 of the 12 comments.
        waitFor(() -> comments.getChildCount() == 10);
        ViewGroup layout = details.findViewById(R.id.smart_refresh_layout);
        // The last child of the refresh layout is its footer; clicking it loads the next page,
        // which adds the remaining 2.
        layout.getChildAt(layout.getChildCount() - 1).performClick();
        waitFor(() -> comments.getChildCount() == 12);
        // Index 11 is the twelfth and last comment, C12, shown with the teacher's name as author.
        assertEquals("陈老师：回复12", text(comments.getChildAt(11), R.id.tv_content));
    }
}
