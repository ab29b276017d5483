/*
 * The Live tab: paging with refresh and load-more, the course's sessions by state with their
 * toasts, joining a running live and watching a replay through the live-room stand-in.
 */
package com.rentevik.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.live.ui.LiveRoomActivity;
import com.google.gson.JsonObject;
import com.rentevik.bg.ui.live_search.LiveSearchActivity;
import com.rentevik.bg.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Tests start from the Live tab through liveTab. tap resets toasts before each row click, so the
 * latest toast belongs to that click.
 */
public class LiveTest extends AppTest {

    /** From the launcher to the main screen's Live tab; returns its list. */
    private static RecyclerView liveTab(String agencyCode, String account) {
        MainActivity main = mainTab(agencyCode, account, "直播");
        // The refresh layout appears only after the tab's fragment is created, so this wait comes
        // before reading the list.
        waitFor(() -> main.findViewById(R.id.smart_refresh_layout) != null);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The first row must be bound, not just attached, before tests count or tap items.
        waitFor(() -> list.getChildCount() > 0 && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_live_name) != null);
        return list;
    }

    private static void tap(RecyclerView list, int row) {
        // Clearing toasts first means a missing toast is not masked by one from an earlier tap.
        ShadowToast.reset();
        // Rows beyond the screen have no holder until scrolled to, so the scroll and the wait come
        // before the click.
        list.scrollToPosition(row);
        waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    @Test
    public void liveTabPagesWithLoadMoreAndRefresh() {
        RecyclerView list = liveTab("demo", "student01");
        assertEquals(10, list.getAdapter().getItemCount());
        // The list sits between the refresh header (child 0) and the load-more footer (child 2) of
        // its parent.
        View refresh = ((ViewGroup) list.getParent()).getChildAt(0);
        View more = ((ViewGroup) list.getParent()).getChildAt(2);
        more.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        ShadowToast.reset();
        more.performClick();
        assertEquals("没有更多直播了", waitForToast());
        refresh.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        tap(list, 1);
        assertEquals("直播未开始，开始前5分钟可进入直播间", ShadowToast.getTextOfLatestToast());
        ((View) list.getParent().getParent()).findViewById(R.id.tv_search).performClick();
        follow(LiveSearchActivity.class);
    }

    @Test
    public void searchTabsListSessionsByStateWithTheirToasts() {
        RecyclerView liveList = liveTab("demo", "student01");
        ((View) liveList.getParent().getParent()).findViewById(R.id.tv_search).performClick();
        LiveSearchActivity search = follow(LiveSearchActivity.class);
        ViewPager pager = search.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        // Expected item counts per search tab, in pager order.
        int[] counts = {2, 1, 4, 4};
        for (int tab = 0; tab < 4; tab++) {
            pager.setCurrentItem(tab, false);
            // The loop index is copied because the lambdas need an effectively final value.
            int page = tab;
            // A pager page's fragment gets its view only after it becomes current, so each tab is
            // awaited before its list is read.
            waitFor(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView() != null);
            RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recycler_view);
            waitFor(() -> list.getAdapter().getItemCount() == counts[page]);
            if (tab == 0) {
                tap(list, 0);
                assertEquals("直播未开始，开始前5分钟可进入直播间", ShadowToast.getTextOfLatestToast());
            } else if (tab == 2) {
                tap(list, 2);
                assertEquals("直播生成中，生成完毕后可观看回放", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void runningLiveRecordsTheVisitAndOpensTheSignedRoom() throws Exception {
        RecyclerView list = liveTab("demo", "student01");
        tap(list, 0);
        String room = lines(follow(LiveRoomActivity.class));
        // The signature is the MD5 of room id, student id, masked name and secret joined in that
        // order; "%032x" pads the hex so leading zeros are kept.
        String sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest(("ch101" + "1001" + "张**" + "live-room-secret").getBytes("UTF-8"))));
        assertEquals("直播间\n房间号：ch101\n学员编号：1001\n学员名称：张**\n头像：\n签名：" + sign + "\n", room);
        waitFor(() -> server.data.getAsJsonArray("liveRecords").size() == 1);
        JsonObject record = server.data.getAsJsonArray("liveRecords").get(0).getAsJsonObject();
        assertEquals("L01", record.get("liveId").getAsString());
        // The record's who is "21", not the "1001" shown in the room, so the stored visitor is a
        // different id from the displayed student number.
        assertEquals("21", record.get("who").getAsString());
    }

    @Test
    public void readyReplayOpensAndIsRecordedForItsAgency() {
        RecyclerView list = liveTab("north", "student04");
        tap(list, 3);
        String replay = lines(follow(LiveRoomActivity.class));
        // Only the fixed start of the text is compared, because the replay token that follows is
        // not fixed by the test.
        assertTrue(replay, replay.startsWith("直播回放\n房间号：ch104\n视频编号：880011\n回放凭证："));
        waitFor(() -> server.data.getAsJsonArray("liveRecords").size() == 1);
        assertEquals("replay", server.data.getAsJsonArray("liveRecords").get(0).getAsJsonObject().get("kind").getAsString());
        assertEquals("1004", server.data.getAsJsonArray("liveRecords").get(0).getAsJsonObject().get("who").getAsString());
    }
}
