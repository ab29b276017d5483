/*
 * Lecture videos (tree, play, finish, favourite), continue learning, live reviews, batch download
 * and error reports, from the Course learning tab.
 */
package com.rentevik.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.google.gson.JsonObject;
import com.rentevik.bg.ui.course_construe_video.CourseConstrueVideoActivity;
import com.rentevik.bg.ui.course_report_error.CourseReportErrorActivity;
import com.rentevik.bg.ui.course_speak_video.CourseSpeakVideoActivity;
import com.rentevik.bg.ui.main.MainActivity;
import com.rentevik.bg.ui.video_download.VideoBatchDownloadActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Every test signs in as student01 on the course learning tab. Players and live rooms open the
 * stub LiveRoomActivity, so what would play is checked through its text lines.
 */
public class VideoTest extends AppTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView rows(Activity screen, int id, int count) {
        RecyclerView list = screen.findViewById(id);
        // Polls until exactly count rows are shown. Callers pass the count that matches how many
        // chapters and sections are open at that moment.
        waitFor(() -> showsRows(list, count));
        return list;
    }

    private JsonObject entry() {
        // Read afresh on each call, so the waits below see the server's latest lists for the first
        // course of the first user.
        return server.data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("courses").get(0).getAsJsonObject();
    }

    /** The lecture screen with chapter 1 and its section opened. */
    private static CourseSpeakVideoActivity lectures(MainActivity main) {
        main.findViewById(R.id.tv_speak_video).performClick();
        CourseSpeakVideoActivity speak = follow(CourseSpeakVideoActivity.class);
        // The list starts with 2 chapter rows. Opening chapter 1 shows 3 rows, and opening its
        // section at row 1 adds two lectures, giving the 5 rows that callers expect.
        rows(speak, R.id.recycler_view, 2).getChildAt(0).performClick();
        rows(speak, R.id.recycler_view, 3).getChildAt(1).performClick();
        return speak;
    }

    private static MainActivity courseTab() {
        MainActivity main = mainTab("demo", "student01", "课程学习");
        // The lecture button appearing marks that the course tab has loaded.
        waitFor(() -> main.findViewById(R.id.tv_speak_video) != null);
        return main;
    }

    @Test
    public void lectureTreePlaysMarksFinishedAndTogglesFavouriteThenContinues() {
        MainActivity main = courseTab();
        CourseSpeakVideoActivity speak = lectures(main);
        RecyclerView list = rows(speak, R.id.recycler_view, 5);
        // Row 2 is the first lecture under the opened section.
        assertEquals("1.1 管理的概念", text(list.getChildAt(2), R.id.tv_name));
        assertEquals("已收藏", text(list.getChildAt(2), R.id.tv_collect));
        list.getChildAt(2).performClick();
        String played = lines(follow(LiveRoomActivity.class));
        // Exact text, including the play token the server issued for 500101, so a wrong video id
        // or token fails here.
        assertEquals("视频播放\n视频编号：500101\n播放凭证：" + server.playTokens.get("500101") + "\n", played);
        waitFor(() -> text(list.getChildAt(2), R.id.tv_state).equals("已学完"));
        // Playing the lecture is what marks it finished on the server.
        assertEquals("[\"P101\"]", entry().get("finishedPpts").toString());
        list.getChildAt(2).findViewById(R.id.tv_collect).performClick();
        assertEquals("已取消收藏", waitForToast());
        waitFor(() -> text(list.getChildAt(2), R.id.tv_collect).equals("收藏"));
        // Cancelling the favourite removes P101 from course 21's favourites, leaving only P102.
        assertEquals("[\"P102\"]", server.courseFavorites("21"));

        speak.finish();
        returnTo(main);
        TextView resume = main.findViewById(R.id.tv_continue);
        // After returning to the main screen, the continue button names the last lecture played,
        // and tapping it replays that same video.
        waitFor(() -> resume.getVisibility() == View.VISIBLE && resume.getText().toString().equals("继续学习：1.1 管理的概念"));
        resume.performClick();
        follow(CourseSpeakVideoActivity.class);
        assertTrue(lines(follow(LiveRoomActivity.class)).contains("视频编号：500101"));
    }

    @Test
    public void liveReviewsOpenSlidesReplayAndLive() {
        MainActivity main = courseTab();
        main.findViewById(R.id.tv_construe_video).performClick();
        CourseConstrueVideoActivity review = follow(CourseConstrueVideoActivity.class);
        RecyclerView lives = rows(review, R.id.rv_live, 2);
        lives.getChildAt(0).performClick();
        RecyclerView slides = rows(review, R.id.rv_ppt, 2);
        // The first slide of this live has no question mark shown.
        assertEquals(View.GONE, slides.getChildAt(0).findViewById(R.id.tv_question).getVisibility());
        slides.getChildAt(0).performClick();
        assertTrue(lines(follow(LiveRoomActivity.class)).contains("视频编号：600301"));
        waitFor(() -> text(slides.getChildAt(0), R.id.tv_state).equals("已学完"));
        review.findViewById(R.id.tv_enter_live).performClick();
        // The enter button on a finished live opens the replay for its room and video.
        assertTrue(lines(follow(LiveRoomActivity.class)).startsWith("直播回放\n房间号：ch201\n视频编号：600201\n"));
        // The second live must be scrolled into view before its holder exists to be clicked.
        lives.scrollToPosition(1);
        waitFor(() -> lives.findViewHolderForAdapterPosition(1) != null);
        lives.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> text(review.getWindow().getDecorView(), R.id.tv_enter_live).equals("进入直播：管理学串讲（二）"));
        review.findViewById(R.id.tv_enter_live).performClick();
        // Selecting the second live changes the enter button, which now opens the live room itself
        // instead of a replay.
        assertTrue(lines(follow(LiveRoomActivity.class)).startsWith("直播间\n房间号：ch202\n"));
    }

    @Test
    public void batchDownloadFetchesTokensAndMarksLecturesDownloaded() {
        CourseSpeakVideoActivity speak = lectures(courseTab());
        rows(speak, R.id.recycler_view, 5);
        speak.findViewById(R.id.tv_subtitle).performClick();
        // The request intent is kept so the batch screen's result can be handed back to the
        // lecture screen by hand below.
        Intent request = shadowOf(speak).getNextStartedActivityForResult().intent;
        VideoBatchDownloadActivity batch = follow(VideoBatchDownloadActivity.class);
        RecyclerView list = rows(batch, R.id.recycler_view, 3);
        assertEquals("1.1 管理的概念", text(list.getChildAt(0), R.id.tv_name));
        ShadowToast.reset();
        batch.findViewById(R.id.tv_download).performClick();
        // Download with nothing selected only shows a toast.
        assertEquals("请选择要下载的视频", ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        batch.findViewById(R.id.tv_download).performClick();
        waitFor(batch::isFinishing);
        // One play token is fetched for each of the two chosen lectures.
        assertEquals(2, server.playTokens.size());
        shadowOf(speak).receiveResult(request, Activity.RESULT_OK, shadowOf(batch).getResultIntent());
        // Only after the result is delivered does the lecture screen record both downloads on the
        // server.
        waitFor(() -> entry().getAsJsonArray("downloadedPpts").size() == 2);
    }

    @Test
    public void errorReportWithPictureIsStored() throws Exception {
        CourseSpeakVideoActivity speak = lectures(courseTab());
        // Row 3 is the second lecture, P102, as the stored report confirms.
        rows(speak, R.id.recycler_view, 5).getChildAt(3).findViewById(R.id.tv_report).performClick();
        CourseReportErrorActivity report = follow(CourseReportErrorActivity.class);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        report.findViewById(R.id.tv_add_pic).performClick();
        Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The add-picture label counts the attached pictures once the picked image is accepted.
        waitFor(() -> text(report.getWindow().getDecorView(), R.id.tv_add_pic).startsWith("已添加 1 张图片"));
        type(report, R.id.et_content, "第3页公式有误");
        report.findViewById(R.id.tv_submit).performClick();
        waitFor(report::isFinishing);
        JsonObject stored = server.data.getAsJsonArray("errReports").get(0).getAsJsonObject();
        assertEquals("P102", stored.get("pptId").getAsString());
        assertEquals("第3页公式有误", stored.get("errContent").getAsString());
        assertTrue(stored.get("pics").getAsString().endsWith(".png"));
    }
}
