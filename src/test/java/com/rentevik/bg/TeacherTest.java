/*
 * Teacher answers: the Me tab's row for teachers, the answered and followed-up tabs, likes, the
 * picture viewer, the question's detail with a reply, a comment like and the lecture's video.
 */
package com.rentevik.bg;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.live.ui.LiveRoomActivity;
import com.rentevik.bg.ui.main.MainActivity;
import com.rentevik.bg.ui.teacher.TeacherAnswerActivity;
import com.rentevik.bg.ui.teacher.TeacherAnswerDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TeacherTest extends AppTest {

    /**
     * Reads the current text of a TextView under any root view, such as a list row or a window.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Switches the pager to the given tab, waits until that tab's fragment has a view, then waits
     * until its list shows the given number of rows.
     */
    private static RecyclerView tab(TeacherAnswerActivity screen, int tab, int rows) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        pager.setCurrentItem(tab, false);
        waitFor(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView() != null);
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recycler_view);
        waitFor(() -> showsRows(list, rows));
        return list;
    }

    /**
     * Searches the view tree depth first and returns true as soon as any ImageView is found.
     */
    private static boolean hasImage(View view) {
        if (view instanceof ImageView) return true;
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (hasImage(((ViewGroup) view).getChildAt(i))) return true;
        return false;
    }

    @Test
    public void teacherRowOnlyForTeachers() {
        MainActivity student = mainTab("demo", "student01", "我的");
        // Waiting for the name shows that the Me tab has loaded before the teacher row's
        // visibility is checked.
        waitFor(() -> !text(student.getWindow().getDecorView(), R.id.tv_name).isEmpty());
        assertEquals(View.GONE, student.findViewById(R.id.ll_teacher_answer).getVisibility());
    }

    @Test
    public void answeredListsLikesDetailReplyAndVideo() {
        MainActivity main = mainTab("demo", "teacher01", "我的");
        waitFor(() -> main.findViewById(R.id.ll_teacher_answer) != null);
        // For teacher01 the teacher row is visible and opens TeacherAnswerActivity.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_teacher_answer).getVisibility());
        main.findViewById(R.id.ll_teacher_answer).performClick();
        TeacherAnswerActivity answers = follow(TeacherAnswerActivity.class);

        // The answered tab has two rows; the second has no first picture, so iv_qpic1 is hidden
        // there.
        RecyclerView answered = tab(answers, 0, 2);
        View first = answered.getChildAt(0);
        assertEquals("为什么说管理的核心是处理好人际关系？", text(first, R.id.tv_qcontent));
        assertEquals(View.GONE, answered.getChildAt(1).findViewById(R.id.iv_qpic1).getVisibility());
        // In these lists a like shows as the bare number "1", not the "赞 1" used on the details
        // screen.
        first.findViewById(R.id.ll_answer_good).performClick();
        waitFor(() -> text(answered.getChildAt(0), R.id.tv_good_num).equals("1"));
        // Clicking a picture opens a viewer dialog. The check looks through every dialog shown for
        // one still showing an image in its content view.
        answered.getChildAt(0).findViewById(R.id.iv_qpic1).performClick();
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                View popup = dialog.getWindow().getDecorView().findViewById(android.R.id.content);
                if (dialog.isShowing() && popup != null && hasImage(popup)) return true;
            }
            return false;
        });

        // The followed-up tab has one row; clicking its question text opens the details screen.
        RecyclerView followedUp = tab(answers, 1, 1);
        followedUp.getChildAt(0).findViewById(R.id.ll_answer_good).performClick();
        waitFor(() -> text(followedUp.getChildAt(0), R.id.tv_good_num).equals("1"));
        followedUp.getChildAt(0).findViewById(R.id.tv_qcontent).performClick();
        TeacherAnswerDetailsActivity details = follow(TeacherAnswerDetailsActivity.class);
        ViewGroup comments = details.findViewById(R.id.ll_comments);
        waitFor(() -> comments.getChildCount() == 1);
        assertEquals("陈老师：管理是通过他人完成工作，协作的好坏取决于人际关系。", text(details.getWindow().getDecorView(), R.id.tv_answer));
        assertEquals("张小明：那计划和控制的地位呢？", text(comments.getChildAt(0), R.id.tv_content));
        // The teacher's reply is added as a second comment, prefixed with the teacher's name.
        type(details, R.id.et_comment, "计划是首要职能，控制保证目标实现。");
        details.findViewById(R.id.tv_send).performClick();
        waitFor(() -> comments.getChildCount() == 2);
        assertEquals("陈老师：计划是首要职能，控制保证目标实现。", text(comments.getChildAt(1), R.id.tv_content));
        // A like on the student's follow-up comment changes its label to "赞 1".
        comments.getChildAt(0).findViewById(R.id.tv_good_num).performClick();
        waitFor(() -> text(comments.getChildAt(0), R.id.tv_good_num).equals("赞 1"));

        // The lecture video opens with video 500101 and the mock server's play token for it.
        details.findViewById(R.id.tv_ppt).performClick();
        String played = lines(follow(LiveRoomActivity.class));
        assertEquals("视频播放\n视频编号：500101\n播放凭证：" + server.playTokens.get("500101") + "\n", played);
    }
}
