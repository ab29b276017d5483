/*
 * Opens a live room or a replay in the live-room SDK with the data the server signed, and decides
 * what tapping a live session does (the same on every screen that lists lives).
 */
package com.rentevik.bg.util;

import android.app.Activity;

import com.baijiayun.live.ui.LiveRoomUI;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.rentevik.bg.model.LivePlayBean;
import com.rentevik.bg.model.LiveSignBean;
import com.rentevik.bg.model.UserLiveInfoSearchBean;

public class LiveUtils {

    /** The requests of a screen that opens lives (its presenter). */
    public interface LiveRequests {
        void AddUserLiveRecord(String channelId, String umcId, String liveId);

        void getViewLiveSign(String liveId);

        void AddUserBackLiveRecord(String userId, String channelId, String type, String liveId);

        void getLivePlaybackToken(String liveId);
    }

    /**
     * A tapped live: not started or ended say so, a replay still being made says so; a running live
     * records the visit and asks for the room's entry data, a ready replay asks for its token (and
     * is recorded for agency 1347). Returns whether the replay is a recorded video.
     */
    public static boolean open(LiveRequests requests, UserLiveInfoSearchBean.ResultsBean live) {
        if (live.getLiveStatus() == 0) {
            BaseUtils.showToast("直播未开始，开始前5分钟可进入直播间");
        } else if (live.getLiveStatus() == 1) {
            requests.AddUserLiveRecord(live.getChannelId(), SPStaticUtils.getString("umcId"), live.getId());
            requests.getViewLiveSign(live.getId());
        } else if (live.getIsBackLive() == 2) {
            BaseUtils.showToast("直播已结束");
        } else if (live.getPlaybackStatus() != 4) {
            BaseUtils.showToast("直播生成中，生成完毕后可观看回放");
        } else {
            if (SPStaticUtils.getString("agencyId").equals("1347")) {
                requests.AddUserBackLiveRecord(SPStaticUtils.getString("userId"), live.getChannelId(), "1", live.getId());
            }
            requests.getLivePlaybackToken(live.getId());
        }
        return !StringUtils.isEmpty(live.getVideoId());
    }

    public static void loginLive(Activity activity, LiveSignBean.DataBean data) {
        LiveRoomUI.enterRoom(activity, data.getRoomId(), data.getUserNumber(), data.getUserName(),
                data.getUserAvatar(), data.getSign());
    }

    /**
     * @param isPlLiveBack true when the replay is a recorded video (it has a video id), false for
     *                     the room's own replay
     */
    public static void loginPlayback(Activity activity, LivePlayBean.DataBean data, boolean isPlLiveBack) {
        LiveRoomUI.enterPlayback(activity, data.getRoomId(), isPlLiveBack ? data.getVideoId() : "", data.getToken());
    }
}
